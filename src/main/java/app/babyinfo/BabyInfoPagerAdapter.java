/*
 * Serves a fixed pair of pages for the baby-info flow: a gender step and a birthday-and-agreement
 * step. Both step views are built once in the constructor, which starts their template rendering
 * right away. The same two content views are then added and removed as the pager asks. Each page's
 * key object is its own view, which isViewFromObject compares by identity.
 */
package app.babyinfo;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.babyinfo.alvenia.BabyInfoStep1View;
import app.babyinfo.alvenia.BabyInfoStep2View;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.vase.base.CModel;
import com.youku.phone.child.vase.base.CPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class BabyInfoPagerAdapter extends PagerAdapter {
    public Action action;
    public BabyInfoStep1View step1View;
    public BabyInfoStep2View step2View;

    public BabyInfoPagerAdapter(ViewPager viewPager, JSONObject data, CPresenter<?, ?> presenter) {
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        // The presenter's model must be a CModel or this cast fails; its action, which may be
        // null, is shared by both steps for exposure reporting.
        this.action = ((CModel) presenter.getModel()).action;
        this.step1View = new BabyInfoStep1View(viewPager, this.action, data);
        this.step2View = new BabyInfoStep2View(viewPager, presenter, this.action, data);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        View view = null;
        if (position == 0) {
            view = this.step1View.contentView;
        } else if (position == 1) {
            // Page 2 is reset to its form state whenever it is attached, so a page left showing
            // the loading background comes back with its content visible.
            this.step2View.showAgeLoading(false);
            view = this.step2View.contentView;
        }
        if (view != null) {
            container.addView(view);
            return view;
        }
        Object instantiateItem = super.instantiateItem(container, position);
        Intrinsics.checkNotNullExpressionValue(instantiateItem, "super.instantiateItem(container, position)");
        return instantiateItem;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "o");
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(obj, "obj");
        // The same view objects are reused, and addView rejects a view that still has a parent, so
        // they must be detached here before instantiateItem adds them again.
        if (obj instanceof View) {
            View view = (View) obj;
            if (view.getParent() == container) {
                container.removeView(view);
            }
        }
    }
}
