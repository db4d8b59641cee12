/*
 * Composes a settings row with a title, an on/off description, a check box and an optional divider
 * line, configured from XML attributes. The constructor inflates the row into itself, reads the
 * SettingItemView styleable attributes, and applies the title, off-description, compact height and
 * line visibility once. setChecked keeps the description text in step with the box. Clicks on the
 * box go to a SwitchClickListener built with this row, and the externally supplied
 * OnSwitchClickListener is held in a public field.
 */
package com.youku.messagecenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.live.ui.ScreenUtils;
import messagecenter.ui.im.SwitchClickListener;

import com.hihonor.youku.video.R;

public class SettingItemView extends RelativeLayout {

    /**
     * Callback for the row's switch, receiving the row and the clicked view.
     */
    public interface OnSwitchClickListener {
        void onSwitchClick(SettingItemView itemView, View clickView);
    }

    public View itemView;
    public CheckBox switchBox;
    public ImageView lineView;
    public TextView titleView,descriptionView;
    public String title,descriptionOn,descriptionOff;
    public boolean showLine,showDescription;

    public OnSwitchClickListener switchClickListener;

    public SettingItemView(Context context) {
        // Delegates with null attributes, so every styleable value falls back to its default: no
        // title or description text, with the description and the line both shown.
        this(context,null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).
                inflate(R.layout.message_center_chat_setting_item,this,true);
        titleView = (TextView) findViewById(R.id.tv_title);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        switchBox = (CheckBox) findViewById(R.id.cb_status);
        lineView = (ImageView) findViewById(R.id.iv_line);
        itemView = findViewById(R.id.rl_item);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.SettingItemView);
        title = typedArray.getString(R.styleable.SettingItemView_setting_title);
        descriptionOn = typedArray.getString(R.styleable.SettingItemView_description_on);
        descriptionOff = typedArray.getString(R.styleable.SettingItemView_description_off);
        // Both boolean attributes default to true when absent.
        showDescription = typedArray.getBoolean(R.styleable.SettingItemView_description,true);
        showLine = typedArray.getBoolean(R.styleable.SettingItemView_line,true);

        if(title != null) {
            titleView.setText(title);
        }
        // The row starts with the off wording and the box state is not read here, so a row that
        // starts checked needs setChecked to update the text.
        if(descriptionOff != null) {
            descriptionView.setText(descriptionOff);
        }
        // Without a description the item is shrunk to a fixed 45dp height and the description
        // leaves the layout; setChecked still sets its text, but it stays GONE.
        if(!showDescription) {
            // LayoutParams here is RelativeLayout.LayoutParams inherited from the superclass, so
            // the cast requires rl_item to sit in a RelativeLayout.
            LayoutParams params = (LayoutParams) itemView.getLayoutParams();
            params.height = ScreenUtils.dpToPx(45);
            itemView.setLayoutParams(params);
            descriptionView.setVisibility(GONE);
        }
        // Recycled only after every attribute has been read, since the array must not be used
        // afterwards.
        typedArray.recycle();

        if(showLine) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }

        switchBox.setOnClickListener(new SwitchClickListener(this));
    }

    public boolean isChecked() {
        return switchBox.isChecked();
    }

    /**
     * Sets the box state and swaps the description to descriptionOn or descriptionOff; a null
     * string leaves the text view empty.
     */
    public void setChecked(boolean isChecked) {
        switchBox.setChecked(isChecked);
        if(isChecked) {
            descriptionView.setText(descriptionOn);
        } else {
            descriptionView.setText(descriptionOff);
        }
    }


    /**
     * A null argument is ignored, so this cannot clear a listener that was set earlier.
     */
    public void setOnSwitchClickListener(OnSwitchClickListener switchClickListener) {
        if(switchClickListener != null) {
            this.switchClickListener = switchClickListener;
        }
    }
}
