/*
 * A gesture-recognition switch plus an info icon, both routed through this view's own onClick.
 * After inflation the switch shows the value held by RemoteConfig. A tap flips the switch's
 * selected state; when a listener is attached, the new value is also saved back to RemoteConfig
 * and reported. A tap on the info icon is only forwarded to the listener.
 */
package com.youku.player2.plugin.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.middleware.api.config.RemoteConfig;

import com.hihonor.youku.video.R;

public class GestureRecogniseSettingView extends RelativeLayout implements View.OnClickListener {

    public static final int DEFAULT_ITEM = 0;

    public ImageView gestureSwitchImage = null;

    public OnGestureListener gestureListener = null;

    public GestureRecogniseSettingView(Context context) {
        super(context);
    }

    public GestureRecogniseSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureRecogniseSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void updateSwitchState(boolean isOpen) {
        // Before inflation there is no image to update, so the call is ignored.
        if (null == gestureSwitchImage) {
            return;
        }

        gestureSwitchImage.setSelected(isOpen);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        gestureSwitchImage = (ImageView) this.findViewById(R.id.iv_open_gesture_recognise);
        gestureSwitchImage.setOnClickListener(this);

        View infoIcon = this.findViewById(R.id.info_icon);
        infoIcon.setOnClickListener(this);

        updateSwitchState(RemoteConfig.isGestureRecogniseEnabled(getContext()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_open_gesture_recognise) {
            // The image's selected state is the only record of the current value in this view, so
            // it is inverted to get the new one.
            boolean opened = !view.isSelected();
            updateSwitchState(opened);
            if (null != gestureListener) {
                // Saving happens only with a listener attached; without one the switch flips on
                // screen but the stored value stays as it was.
                RemoteConfig.setGestureRecogniseEnabled(getContext(), opened);
                gestureListener.onGestureSwitched(opened);
            }
        } else if (view.getId() == R.id.info_icon) {
            if (null != gestureListener) {
                gestureListener.onInfoClicked();
            }
        }
    }

    public void setSelectedListener(OnGestureListener listener) {
        this.gestureListener = listener;
    }

    public interface OnGestureListener {
        void onGestureSwitched(boolean open);

        void onInfoClicked();
    }
}
