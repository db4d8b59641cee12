/*
 * Wraps a ViewPager as a view holder and keeps currentIndex in step with the selected page through
 * a page-change listener. This lets click handlers such as PageArrowClickListener compare a page's
 * index with the current one.
 */
package app.vip.coverflow;

import androidx.viewpager.widget.ViewPager;

import com.youku.arch.v2.core.Node;
import com.youku.css.binder.CssBinder;
import com.youku.vip.ui.component.coverflow.CoverFlowContract$Presenter;

import app.vip.widget.BaseViewHolder;

public class CoverFlowPresenter extends BaseViewHolder<Node> {
    public final ViewPager viewPager;
    public CssBinder cssBinder;
    public CoverFlowContract$Presenter presenter;
    /** The page the pager shows, kept up to date as pages are selected. */
    public int currentIndex;

    public CoverFlowPresenter(ViewPager viewPager) {
        super(viewPager);
        this.viewPager = viewPager;
        // Seeded from the pager so the index is correct before any page is selected.
        this.currentIndex = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });
    }
}
