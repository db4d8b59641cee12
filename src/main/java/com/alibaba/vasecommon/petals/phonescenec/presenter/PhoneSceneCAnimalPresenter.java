/*
 * Drives an AdapterViewFlipper that cycles through a component's data items. The items go through
 * an Engine adapter, and the cycle pauses while the host RecyclerView scrolls. The constructor
 * builds every animator once and binds the adapter. init copies the model's list into the adapter,
 * registers the scroll listener on the first non-empty bind, and restarts flipping. The first
 * flips use the 200 ms animators on property none, and a posted runnable swaps in the 400 ms slide
 * pair 100 ms later. onMessage starts or stops flipping when fragment visibility changes, and it
 * detaches the scroll listener when the item is recycled.
 */
package com.alibaba.vasecommon.petals.phonescenec.presenter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.data.adapter.Engine;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vasecommon.petals.phonescenec.contract.PhoneSceneCAnimContract$Model;
import com.alibaba.vasecommon.petals.phonescenec.contract.PhoneSceneCAnimContract$Presenter;
import com.alibaba.vasecommon.petals.phonescenec.contract.PhoneSceneCAnimContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.List;
import java.util.Map;

public class PhoneSceneCAnimalPresenter extends AbsPresenter<PhoneSceneCAnimContract$Model,PhoneSceneCAnimContract$View, ComponentItem>
        implements PhoneSceneCAnimContract$Presenter<PhoneSceneCAnimContract$Model, ComponentItem> {

    /**
     * Adapter behind the flipper; init replaces its dataList contents and page context, then calls
     * notifyDataSetChanged.
     */
    public Engine mAdapter;

    public final AdapterViewFlipper mViewFlipper;
    public final ObjectAnimator mInAnimator;
    public final ObjectAnimator mFadeInAnimator;
    public final ObjectAnimator mFadeOutAnimator;
    public final ObjectAnimator mOutAnimator;
    public Context mContext;

    /**
     * Compared by reference: a different item resets the flipper to its first child, while binding
     * the same item again keeps the current position.
     */
    public ComponentItem lastData;

    /**
     * Stops scrollListener from being added twice; init sets it after registering, and onRecycled
     * clears it after removing the listener.
     */
    public boolean scrollListenerAdded = false;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle resumes flipping only when the view reports itself visible; dragging and
            // settling pause it while the list moves.
            switch (newState){
                case RecyclerView.SCROLL_STATE_IDLE:
                    if(mView != null && mView.isVisible()){
                        startFlipping();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    stopFlipping();
                    break;
            }
        }
    };
    public PhoneSceneCAnimalPresenter(final String tag, final String tag2, final View view, final IService iService, final String s) {
        super(tag, tag2, view, iService, s);
        // 可用宽度的一半,作为滑动距离
        mContext = view.getContext();
        TypedArray ta = mContext.getTheme().obtainStyledAttributes(R.styleable.YKVLayout);
        int hGap = ta.getDimensionPixelOffset(R.styleable.YKVLayout_layout_grid_hgap, 0);
        int leftMargin = ta.getDimensionPixelOffset(R.styleable.YKVLayout_layout_margin_left, 0);
        int rightMargin = ta.getDimensionPixelOffset(R.styleable.YKVLayout_layout_margin_right, 0);
        ta.recycle();
        // Example: screen width 1080 px, hGap 18 and margins 24 and 24 give (1080 - 18 - 24 - 24)
        // / 2 = 507, so items enter from x = 507 and leave to x = -507.
        float endValue = (ViewUtils.getScreenWidth(mContext) - hGap - leftMargin - rightMargin) / 2;

        this.mInAnimator = this.createSlideAnimator(endValue, 0.0f);
        this.mOutAnimator = this.createSlideAnimator(0.0f, -endValue);
        // All animators are built with a null target; the flipper applies them to the entering and
        // leaving child views.
        this.mFadeInAnimator = ObjectAnimator.ofFloat((Object)null, "none", new float[]{0.0f, 1.0f});
        this.mFadeOutAnimator = ObjectAnimator.ofFloat((Object)null, "none", new float[]{1.0f, 0.0f});
        this.mFadeInAnimator.setDuration(200L);
        this.mFadeOutAnimator.setDuration(200L);

        this.mAdapter = new Engine<>();
        // mView must already be set by the superclass constructor, since the flipper is read from
        // it here.
        this.mViewFlipper = this.mView.getViewFlipper();
        this.mViewFlipper.setAdapter(this.mAdapter);

    }

    public final ObjectAnimator createSlideAnimator(final float n, final float n2) {
        return ObjectAnimator.ofFloat((Object)null, "x", new float[]{n, n2}).setDuration(400L);
    }

    public void startFlipping() {
        if (this.mViewFlipper != null && !this.mViewFlipper.isFlipping()) {
            this.mViewFlipper.startFlipping();
        }
    }

    public void stopFlipping() {
        if (this.mViewFlipper != null && this.mViewFlipper.isFlipping()) {
            this.mViewFlipper.stopFlipping();
        }
    }

    /**
     * Replaces the property none animators with the slide pair; init posts this with a delay so
     * the first display uses the 200 ms animators.
     */
    public Runnable applyAnimations = new Runnable() {
        @Override
        public void run() {
            mViewFlipper.setInAnimation(mInAnimator);
            mViewFlipper.setOutAnimation(mOutAnimator);
        }
    };

    @Override
    public void init(final ComponentItem componentItem) {
        super.init(componentItem);
        PhoneSceneCAnimContract$Model model = this.mModel;
        // With no data the presenter clears the old items, stops flipping and returns before
        // registering the scroll listener.
        if (model == null || model.getDataList() == null || this.mModel.getDataList().isEmpty()) {
            this.stopFlipping();
            this.mAdapter.dataList.clear();
            this.mAdapter.notifyDataSetChanged();
            return;
        }

        // Registered only once data is present, on the RecyclerView found from the component item.
        if(!scrollListenerAdded){
            MiscUtils.getRecyclerView(componentItem).addOnScrollListener(scrollListener);
            scrollListenerAdded = true;
        }

        this.mView.getViewFlipper().setAnimateFirstView(false);
        if (componentItem.getPageContext() != null) {
            this.mAdapter.pageContext = componentItem.getPageContext();
            this.mAdapter.viewTypeSupport = componentItem.getPageContext().getViewTypeSupport();
        }
        List dataList = this.mModel.getDataList();
        this.mAdapter.dataList.clear();
        if (dataList != null) {
            this.mAdapter.dataList.addAll(dataList);
        }
        this.mViewFlipper.setFlipInterval(this.mModel.getScrollInterval());
        this.mViewFlipper.setInAnimation(this.mFadeInAnimator);
        this.mViewFlipper.setOutAnimation(this.mFadeOutAnimator);
        this.mAdapter.notifyDataSetChanged();
        // For a newly bound item: clear any running animation on a non-first child, pause, and
        // return to position 0 before flipping resumes below.
        if (componentItem != this.lastData) {
            this.lastData = componentItem;
            if (this.mViewFlipper.getDisplayedChild() > 0) {
                this.mViewFlipper.getCurrentView().clearAnimation();
            }
            this.stopFlipping();
            this.mViewFlipper.setSelection(0);
        }
        this.startFlipping();
        // removeCallbacks drops a swap still pending from an earlier init, so only one stays
        // queued; without a UI handler the initial animators stay in place.
        if (componentItem.getPageContext() != null && componentItem.getPageContext().getUIHandler() != null) {
            componentItem.getPageContext().getUIHandler().removeCallbacks(this.applyAnimations);
            componentItem.getPageContext().getUIHandler().postDelayed(this.applyAnimations, 100);
        }
    }

    @Override
    public boolean onMessage(String message, Map map) {
        switch (message) {
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (map != null) {
                    // The map is read for isVisibleToUser; true resumes flipping and false pauses
                    // it.
                    final boolean booleanValue = (boolean) map.get("isVisibleToUser");
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("PhoneSceneCAnimalPresenter", MiscUtils.concat("isVisibleToUser-->isVisibleToUser=", booleanValue));
                    }
                    if (booleanValue) {
                        this.startFlipping();
                        break;
                    } else {
                        this.stopFlipping();
                    }
                }
                break;
            case "onRecycled":
                // Detaches the listener from the current item's RecyclerView; clearing the flag
                // lets the next init register it again.
                if(mData != null && scrollListenerAdded){
                    MiscUtils.getRecyclerView(mData).removeOnScrollListener(scrollListener);
                    scrollListenerAdded = false;
                }
                break;
        }
        // Both handled messages still pass on to the superclass.
        return super.onMessage(message, map);
    }
}
