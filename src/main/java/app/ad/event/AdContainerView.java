/*
 * Lazily inflated layer that holds the pre-roll ad layout and passes its events to a PopAdCallback
 * listener. On inflation, onInflate centers the layout, marks the inner float view as not
 * important for accessibility, and hands that view to the listener. PreAdPlugin, as the listener,
 * builds the ad player inside that view. updateLayoutSize sizes the inner view from the parent
 * width. hide resets widthLocked to 0, so the next landscape update uses the parent width again.
 */
package app.ad.event;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import app.plugin.config.PluginConfig;
import app.layer.ViewProvider;

public class AdContainerView extends LazyInflatedView implements View.OnClickListener {
    /**
     * While this is non-zero, updateLayoutSize keeps MATCH_PARENT even in landscape; hide is the
     * only place here that sets it back to 0.
     */
    public int widthLocked = 0;
    public View adFloatView;

    /**
     * Receives the inflate and back-click callbacks; it may be null, and both call sites check for
     * that.
     */
    public PopAdCallback listener;

    public int parentWidth;
    public int parentHeight;

    public View innerView;
    public View outerView;

    public AdContainerView(Context context, ViewProvider<ViewGroup> parent, String id, ViewPlaceholder targetVp, PluginConfig config) {
        super(context,parent,id, R.layout.xadsdk_ad_container,targetVp,config);
    }

    public AdContainerView(Context context, ViewProvider<ViewGroup> parent, String id) {
        super(context, parent, id, R.layout.xadsdk_ad_container);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
        widthLocked = 0;
    }

    @Override
    public void onInflate(View view) {
        // The cast requires the layer to sit in a FrameLayout; gravity CENTER centers the ad
        // layout inside it.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)view.getLayoutParams();
        flp.gravity = Gravity.CENTER;
        innerView = view.findViewById(R.id.layout_ad_float);
        innerView.setContentDescription("前贴广告布局");
        innerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        if (listener  != null) {
            listener.onInflate(innerView);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onBackClick();
        }
    }

    /**
     * The parent size is stored even before inflation, but resizing happens only once innerView
     * exists. Example: in landscape with widthLocked 0 and parentWidth 1920, the width becomes
     * 1920; in portrait, or with a locked width, it becomes MATCH_PARENT.
     */
    public void updateLayoutSize(int parentWidth, int parentHeight) {
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        if (innerView != null) {
            if (innerView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && widthLocked == 0) {
                innerView.getLayoutParams().width = parentWidth;
            } else {
                innerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // The width was changed in place on the existing LayoutParams, so a new layout pass
            // has to be requested.
            innerView.requestLayout();
        }
    }
}
