package com.youku.detailcms.child.age;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.hihonor.youku.video.R;
import com.youku.phone.child.vase.base.CView;
import com.youku.phone.child.widget.SwipeViewPager;

/** View of the child age card: the pager that holds the baby info form's pages. */
public class NewAgeView extends CView<NewAgePresenter> {
    public SwipeViewPager viewPager;
    /** Set once, by AgeViewSetupTask, with the form's two pages. */
    public PagerAdapter pagerAdapter;

    public NewAgeView(View view) {
        super(view);
        viewPager = view.findViewById(R.id.child_view_pager);
    }

    @Override
    public int res() {
        return R.layout.child_new_age_card;
    }
}
