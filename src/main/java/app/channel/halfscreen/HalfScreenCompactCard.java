/*
 * Compact variant that always hides the title and divider once the base views exist. It also sets
 * a smaller top margin on the content than setTitle uses for "NONE" (dim_6 instead of
 * resource_size_22).
 */
package app.channel.halfscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.halfscreen.sheet.HalfScreenManager;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

import com.youku.arch.v2.page.GenericActivity;

public class HalfScreenCompactCard extends HalfScreenCardView {

    public HalfScreenCompactCard(GenericActivity activity, HalfScreenManager manager) {
        super(activity, manager);
    }

    @Override
    public void initViews() {
        // Must run first, because it creates rootView, titleView and contentLayout, which are used
        // below.
        super.initViews();

        final TextView titleView = this.titleView;
        final View dividerView = rootView.findViewById(R.id.half_screen_bottom_divider);
        DebugModule.hideView(titleView);
        DebugModule.hideView(dividerView);
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        lp.topMargin = DimenUtils.getPixelSize(getContext(), R.dimen.dim_6);
        contentLayout.setLayoutParams(lp);
    }
}
