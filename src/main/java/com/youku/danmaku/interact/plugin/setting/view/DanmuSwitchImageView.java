package com.youku.danmaku.interact.plugin.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * An on/off switch drawn by an image: the checked state is shown through the view's selected state,
 * so a selector drawable picks the on or off picture.
 */
public class DanmuSwitchImageView extends ImageView implements Checkable {

    private boolean checked;

    public DanmuSwitchImageView(Context context) {
        super(context);
    }

    public DanmuSwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
