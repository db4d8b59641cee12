/*
 * Keeps the pay view where the current orientation allows it. The view is shown in portrait, on
 * large screens or in a popup scene, and taken out of its parent otherwise. As used here, state 1
 * means the view was removed from its parent, 2 means it was placed, and state 0 views are
 * attached fresh. applyOrientation removes the view as soon as the configuration turns, and
 * applyLayout places it again after the debounce. Teardown also clears the manager's holder for
 * activity2.
 */
package app.pay.vippopup;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.youku.paysdk.cashier.VipPayView;

import app.core.device.api.util.DeviceUtils;
import pay.util.PayUtils;

public class PopupOrientationHandler extends OrientationLayoutListener {
    public final AppCompatActivity activity2;
    public final VipPayManager cashierManager;
    public final FrameLayout container;
    /**
     * Last orientation handled by applyLayout; the starting value of -1 makes the first call run.
     */
    public int lastPosition = -1;
    public final VipPayView payView;
    public final String scene;
    public final Uri uri;

    public PopupOrientationHandler(VipPayManager vipPayManager, AppCompatActivity appCompatActivity, VipPayView vipPayView, FrameLayout frameLayout, AppCompatActivity appCompatActivity2, String scene, Uri uri) {
        super(appCompatActivity);
        this.cashierManager = vipPayManager;
        this.payView = vipPayView;
        this.container = frameLayout;
        this.activity2 = appCompatActivity2;
        this.scene = scene;
        this.uri = uri;
    }

    @Override
    public void applyLayout(int orientation, boolean force) {
        if (this.lastPosition != orientation || force) {
            VipPayView vipPayView = this.payView;
            if (vipPayView == null) {
                return;
            }
            int state = vipPayView.getState();
            FrameLayout frameLayout = this.container;
            if (frameLayout == null) {
                frameLayout = (FrameLayout) this.activity2.findViewById(android.R.id.content);
            }
            if (frameLayout != null) {
                if (orientation == 1 || DeviceUtils.isLargeScreen() || this.cashierManager.matchesScene(this.scene, "popup")) {
                    // A rendered view that was removed (state 1) is added back before attachView
                    // with true. An unrendered view is attached fresh from state 0, or simply
                    // added back from state 1.
                    if (this.payView.rendered) {
                        if (state == 1) {
                            VipPayManager.detachView(this.cashierManager, this.payView);
                            frameLayout.addView(this.payView);
                        }
                        VipPayManager.attachView(this.cashierManager, frameLayout, this.payView, this.uri, true);
                    } else if (state == 0) {
                        VipPayManager.attachView(this.cashierManager, frameLayout, this.payView, this.uri, false);
                    } else if (state == 1) {
                        VipPayManager.detachView(this.cashierManager, this.payView);
                        frameLayout.addView(this.payView);
                    }
                    this.payView.setState(2);
                } else {
                    // Landscape on a normal screen outside popup scenes: the view is removed and
                    // marked 1, so a later portrait layout adds it back.
                    if (this.payView.getParent() != null) {
                        ((ViewGroup) this.payView.getParent()).removeView(this.payView);
                        this.payView.setState(1);
                    }
                    Activity activity = this.activity2;
                    // In multi-window mode the page closes with a toast saying landscape display
                    // is not supported.
                    if (activity != null && activity.isInMultiWindowMode()) {
                        PayUtils.showToast("当前页面不支持横屏展示");
                        this.activity2.finish();
                    }
                }
            }
            // Recorded even when no container was found, so that orientation is not tried again
            // unless forced.
            this.lastPosition = orientation;
        }
    }

    @Override
    public void applyOrientation(int orientation) {
        if (this.lastPosition != orientation) {
            VipPayView vipPayView = this.payView;
            if (vipPayView != null && vipPayView.getState() == 2 && this.payView.getParent() != null && !DeviceUtils.isLargeScreen() && !this.cashierManager.matchesScene(this.scene, "popup")) {
                ((ViewGroup) this.payView.getParent()).removeView(this.payView);
                this.payView.setState(1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // super runs first, so no debounced layout can add the view back after the holder is
        // cleared.
        super.onDestroyView();
        VipPayManager.ViewHolder holder = this.cashierManager.getHolder(this.activity2);
        if (holder != null) {
            holder.container = null;
            holder.payView = null;
            holder.listener = null;
        }
        this.cashierManager.holders.remove(this.activity2);
    }
}
