/*
 * Holds the screen-off overlay and handles clicks on it: a click posts the background-black
 * gesture event through the binder's player context and then removes the overlay.
 */
package app.detail.zenlafen;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;

/**
 * MVC模式
 * 只负责View不能放置任何逻辑代码
 */
public class ZenlaFenView implements View.OnClickListener {

    public View rootView;
    public Activity activity;
    public FrameLayout parentLayout;
    public FrameLayout screenOffView = null;
    //绑定View和逻辑
    public ZenlaFenBinder binder;

    public ZenlaFenView(Activity activity, View view) {
        rootView = view;
        this.activity = activity;
    }

    /**
     * Only a visible overlay is removed: its animation is cleared, it is hidden and detached from
     * the detail fragment layout, and the field is reset to null so later calls do nothing. Lookup
     * or removal errors are logged and swallowed.
     */
    public void hideScreenOffView() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("zenlaFenPlugin", "hideScreenOffView");
        }
        try {
            parentLayout = (FrameLayout) rootView.findViewById(R.id.play_detail_base_fragment_layout);
            if (null != parentLayout) {
                if (null != screenOffView && screenOffView.getVisibility() == View.VISIBLE) {
                    screenOffView.clearAnimation();
                    screenOffView.setVisibility(View.GONE);
                    parentLayout.removeView(screenOffView);
                    screenOffView = null;
                }
            }
        } catch (Exception e) {
            Logger2.logVerbose("zenlaFenPlugin", "containerLayout error");
        }
    }

    @Override
    public void onClick(View v) {
        // Copied into a local so the null check and the uses below see the same reference.
        ZenlaFenBinder binder = this.binder;
        if (binder != null) {
            Event event = new Event("kubus://zenlaFen/notification/time_closure_background_black_gesture");
            binder.playerContext.getEventBus().post(event);
            binder.view.hideScreenOffView();
        }
    }
}
