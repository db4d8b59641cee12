/*
 * Provides a dialog with a title, a content text, and positive and negative buttons, built from
 * fixed layout resources. onCreate sets the frame layout, inflates the content text into the
 * include container and looks up the views into public fields. Both buttons, the divider and the
 * content start hidden, so callers reveal only the parts they fill. Clicks on the two button
 * layouts go to PositiveClickListener and NegativeClickListener, each given this dialog.
 */
package com.youku.messagecenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import messagecenter.ui.im.NegativeClickListener;
import messagecenter.ui.im.PositiveClickListener;

import com.hihonor.youku.video.R;

/**
 * Description: 内置样式的dialog
 */
public class YoukuDialog extends Dialog {

    public static final int DEFAULT_STATE = 0;

    public TextView contentView;
    public TextView title;
    public TextView positiveBtn;
    public TextView negativeBtn;
    public View positiveBtnLayout;
    public View negativeBtnLayout;
    public View titleLayout;
    public View divider;

    /**
     * Protected, so instances are created from this package or a subclass.
     */
    protected YoukuDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TYPE constants are never null, so the first check always passes and the second never
        // does; the standard frame and tips content are the layouts used.
        int layout = R.layout.youku_message_center_dialog_standard;
        int contentLayout = R.layout.youku_message_center_dialog_standard_tips;
        TYPE tempType = TYPE.tips;
        if (tempType != null) {
            TYPE verticalType = TYPE.vertical;
            if (verticalType == null) {
                layout = R.layout.youku_message_center_dialog_vertical;
                contentLayout = R.layout.youku_message_center_dialog_vertical_tips;
            }
        }


        setContentView(layout);
        // Inflated with no parent and then added to dialog_include_layout; the lookups below
        // depend on setContentView having run first.
        contentView = (TextView)LayoutInflater.from(getContext()).inflate(contentLayout, null);
        ((ViewGroup)findViewById(R.id.dialog_include_layout)).addView(this.contentView);
        titleLayout = findViewById(R.id.title_layout);
        title = ((TextView)findViewById(R.id.title));
        positiveBtnLayout = findViewById(R.id.positive_btn_layout);
        negativeBtnLayout = findViewById(R.id.negtive_btn_layout);
        divider = findViewById(R.id.dialog_item_divider);
        positiveBtn = ((TextView)findViewById(R.id.positive_btn));
        negativeBtn = ((TextView)findViewById(R.id.negtive_btn));
        // The button layouts are used without null checks, so the layout must contain them, while
        // the divider and the content are checked before use.
        positiveBtnLayout.setVisibility(View.GONE);

        negativeBtnLayout.setVisibility(View.GONE);

        if (this.divider != null) {
            this.divider.setVisibility(View.GONE);
        }

        if (this.contentView != null) {
           this.contentView.setVisibility(View.GONE);
        }

        positiveBtnLayout.setOnClickListener(new PositiveClickListener(this));
        negativeBtnLayout.setOnClickListener(new NegativeClickListener(this));
    }

    @Override
    public void setTitle(int title) {
        super.setTitle(title);
    }

    /**
     * Layout styles; onCreate compares only against the tips and vertical constants.
     */
    public enum TYPE {
        tips,
        normal,
        vertical;
    }
}
