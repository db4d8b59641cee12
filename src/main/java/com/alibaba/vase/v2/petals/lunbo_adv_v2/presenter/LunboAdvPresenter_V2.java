/*
 * Binds the second carousel ad card variant. init reads an AdvItem from the item's property data
 * and shows its image, title and sponsor label. It also widens the title's right margin with the
 * component's item count. It then sizes the container by component type and hands the saved scroll
 * offset to the view's applyScrollOffset. The ad and the page activity stay in public fields for
 * onMessage, which reports an exposure on HOME_LUNBO_ITEM_SELECTED and forwards scroll offset
 * events to the view.
 */
package com.alibaba.vase.v2.petals.lunbo_adv_v2.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ad.util.AdUtil;
import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.context.holder.AppContextHolder;

import com.alibaba.vase.v2.petals.lunbo_adv_v2.model.LunboAdvModel_V2;
import com.alibaba.vase.v2.petals.lunbo_adv_v2.view.LunboAdvView_V2;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.oneadsdk.model.AdvItem;

import java.util.Map;

/**
 * 轮播卡广告
 */
public class LunboAdvPresenter_V2 extends AbsPresenter<LunboAdvModel_V2, LunboAdvView_V2, ComponentItem> {

    /**
     * Set in init from the property map; onMessage reads it to attach spm-cnt and report the
     * exposure, and skips both while it is null.
     */
    public AdvItem advItem;
    /**
     * Activity from the page context; while it is null, onMessage uses the application context
     * instead.
     */
    public Context context;

    public LunboAdvPresenter_V2(String activityName, String componentName, View adapterView, IService iService, String carrier) {
        super(activityName, componentName, adapterView, iService, carrier);
    }

    @Override
    public void init(ComponentItem data) {
        // Called before anything below reads mView or mData.
        super.init(data);

        if (null != data && null != data.getPageContext()) {
            context = data.getPageContext().getActivity();
        }
        if (null != data && null != data.getProperty() && data.getProperty().getData() != null) {
            // Looked up under the key advItem; a missing entry or another type leaves the widgets
            // untouched, including the sponsor label's visibility.
            Object object = data.getProperty().getData().get("advItem");
            if (object instanceof AdvItem) {
                advItem = (AdvItem) object;
                if(!TextUtils.isEmpty(advItem.getResUrl())){
                    mView.advImage.setImageUrl(advItem.getResUrl());
                }
                // right margin grows with the number of items in the component
                int count = data.getComponent().getItems().size() + 1;
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mView.titleView.getLayoutParams();
                // The margin is 9 units plus 6.5 units per counted item; e.g. a 3 px unit and 4
                // items give count 5, so 27 + 97.5 = 124.5, truncated to 124.
                int margin = (int) (9 * DimenUtils.getDimensionPixelSize(mView.titleView.getContext(), R.dimen.resource_size_1) + count * 6.5 * DimenUtils.getDimensionPixelSize(mView.titleView.getContext(), R.dimen.resource_size_1));
                // Left, top and bottom margins are kept; only the right margin changes.
                params.setMargins(params.leftMargin, params.topMargin, margin, params.bottomMargin);
                //title
                if(!TextUtils.isEmpty(advItem.getTitle())) {
                    mView.titleView.setText(advItem.getTitle());
                }
                //dspName
                mView.dspNameView.setVisibility(View.VISIBLE);
                // Falls back to the literal 广告 when the ad has no DSP name.
                mView.dspNameView.setText(!TextUtils.isEmpty(advItem.getDspName()) ? advItem.getDspName() : "广告");
            }
        }

        int componentType = 0;
        // Without a component the type stays 0 and neither layout branch below applies.
        if(data != null && data.getComponent() != null) componentType = data.getComponent().getType();
        // Stored on the view before applyScrollOffset is called further down.
        mView.isSpecialStyle = componentType == 14204;
        if(mView.isSpecialStyle) {
            // Special style rounds the container with layoutConfig.radius and adds the config's
            // padding as its bottom margin.
            ViewUtils.clipRoundCorner(mView.adContainer,mView.layoutConfig.radius);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mView.adContainer.getLayoutParams();
            layoutParams.bottomMargin = mView.layoutConfig.padding;
            mView.adContainer.setLayoutParams(layoutParams);
        } else if (componentType == 14076) {
            // Type 14076 turns the fixed ratio off and gives the container an integer half-width
            // height, e.g. 1080 wide gives 540 high.
            mView.adContainer.setLayoutRatio(0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mView.adContainer.getLayoutParams();
            layoutParams.width = mView.layoutConfig.screenWidth;
            layoutParams.height = layoutParams.width / 2;
            mView.adContainer.setLayoutParams(layoutParams);
        }
        if(null != data && null != data.getPageContext() && null != data.getPageContext().getBundle()) {
            // The offset defaults to 1 when the bundle lacks the key.
            mView.applyScrollOffset(data.getPageContext().getBundle().getFloat("vertical_scroll_offset", 1f));
        }
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData),"all_tracker");
    }

    @Override
    public boolean onMessage(String eventType, Map map) {
        // Exact match here; the scroll event below is matched ignoring case.
        if ("HOME_LUNBO_ITEM_SELECTED".equals(eventType)) {
            Log.e("LUNBO2_ADV", "坑2广告被滚到屏幕中");
            if (advItem != null) {
                // spm-cnt is set before the exposure report, using the page activity or else the
                // application context.
                advItem.putExtend("spm-cnt", AdUtil.getSpmCnt(this.context == null ? AppContextHolder.getContext() : this.context));
                ExposeWrapper.getInstance().reportExposure(advItem, null, true, false);
            }
        } else if("VERTICAL_SCROLL_OFFSET".equalsIgnoreCase(eventType)) {
            // Takes the Float stored under offset and passes it on unchanged.
            float offset = (Float) map.get("offset");
            mView.applyScrollOffset(offset);
        }
        // Every event is still passed to the base class, and its result is returned.
        return super.onMessage(eventType, map);
    }
}
