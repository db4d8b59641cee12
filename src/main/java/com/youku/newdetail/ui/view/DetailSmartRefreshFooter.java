/*
 * Load-more footer that replaces the classic progress view with a centred 50 dp frame animation
 * and blanks the global loading and finish texts. When no more data remains, it shows a tip taken
 * from the page's new-list module. If the user releases a drag past two thirds of the extend
 * height, it switches the tab pager to the tab after the "detail" tab. The drag listener is cast
 * to DragLoadListener, whose fields carry the previous offset, the dragging flag and the drag data
 * between calls. setNoMoreData(true) must fill that data before onMoving can act on it.
 */
package com.youku.newdetail.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import refresh.util.DensityUtil2;
import app.common.helpers.MiscUtils;
import detail.util.GuideLineUtil;
import detail.playerbridge.DetailPageComponents;
import app.detail.tab.DetailTabController;
import app.detail.tab.DetailTabPagerAdapter;
import app.detail.tab.TabLayoutPresenter;
import detail.common.util.DetailViewUtils;
import com.media.detail.page.data.listener.DragLoadListener;
import app.player.helpers.PlayerUtHelper;
import app.pip.state.ResponsiveIntelligence;

import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.detail.dto.newlist.NewListModuleData;
import com.youku.detail.dto.newlist.NewListModuleValue;
import com.youku.newdetail.cms.framework.module.DetailNewListModule;
import com.youku.newdetail.data.dto.DetailTabData;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 加载更多页底
 */
public class DetailSmartRefreshFooter extends ClassicsFooter implements Serializable {

    /**
     * onMoving and setNoMoreData cast this to DragLoadListener, so any other implementation throws
     * ClassCastException there.
     */
    private DragLastListener mDragLastListener;



    public void setDragLastListener(DragLastListener dragLastListener) {
        mDragLastListener = dragLastListener;
    }

    /**
     * Has no methods; instances only mark the listener.
     */
    public interface DragLastListener{

    }

    public DetailSmartRefreshFooter(Context context) {
        this(context, null);
    }

    public DetailSmartRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Created lazily by the first onStartAnimator call.
     */
    private AnimationDrawable mProgressAnim;

    public DetailSmartRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (mTitleText != null) {
            mTitleText.setMaxLines(1);
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.font_size_middle4));
            mTitleText.setTextColor(DetailViewUtils.getColorByToken("ykn_quaternaryInfo"));
        }
        // These are static, so blanking them affects every ClassicsFooter in the process, and
        // later reads of these texts get the empty value.
        ClassicsFooter.REFRESH_FOOTER_LOADING = "";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
    }

    /**
     * Assumes mProgressView exists and that the drawable resource is an animation list; otherwise
     * the cast throws.
     */
    private void initProgressAnimation() {
        mProgressView.setImageResource(R.drawable.youku_loading_space);
        mProgressAnim = (AnimationDrawable) mProgressView.getDrawable();
        ViewGroup.LayoutParams layoutParams = mProgressView.getLayoutParams();
        if (layoutParams == null)
            return;
        // Dropping the side rules and zeroing both margins centres the progress view on its own,
        // free of the title.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {

            ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.LEFT_OF);
            ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.RIGHT_OF);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if (layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).rightMargin = 0;
            ((MarginLayoutParams) layoutParams).leftMargin = 0;
        }

        // Width and height are both 50 dp, and the params are set again so the new size applies.
        layoutParams.width = DensityUtil2.dpToPx(50F);
        layoutParams.height = DensityUtil2.dpToPx(50F);
        mProgressView.setLayoutParams(layoutParams);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Stopped and hidden only once the animation exists.
        if (mProgressAnim != null) {
            mProgressAnim.stop();
            mProgressView.setVisibility(GONE);
        }
        // With no more data it returns 0 and leaves the tip set by setNoMoreData. Otherwise
        // success clears the title, failure shows the failed text, and mFinishDuration is
        // returned.
        if (mNoMoreData) return 0;//全部加载结束

        mTitleText.setText(success ? "" : REFRESH_FOOTER_FAILED);
        return mFinishDuration;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
        super.onMoving(isDragging, percent, offset, footerHeight, extendHeight);
        if(mDragLastListener!= null){
            if(mNoMoreData){
                TextView titleView = mTitleText;
                DragLoadListener dragLoadListener = (DragLoadListener)mDragLastListener;

                // The previous offset and dragging flag are read before being overwritten, so the
                // checks below compare the prior frame with this one.
                boolean wasDragging = dragLoadListener.wasDragging;
                int lastOffset = dragLoadListener.lastOffset;
                dragLoadListener.lastOffset = offset;
                dragLoadListener.wasDragging = isDragging;
                // Drag tips and the tab jump apply only when responsive layout is unsupported or
                // no guide line exists.
                if(!ResponsiveIntelligence.isResponsiveSupported() || !GuideLineUtil.hasGuideLine()) {
                    NewListModuleData dragData = dragLoadListener.dragData;
                    if(dragData != null && dragData.isEnableDragJump()){
                        // Integer maths multiplies before dividing: extendHeight 300 gives 600 / 3
                        // = 200, so offset 201 shows the jump tip and offset 200 shows the up tip.
                        if (offset > extendHeight * 2 / 3) {
                            titleView.setText(dragLoadListener.dragData.getDragJumpTip());
                        } else {
                            titleView.setText(dragLoadListener.dragData.getDragUpTip());
                        }

                        // 松手时超过阈值,跳转到详情tab之后的tab
                        if (lastOffset > extendHeight * 2 / 3
                                && wasDragging
                                && !isDragging) {
                            // The jump fires once, on the frame where the drag ends after the
                            // previous frame was past the threshold.
                            PlayerUtHelper.trackEvent(19999, "swipe_to_comment", "", "", null);
                            // The casts expect these presenter types; any other type throws
                            // ClassCastException.
                            DetailTabController controller = ((TabLayoutPresenter) ((DetailPageComponents) dragLoadListener.listModule.moduleContext.getPresenterProvider()).getNetworkController()).tabState;
                            if (controller != null) {
                                DetailTabPagerAdapter adapter = controller.tabListener;
                                if (adapter != null) {
                                    List<DetailTabData> tabDataList = adapter.tabDataList;
                                    if (tabDataList != null && tabDataList.size() != 0) {
                                        // 没有详情tab时跳到第二个tab
                                        int index = 1;
                                        // The target is the tab right after the first "detail"
                                        // tab. For [intro, detail, comments] the index is 2; with
                                        // no "detail" tab it stays 1.
                                        int size = tabDataList.size();
                                        for (int i = 0; i < size; i++) {
                                            if ("detail".equals(tabDataList.get(i).url)) {
                                                index = i + 1;
                                                break;
                                            }
                                        }
                                        // No tab follows the target, for example a single tab or
                                        // "detail" as the last tab, so nothing switches.
                                        if (index >= tabDataList.size()) {
                                            return;
                                        }
                                        ViewPager currentPager = controller.viewPager;
                                        // A null pager counts as position 0, and the switch runs
                                        // only when the pager is not already on the target.
                                        if ((currentPager != null ? currentPager.getCurrentItem() : 0) != index) {
                                            ViewPager pager = controller.viewPager;
                                            if (pager != null) {
                                                pager.setCurrentItem(index, true);
                                            }
                                        }

                                    }
                                }
                            }

                        }
                    }
                }

            }
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        // The progress animation is built on first use, after the view is laid out.
        if (mProgressAnim == null) {
            this.initProgressAnimation();
        }
        // Nothing starts when no more data remains or the progress view is already showing.
        if (mNoMoreData || mProgressView.getVisibility() == View.VISIBLE) {
            return;
        }
        mProgressView.setVisibility(VISIBLE);
        if (!mProgressAnim.isRunning()) {
            mProgressAnim.start();
        }

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        View arrowView = mArrowView;
        // While no more data remains, state changes leave the tip text and hidden arrow untouched.
        if (mNoMoreData) return;//全部加载结束
        switch (newState) {
        case None:
            arrowView.setVisibility(View.VISIBLE);
            break;
        case PullUpToLoad:
            mTitleText.setText(REFRESH_FOOTER_PULLING);
            // The arrow rotates to 180 when pulling and back to 0 at release-to-load.
            arrowView.animate().rotation(180);
            break;
        case Loading:
        case LoadReleased:
            arrowView.setVisibility(View.GONE);
            mTitleText.setText(REFRESH_FOOTER_LOADING);
            break;
        case ReleaseToLoad:
            mTitleText.setText(REFRESH_FOOTER_RELEASE);
            arrowView.animate().rotation(0);
            break;
        case Refreshing:
            mTitleText.setText(REFRESH_FOOTER_REFRESHING);
            arrowView.setVisibility(View.GONE);
            break;
        }
    }

    /** 是否显示没有更多数据消息 */
    private boolean mShowNoMoreMessage = true;

    /**
     * Returns this for chaining. It affects only the next change to no more data, not text already
     * shown.
     */
    public DetailSmartRefreshFooter setShowNoMoerMessage(boolean showNoMoreMessage) {
        mShowNoMoreMessage = showNoMoreMessage;
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only when the flag changes, so a repeated call does nothing; the method always
        // returns true.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            View arrowView = mArrowView;
            if (noMoreData) {
                if (mShowNoMoreMessage) {
                    String lastText = REFRESH_FOOTER_NOTHING;
                    if(mDragLastListener != null){
                        DragLoadListener dragLoadListener = (DragLoadListener)mDragLastListener;

                        ModuleValue property = null;
                        NewListModuleData dragData = null;
                        // Finds the first module of type 10005. If it is a DetailNewListModule
                        // whose property is a NewListModuleValue, its data is used; otherwise
                        // dragData becomes null, clearing any earlier value.
                        List<IModule> modules = dragLoadListener.listModule.getPageContainer().getModules();
                        IModule module = null;
                        if (modules != null && !modules.isEmpty()) {
                            Iterator iterator = MiscUtils.getIterator(modules);
                            while (iterator.hasNext()) {
                                IModule m = (IModule) iterator.next();
                                if (m.getType() == 10005) {
                                    module = m;
                                    break;
                                }
                            }
                        }
                        if(module instanceof DetailNewListModule) {
                            property = module.getProperty();
                            if (property instanceof NewListModuleValue) {
                                dragData = ((NewListModuleValue) property).getNewListModuleData();
                            }
                        }
                        dragLoadListener.dragData = dragData;

                        // The tip replaces REFRESH_FOOTER_NOTHING only when drag data exists, the
                        // layout condition holds and drag jump is enabled.
                        if(dragData != null
                            && (!ResponsiveIntelligence.isResponsiveSupported() || !GuideLineUtil.hasGuideLine())
                            && dragLoadListener.dragData.isEnableDragJump()) {
                            lastText = ((DragLoadListener)mDragLastListener).dragData.getDragUpTip();
                        }
                    }
                    /* 没有更多数据了 */
                    mTitleText.setText(lastText);
                } else {
                    // With the message turned off, the title is blanked instead.
                    mTitleText.setText("");
                }
                arrowView.setVisibility(View.GONE);
            } else {
                // Returning to having more data restores the pulling text and shows the arrow
                // again.
                mTitleText.setText(REFRESH_FOOTER_PULLING);
                arrowView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }
}
