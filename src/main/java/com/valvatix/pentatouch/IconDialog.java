/*
 * Pairs a Drawable with a one-element string array, so getData answers only index 0 and any other
 * index throws ArrayIndexOutOfBoundsException.
 */
package com.valvatix.pentatouch;

import android.graphics.drawable.Drawable;

/**
 * 언어 목록의 한 항목: 아이콘과 데이터, 인덱스 0의 데이터가 제목이다.
 */
public class IconDialog {

	private Drawable mIcon;
	private String[] mData;

	public IconDialog(Drawable icon, String title) {
		mIcon = icon;
		mData = new String[] { title };
	}

	public Drawable getIcon() {
		return mIcon;
	}

	public String getData(int index) {
		return mData[index];
	}
}
