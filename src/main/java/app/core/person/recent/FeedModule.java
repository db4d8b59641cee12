package app.core.person.recent;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.youku.video.R;

import app.core.feature.switches.FeatureSwitch;
import c.q0.g4.util.PersonalPageUtil;

/**
 * The personal page's "recently watched" bar (recent_see_main under rootView): shown or hidden
 * by the page; it follows the page's tab changes through pageChangeListener.
 */
public class FeedModule {
    public final String tag = "RecentSeeHelper";
    public boolean showing;
    public View rootView;
    public ViewPager.OnPageChangeListener pageChangeListener;

    /** Shows the bar, at rest; nothing while rootView does not hold it. */
    public void show() {
        PersonalPageUtil.log(tag, "show");
        showing = true;
        View recentSee = rootView == null ? null : rootView.findViewById(R.id.recent_see_main);
        if (recentSee == null) {
            return;
        }
        recentSee.setTranslationY(0.0F);
        recentSee.setAlpha(1.0F);
        FeatureSwitch.setVisible(rootView, true);
    }

    public Context getContext() {
        return rootView == null ? null : rootView.getContext();
    }
}
