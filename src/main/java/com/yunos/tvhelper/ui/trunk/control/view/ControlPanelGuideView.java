/*
 * Shows a grid of guide banners on the casting control panel, plus a help link. After inflation it
 * sizes the grid for foldable square-like screens. When MultiscreenEntry.initialized is set, it
 * requests the guide list over mtop with a JSON-serialised GuideProperty. guideDataCallback then
 * rebuilds the grid from the response, loading each banner image, reporting its exposure and
 * wiring a click listener with its position. The help link is shown, and acts on click, only when
 * the hosting Activity is a DaldalioActivity.
 */
package com.yunos.tvhelper.ui.trunk.control.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.properties.PropertiesUtils;
import app.core.device.api.util.DeviceUtils;
import app.util2.Logger2;
import app.cast.state.CastStatsReporter;
import youku.player.util.PlayerUtils;
import app.core.biz.support.api.MtopCallback;
import app.core.biz.support.impl.mtop.MtopRequesterImpl;
import app.analytics2.UtAnalyticsTracker;
import lib.tvhelper.biz.ui.trunk.control.view.GuideImageSuccListener;
import lib.tvhelper.biz.ui.trunk.control.view.GuideItemClickListener;
import multiscreen.init.MultiscreenEntry;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.yunos.tvhelper.support.api.MtopPublic;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.ui.api.UiApiBu;
import com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity;
import com.yunos.tvhelper.ui.trunk.control.data.GuideData;
import com.yunos.tvhelper.ui.trunk.control.data.GuideProperty;
import com.yunos.tvhelper.ui.trunk.control.data.UserGuideMtopReq;
import com.yunos.tvhelper.ui.trunk.control.data.UserGuideMtopResp;

import java.util.Properties;

public class ControlPanelGuideView extends FrameLayout {
    public final static int INITIAL_VALUE = 0;

    /**
     * Cleared and refilled by guideDataCallback with one inflated item per non-null entry.
     */
    public GridRowLayout guideRowLayout;
    public TextView helpView;

    public ControlPanelGuideView(Context context) {
        super(context);
        inflateLayout();
    }

    public ControlPanelGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public ControlPanelGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    public final void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.dlna_user_guide_layout, this);
    }

    /** The page holding the guide is in front again. */
    public void onResume() {
        updateHelpVisibility();
    }

    /**
     * The context must be an Activity for this cast; onFinishInflate does not call this, so the
     * help view keeps its layout visibility until onResume runs.
     */
    public void updateHelpVisibility() {
        if (((Activity)getContext()) instanceof DaldalioActivity){
            helpView.setVisibility(VISIBLE);
        } else {
            helpView.setVisibility(GONE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        guideRowLayout = (GridRowLayout) findViewById(R.id.guide_contain);

        // On foldable devices with a near-square screen the grid gets the player width; the cast
        // requires the grid's parent to be a LinearLayout.
        if (DeviceUtils.isFoldable(getContext()) && PlayerUtils.isSquareLikeScreen(getContext())){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)guideRowLayout.getLayoutParams();
            params.width = PlayerUtils.getPlayerWidth(getContext());
            guideRowLayout.setLayoutParams(params);
        }

        helpView = (TextView) findViewById(R.id.guide_help);
        helpView.setOnClickListener(helpClickListener);

        // Without initialized multiscreen no request is sent and the grid keeps what its layout
        // holds.
        if (MultiscreenEntry.initialized) {
            UserGuideMtopReq req = new UserGuideMtopReq();
            GuideProperty guideProperty = new GuideProperty();
            req.property = JSON.toJSONString(guideProperty);

            Logger2.info("ControlPanelGuideView", "refreshData: " + req.property);

            ((MtopRequesterImpl) SupportApiBu.api().mtop()).request(req, UserGuideMtopResp.class, guideDataCallback);
        }
    }

    /**
     * A null response or list, and any error, leave the grid as it is.
     */
    public MtopCallback<UserGuideMtopResp> guideDataCallback = new MtopCallback() {
        @Override
        public void onSuccess(MtopPublic.MtopBaseReq req, MtopPublic.IMtopDo mtopResult, MtopPublic.MtopDataSource source) {
            UserGuideMtopResp resp = (UserGuideMtopResp) mtopResult;

            if (null != resp && null != resp.bottomList) {
                // Old items are removed first, so each successful response replaces the grid
                // rather than appending to it.
                guideRowLayout.removeAllViews();

                int size = resp.bottomList.size();
                Logger2.info("ControlPanelGuideView", "size: " + size);

                guideRowLayout.setMaxItemCnt(size);
                // i counts only non-null entries, so it starts at -1 and is raised before use: for
                // [a, null, b] a gets 0 and b gets 1, while the limit above is 3.
                int i = -1;
                for (GuideData data : resp.bottomList) {
                    if (null != data) {
                        i++;
                        Logger2.info("ControlPanelGuideView", "GuideData item:" + data.toString());
                        // inflate with a root attaches the item and returns the root, so the new
                        // item is fetched as the grid's last child.
                        LayoutInflater.from(getContext()).inflate(R.layout.dlna_user_guide_item, guideRowLayout);

                        TUrlImageView view = (TUrlImageView) guideRowLayout.getChildAt(
                                guideRowLayout.getChildCount() - 1).findViewById(R.id.iv_user_guide);

                        Context context = ControlPanelGuideView.this.getContext();
                        if (null != context && null != view) {
                            final String picUrl = data.picUrl;
                            // An item without a picture URL gets no image and no exposure reports,
                            // but still gets its click listener and tag.
                            if (!TextUtils.isEmpty(picUrl)) {
                                // Corners are rounded by 4 dp converted to pixels.
                                view.setImageUrl(picUrl, new PhenixOptions()
                                        .bitmapProcessors(new RoundedCornersBitmapProcessor((int) PlayerUtils.dpToPixel(4), 0)));
                                view.succListener(new GuideImageSuccListener(ControlPanelGuideView.this));

                                Properties properties = new Properties();
                                PropertiesUtils.putValues(properties, "report", data.report);

                                ((UtAnalyticsTracker) SupportApiBu.api().ut()).sendEvent("tp_on_banner_exposure", properties);
                                Logger2.info("ControlPanelGuideView", "item,report:" + data.report + "posiiton:" + data.report);

                                // The same stat key goes through reportEvent inside
                                // DaldalioActivity and through report elsewhere.
                                if ((Activity) ControlPanelGuideView.this.getContext() instanceof DaldalioActivity) {
                                    CastStatsReporter.getInstance().reportEvent(false, "operationarea", "" + i);
                                } else {
                                    CastStatsReporter.getInstance().report(false, "operationarea", "" + i);
                                }
                            }

                            // The listener gets the same index as the stats, and the tag carries
                            // the item's GuideData.
                            view.setOnClickListener(new GuideItemClickListener(ControlPanelGuideView.this, i));
                            view.setTag(data);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(MtopPublic.MtopBaseReq req, MtopPublic.MtopErr err) {

        }
    };

    public View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity daldalioActivity = (Activity)ControlPanelGuideView.this.getContext();
            // Outside DaldalioActivity a click does nothing. updateHelpVisibility hides the view
            // there anyway.
            if (daldalioActivity instanceof DaldalioActivity) {
                ((DaldalioActivity) daldalioActivity).getStayTracker().stop();
                // The activity's stay tracker is stopped before the guide opens, then the help
                // press is reported.
                UiApiBu.instance().showUserGuide(daldalioActivity);
                CastStatsReporter.getInstance().reportEvent(true, "help", "0");
            }
        }
    };
}
