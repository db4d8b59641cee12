/*
 * Click listener that finishes the Activity hosting the captured TitleView, and does nothing when
 * the view's context is not itself an Activity, such as a wrapped context.
 */
package app.h5.container.internal;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.hm.h5.container.TitleView;

public final class TitleBackClickListener implements View.OnClickListener {
    public final TitleView titleView;

    public TitleBackClickListener(TitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout layout = this.titleView;
        if (layout.getContext() instanceof Activity) {
            ((Activity)layout.getContext()).finish();
        }
    }
}
