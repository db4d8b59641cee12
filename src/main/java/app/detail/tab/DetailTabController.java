/*
 * Drives the tab strip and content pager of a detail page: it picks which tab gets the selected
 * style and switches backgrounds between an immersive cover image and a plain colour. The
 * constructor reads the activity through the property provider and takes the pager from the view
 * controller, whose views every later call uses. refreshBackground calls selectTab to restyle tabs
 * in the plain mode. selectTab needs tabStyler to be set and to implement
 * SimpleTabLayout.OnTabSelectedListener before it runs.
 */
package app.detail.tab;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.detail.activity.ActivityData2;
import detail.mainview.layoutcontrol.DetailMainViewController;
import app.detail.anim.ConfigManager2;
import detail.common.util.DetailViewUtils;
import androidx.fragment.app.FragmentActivity;

import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.newdetail.ui.view.DetailBaseViewPager;
import com.youku.newdetail.ui.view.SimpleTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页 Tab 布局管理类
 * 负责 Tab 选中样式切换以及背景刷新
 */
public class DetailTabController {
    /**
     * Starts at -1, which no tab index can equal.
     */
    public int selectedTab = -1;
    // Activity 实例
    public FragmentActivity activity;
    public DetailTabPagerAdapter tabListener;
    // Tab 样式设置器
    public TabEventListener tabStyler;
    // Activity 数据
    public ActivityData2 activityData;
    public DetailPageHolder detailViews;
    // 内容 ViewPager
    public DetailBaseViewPager viewPager;
    public String defaultTabTitle = "\u8ba8\u8bba";// 讨论
    public String currentTabCode;
    /**
     * Starts at -1, which no tab index can equal.
     */
    public int lastTabIndex = -1;
    // 属性提供者
    public IPropertyProvider propertyProvider;
    // 页面视图控制器
    public DetailMainViewController pageViews;
    // Fragment 列表
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /** The tab codes the pager was last built for (joinTabCodes); null before the first build. */
    public String boundTabTypes;
    /** The comment (planet) tab's index; -1 without one. */
    public int commentTabPosition = -1;
    /** Lays out the tab strip for the current tabs. */
    public TabRenderer tabRenderer;

    /**
     * 构造方法
     * 
     * @param activityData Activity 数据
     * @param viewController 页面视图控制器
     */
    public DetailTabController(ActivityData2 activityData, DetailMainViewController viewController) {
        this.activityData = activityData;
        // The property provider must be read first because the activity is fetched through it.
        this.propertyProvider = activityData.getPropertyProvider();
        this.activity = this.propertyProvider.getActivity();
        this.pageViews = viewController;

        // 初始化 ViewPager，设置预加载数量为 5
        this.viewPager = viewController.contentViewPager;
        // A controller built without a pager skips the offscreen limit, and refreshBackground
        // later checks for null before using it.
        if (this.viewPager != null) {
            this.viewPager.setOffscreenPageLimit(5);
        }
    }

    /**
     * 拼接Tab编码
     * 
     * @param tabDatas Tab 数据列表
     * @return 拼接后的字符串
     */
    public final String joinTabCodes(List<DetailTabData> tabDatas) {
        // A null list gives null while an empty list gives "", so callers can tell "no data" from
        // "no tabs". Codes are joined with no separator, so codes "a" and "b" give "ab".
        if (tabDatas == null) return null;

        String result = "";
        for (DetailTabData data : tabDatas) {
            result = result + data.code;
        }
        return result;
    }

    /**
     * 选中指定索引的Tab
     * 
     * @param index Tab 索引
     */
    public final void selectTab(int index) {
        // Every tab gets a callback: the one at index gets onTabSelected and the rest get
        // onTabUnselected. An index outside 0..tabCount-1 leaves all tabs unselected. A null
        // tabStyler throws, and so does one that does not implement OnTabSelectedListener.
        int tabCount = this.pageViews.tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            SimpleTabLayout.Tab tab = this.pageViews.tabLayout.getTabAt(i);
            // 选中或取消选中 Tab
            if (i == index) {
                ((SimpleTabLayout.OnTabSelectedListener) this.tabStyler).onTabSelected(tab);
            } else {
                ((SimpleTabLayout.OnTabSelectedListener) this.tabStyler).onTabUnselected(tab);
            }
        }
    }

    /**
     * 刷新背景
     * 
     * @param needRefreshTab 是否需要刷新 Tab 样式
     */
    public void refreshBackground(boolean needRefreshTab) {
        // With no view controller or tab container there is nothing to paint, so both modes are
        // skipped.
        if (this.pageViews == null || this.pageViews.tabLayoutContainer == null) {
            return;
        }
        // 需要沉浸式背景
        if (ConfigManager2.getInstance().isImmersiveEnabled()) {
            if (this.pageViews.immersiveBgView != null) {
                this.pageViews.immersiveBgView.setVisibility(View.VISIBLE);
            }
            if (this.pageViews.coverBitmap != null) {
                // The cover bitmap is wrapped with the container's resources so the drawable uses
                // the screen density.
                Drawable drawable = new BitmapDrawable(this.pageViews.tabLayoutContainer.getResources(), this.pageViews.coverBitmap);
                this.pageViews.tabBkgView.setBackground(drawable);
            }

            // The pager's own background is cleared so it does not cover the immersive background.
            this.pageViews.contentViewPager.setBackground(null);
            this.pageViews.tabLayout.postInvalidate();

            // The immersive view repaints itself only when the NCR icon flag is off.
            if (!this.pageViews.isNcrIconEnabled && this.pageViews.immersiveBgView != null) {
                this.pageViews.immersiveBgView.updateBackground();
            }
        } else {
            if (this.pageViews.immersiveBgView != null) {
                this.pageViews.immersiveBgView.setVisibility(View.GONE);
            }
            this.pageViews.contentViewPager.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
            this.pageViews.tabBkgView.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());

            // Only the plain branch restyles the tabs, and only on request, by reselecting the
            // pager's current page.
            if (needRefreshTab && this.viewPager != null) {
                selectTab(this.viewPager.getCurrentItem());
            }
        }
    }
}
