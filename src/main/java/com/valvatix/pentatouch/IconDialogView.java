/*
 * Builds one row of the language list by inflating the lang_list layout into this LinearLayout. It
 * shows the IconDialog's icon in the image view and its first data string in the text view. It
 * keeps the item so list code can get it back from the row. The item passed in must not be null.
 */
package com.valvatix.pentatouch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * lang_list XML을 로드한다.
 */
public class IconDialogView extends LinearLayout {
	
	IconDialog aItem;
    private ImageView mIcon;
    private TextView mText01;

    public IconDialogView(Context context, IconDialog aItem) {
        super(context);

     // Layout Inflation
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated views to this layout, which is why the findViewById
        // calls below, made on this view, can find them.
        inflater.inflate(R.layout.lang_list, this, true);
        
        // 아이콘 설정
        mIcon = (ImageView) findViewById(R.id.lang_image);
        mIcon.setImageDrawable(aItem.getIcon());

        // 텍스트1:제목 설정
        mText01 = (TextView) findViewById(R.id.lang_item);
        mText01.setText(aItem.getData(0));
        
        this.aItem = aItem;
    }

    // 각 항목데이터를 입력하는 메소드, 인덱스 0이면 제목1에 입력한다.  
    public void setText(int index, String data) {
        // Only index 0 maps to a text view; any other index is ignored.
        if (index == 0) {
            mText01.setText(data);
        }
    }
    
    public IconDialog getIconTextItem(){
    	return this.aItem;
    }

    
    
    // 이미지 설정
    public void setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
    }
}
