/*
 * Control view variant that spreads function-zone items over a top and a bottom zone. initViews
 * looks up both zones and the tab layout and builds a FunctionZoneHelper over the two zones;
 * setFunctionZoneModel then hands each model to that helper and shows item tips afterwards.
 */
package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.util.AttributeSet;

import discover.function.FunctionZoneHelper;
import discover.newdiscover.ui.TabLayoutView;

import com.hihonor.youku.video.R;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionZoneModel;

public class DiscoverLeftControlView extends DiscoverTopControlView {

    public YKVerticalHeaderFunctionZone headerTopZone;
    public YKVerticalHeaderFunctionZone headerBottomZone;


    public DiscoverLeftControlView(Context context) {
        super(context);
    }


    @Override
    public void setHeaderVisible(boolean visible) {
        super.setHeaderVisible(visible);

    }

    @Override
    public void setFunctionZoneModel(YKDiscoverFunctionZoneModel model) {
        // Returns silently until initViews has created the helper, so a model set earlier is
        // dropped rather than queued.
        if (functionZoneHelper == null) {
            return;
        }
        functionZoneHelper.applyModel(model);
        // The tips are posted to the view's message queue so they run after the views changed by
        // applyModel have had a chance to be laid out.
        post(new Runnable() {
            @Override
            public void run() {
                showTipsForItems();
            }
        });


    }

    @Override
    public void initViews() {
        headerTopZone = (YKVerticalHeaderFunctionZone) findViewById(R.id.header_top_container);
        headerBottomZone = (YKVerticalHeaderFunctionZone) findViewById(R.id.header_bottom_container);
        tabContainer = (TabLayoutView) findViewById(R.id.tl_tab_content);
        functionZoneHelper = new FunctionZoneHelper(getContext(), headerTopZone, headerBottomZone);
    }

    public DiscoverLeftControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverLeftControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
