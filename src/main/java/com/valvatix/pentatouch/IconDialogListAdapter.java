/*
 * Feeds a ListView from an in-memory list that addItem fills in insertion order. Each row's id is
 * simply its position. getView either builds a new IconDialogView from the item or refills a
 * recycled one.
 */
package com.valvatix.pentatouch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 언어 선택 다이얼로그의 어댑터: 추가된 IconDialog마다 IconDialogView 한 줄을 보여준다.
 */
public class IconDialogListAdapter extends BaseAdapter {

	private Context mContext;
	private List<IconDialog> mItems = new ArrayList<IconDialog>();

	public IconDialogListAdapter(Context context) {
		mContext = context;
	}

	public void addItem(IconDialog it) {
		mItems.add(it);
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		IconDialog aItem = mItems.get(position);
		// A row offered for reuse is filled again through its own setters.
		if (convertView == null) {
			return new IconDialogView(mContext, aItem);
		}
		// The cast assumes every recycled row came from this adapter; only the icon and text 0 are
		// reset, since an IconDialog carries just the one datum.
		IconDialogView itemView = (IconDialogView) convertView;
		itemView.setIcon(aItem.getIcon());
		itemView.setText(0, aItem.getData(0));
		return itemView;
	}
}
