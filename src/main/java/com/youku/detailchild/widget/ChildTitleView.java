/*
 * A title bar that inflates its layout into itself and reports button clicks through
 * TitleBtnClickListener as type 1 for back and type 2 for the right button. setBarAlpha fades the
 * divider line, title text and background together with one alpha value. Each constructor calls
 * initViews, so the views are ready as soon as the object exists.
 */
package com.youku.detailchild.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;

public class ChildTitleView extends LinearLayout implements View.OnClickListener {
    public TextView titleText;
    public View titleLine;
    public ImageView backButton;
    public TitleBtnClickListener btnClickListener;

    public interface TitleBtnClickListener {
        //back_btn=1,right_btn=2
        void onTitleButtonClick(int type);
    }

    public ChildTitleView(Context context) {
        super(context);
        initViews();
    }

    public ChildTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChildTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setBarAlpha(int alpha) {
        // Alpha runs from 0 to 255 and is applied to fixed colors. At 0 the bar is fully
        // transparent; at 255 it shows a white background, dark gray text and a light gray line.
        titleLine.setBackgroundColor(Color.argb(alpha, 235, 235, 235));
        titleText.setTextColor(Color.argb(alpha, 51, 51, 51));
        setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }

    public final void initViews() {
        // Passing this as the root attaches the layout's children directly to this bar.
        LayoutInflater.from(getContext()).inflate(R.layout.dchild_titlebar_layout, this);
        titleLine = this.findViewById(R.id.titleLine);
        ImageView mResetButton = (ImageView) this.findViewById(R.id.right_btn);
        titleText = this.findViewById(R.id.title);
        backButton = (ImageView) this.findViewById(R.id.back_btn);
        // Only the back button is given this view as its click listener.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (null != btnClickListener && null != v) {
            if (v.getId() == R.id.back_btn) {
                btnClickListener.onTitleButtonClick(1);
            } else if (v.getId() == R.id.right_btn) {
                btnClickListener.onTitleButtonClick(2);
            }
        }
    }

    public void setOnChildTitleBtnClickListener(TitleBtnClickListener listener) {
        btnClickListener = listener;
    }

    public void setTitle(String text) {
        // Guards against a call before initViews has found the title view.
        if (null != titleText) {
            titleText.setText(text);
        }
    }
}
