/*
 * Settings row with a title, an optional subtitle and an on/off switch image, all rendered from
 * stored state by updateView. Only setFuncItem and setSwitchSelected redraw. setTitle and the
 * subtitle setters just store values, so they should be called before one of those two. Until
 * onFinishInflate binds switchControl, updateView returns without doing anything, and the texts
 * are written only once a FuncItem is set.
 */
package com.youku.player2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.func.FuncItem;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;

public class FuncSwitchItemView extends RelativeLayout {
    public TextView switchTextView;
    public TextView subTextView;
    public String subtitleSelected;
    public String subTitleUnselected;
    public ImageView switchControl;
    public boolean switchSelected = false;
    public SelectedListener selectedListener = null;
    public FuncItem funcItem;
    /**
     * When non-empty, overrides funcItem.title as the row text.
     */
    public String title;
    public LinearLayout bellowTagList;

    public LinearLayout getBellowTagList() {
        return bellowTagList;
    }

    public void setBellowTagList(LinearLayout bellowTagList) {
        this.bellowTagList = bellowTagList;
    }

    public FuncSwitchItemView(Context context) {
        super(context);
    }

    public FuncSwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuncSwitchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSubtitleSelected(String subtitle) {
        this.subtitleSelected = subtitle;
    }

    public void setSubTitleUnSelected(String subtitle) {
        this.subTitleUnselected = subtitle;
    }

    public void setFuncItem(FuncItem item) {
        this.funcItem = item;
        updateView();
    }

    /**
     * Picks the switch image and description from switchSelected, then fills the title and
     * subtitle from the stored strings.
     */
    public final void updateView() {
        if (switchControl == null) {
            return;
        }

        int switchResource;
        // Spoken descriptions of the switch state for accessibility, on and off respectively.
        String contentDescription = "";
        if (switchSelected) {
            switchResource = R.drawable.yk_switch_on_big;
            contentDescription = "已开启";
        } else {
            switchResource = R.drawable.yk_switch_off_big;
            contentDescription = "未开启";
        }
        switchControl.setContentDescription(contentDescription);
        switchControl.setImageResource(switchResource);
        // The text views are left as inflated until a FuncItem is present.
        if ((funcItem != null)) {
            if (!TextUtils.isEmpty(title)) {
                switchTextView.setText(title);
            } else {
                switchTextView.setText(funcItem.title);
            }
            // Example: switched on with no selected subtitle gives a null string, so the subtitle
            // view goes GONE.
            String subTitle = switchSelected ? subtitleSelected : subTitleUnselected;
            subTextView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
            subTextView.setText(subTitle);
        }
    }

    public TextView getFuncSwitchTextView() {
        return switchTextView;
    }

    public TextView getFuncSubTextView() {
        return subTextView;
    }

    public ImageView getFuncSwitchControl() {
        return switchControl;
    }

    public void setSwitchSelected(boolean selected) {
        switchSelected = selected;
        updateView();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        switchTextView = (TextView) findViewById(R.id.item_title);
        subTextView = (TextView) findViewById(R.id.item_sub_title);
        // switchControl is the view updateView checks to know that inflation is done.
        switchControl = (ImageView) this.findViewById(R.id.iv_fullscreen);
        ViewUtils.adaptViews(switchControl);
        ViewUtils.adaptTextView(switchTextView);
        ViewUtils.adaptTextView(subTextView);
    }


    /**
     * Stores the listener; SelectedListener declares no methods.
     */
    public void setSelectedListener(SelectedListener listener) {
        this.selectedListener = listener;
    }


    /**
     * Does not redraw; the title takes effect at the next updateView.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public interface SelectedListener {
    }
}
