/*
 * Fullscreen toggle icon whose selected state mirrors the int preference
 * dk_mul_orientation_switch, where 1 means on and also applies when nothing is stored. A click
 * reports the wanted new state to an optional listener, then re-reads the preference. The icon
 * therefore flips only if the new value has been stored by then.
 */
package com.youku.player2.plugin.morevertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;

public class DKMulOrientationSettingSwitchView extends RelativeLayout {
    public ImageView fullscreenView = null;
    public OnSwitchChangedListener switchListener = null;

    public DKMulOrientationSettingSwitchView(Context context) {
        super(context);
    }

    public DKMulOrientationSettingSwitchView(Context context, AttributeSet set) {
        super(context, set);
    }

    public DKMulOrientationSettingSwitchView(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.fullscreenView = (ImageView)this.findViewById(R.id.iv_fullscreen);
        this.fullscreenView.setOnClickListener(clickListener);
        updateSelected();
    }

    private int getMulOrientationSwitch() {
        return PlayerPreferences.getIntWithDefault("dk_mul_orientation_switch", 1);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OnSwitchChangedListener listener = switchListener;
            if (listener != null) {
                // The value passed is the inverse of the current state: an icon shown as selected
                // reports false.
                listener.onSelectedChanged(!v.isSelected());
            }

            updateSelected();
        }
    };

    /**
     * Returns early before inflation. Any stored value other than 1, such as 0 or 2, shows as
     * unselected.
     */
    public final void updateSelected() {
        if (null == fullscreenView) {
            return;
        }
        int mode = getMulOrientationSwitch();
        fullscreenView.setSelected(1 == mode);
    }

    public void setSelectedListener(OnSwitchChangedListener switchListener) {
        this.switchListener = switchListener;
    }

    public interface OnSwitchChangedListener {
        void onSelectedChanged(boolean checked);
    }
}
