/*
 * Installs the two-page baby-info adapter on an age view's pager once, using the JSON data and
 * presenter the view holds. If the pager already has an adapter, running it again does nothing, so
 * it can be posted more than once without rebuilding the pages.
 */
package app.babyinfo;

import com.alibaba.fastjson.JSONObject;
import com.youku.detailcms.child.age.NewAgePresenter;
import com.youku.detailcms.child.age.NewAgeView;
import com.youku.phone.child.widget.SwipeViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class AgeViewSetupTask implements Runnable {
    public final NewAgeView ageView;
    public final JSONObject dataObject;

    public AgeViewSetupTask(NewAgeView ageView, JSONObject dataObject) {
        this.ageView = ageView;
        this.dataObject = dataObject;
    }

    @Override
    public final void run() {
        if (this.ageView.viewPager.getAdapter() == null) {
            NewAgeView newAgeView = this.ageView;
            SwipeViewPager swipeViewPager = newAgeView.viewPager;
            JSONObject data = this.dataObject;
            NewAgePresenter newAgePresenter = newAgeView.mPresenter;
            if (newAgePresenter != null) {
                // The adapter is stored on the view first because setAdapter reads it back from
                // that field; a null presenter falls through to the throw below instead.
                newAgeView.pagerAdapter = new BabyInfoPagerAdapter(swipeViewPager, data, newAgePresenter);
                NewAgeView target = this.ageView;
                target.viewPager.setAdapter(target.pagerAdapter);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
