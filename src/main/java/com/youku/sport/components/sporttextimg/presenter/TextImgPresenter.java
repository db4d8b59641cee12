/*
 * Builds one row per item of a component and then adds broadcast time and heat to video rows from
 * a remote request. init clears the container and calls addItemView for each item; addItemView
 * fills in the title, image, mark, click action and tracking. It also records the video id and
 * child index of each JUMP_TO_VIDEO item. If any ids were collected, init joins them with commas
 * and sends a GET mtop request. The callback parses the "result" array into HotData and, for each
 * id match, posts a UI update to the row at the recorded index. Failed or empty responses are
 * reported with code "1014", and image load failures with "1012".
 */
package com.youku.sport.components.sporttextimg.presenter;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import upload.core.AdUtils2;
import app.log3.ImageLoadErrorCallback;
import app.log3.ExposureCallback;
import app.log3.ViewUtils;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.sport.components.sporttextimg.contract.TextImgContract$Model;
import com.youku.sport.components.sporttextimg.contract.TextImgContract$Presenter;
import com.youku.sport.components.sporttextimg.contract.TextImgContract$View;
import com.youku.sport.components.sporttextimg.model.HotData;
import com.youku.sport.components.sporttextimg.view.TextImgItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;
import app.abtest.stats.ad.image.helper.AdStatsReporter;
import app.action.ActionRouter2;
import image.loader.event.ImageFailEvent;

/**
 * 图文组件
 */
public class TextImgPresenter extends AbsPresenter<TextImgContract$Model,TextImgContract$View, ComponentItem> implements TextImgContract$Presenter<TextImgContract$Model,  ComponentItem> {

    public TextImgPresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        ComponentItem componentValue = data;
        if (null == componentValue || componentValue.getComponent() == null) {
            return;
        }
        List itemValueList = componentValue.getComponent().getItems();
        // Returning here happens before removeAllViews, so rows from an earlier bind stay on
        // screen when the new item list is empty.
        if (itemValueList == null || itemValueList.size() <= 0 || mView.getContainer() == null) {
            return;
        }
        /**热销数据/热销视频信息获取 */
        ArrayList<String> videoIds = new ArrayList<>();
        /**视频组件索引/视频id */
        HashMap<Integer, String> mapVideoId = new HashMap<>();
        // Clearing first makes child indexes start at 0, so the indexes stored in mapVideoId match
        // getChildAt in the callback.
        mView.getContainer().removeAllViews();
        for (int i = 0; i < itemValueList.size(); i++) {
            // Each item has its own try, so one bad item is logged in debug builds and skipped.
            // Indexes stay right because they come from indexOfChild after the row is added.
            try {
                addItemView(itemValueList, i, videoIds, mapVideoId);
            } catch (Exception exception) {
                if (DebugConfig.isDebuggable()) {
                    Logger2.logErrorWithTag("presenter.TextImgPresenter",exception.toString());
                }
            }
        }
        // With no video rows there is nothing to enrich, so no request is sent.
        if (videoIds.size() <= 0) {
            return;
        }

        /**mtop回调 */
        MtopCallback listener = new MtopCallback(){

            @Override
            public void onFinished(MtopResult mtopResult, Object o) {
                // A null result, response or data object skips parsing and reports "1014".
                if (mtopResult != null && mtopResult.response != null && mtopResult.response.getDataJsonObject() != null) {
                    if (mtopResult.response.isApiSuccess()) {
                        List<HotData> hotDatas = new ArrayList<>();
                        try {
                            // A response with no "result" array throws inside this try; the
                            // exception is only printed and no rows change.
                            hotDatas = JSON.parseArray(mtopResult.response.getDataJsonObject().getJSONArray("result").toString(), HotData.class);

                            if (DebugConfig.isDebuggable()) {
                                Logger2.logErrorWithTag("presenter.TextImgPresenter","mtop request HotDatas：" + hotDatas.toString());
                            }
                            // Every HotData is checked against every recorded row. Two rows with
                            // the same video id are both updated, and duplicate HotData ids post
                            // twice, with the later update winning.
                            for (int i = 0; i < hotDatas.size(); i++) {
                                HotData hotData = hotDatas.get(i);
                                for (Map.Entry entry : mapVideoId.entrySet()) {
                                    if (TextUtils.equals((String) entry.getValue(), hotData.id)) {
                                        // Posting to the container runs the view changes on its UI
                                        // thread, in the order the matches were found.
                                        mView.getContainer().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // If the container was rebuilt and has fewer
                                                // children now, the index finds nothing and the
                                                // update is dropped.
                                                TextImgItemView itemView = (TextImgItemView) mView.getContainer().getChildAt((Integer) entry.getKey());
                                                if (itemView == null) {
                                                    return;
                                                }
                                                ImageView ivBroadcast = itemView.getIv_broadcast();
                                                TextView tvBroadcast = itemView.getTv_broadcast();
                                                if (ivBroadcast != null && tvBroadcast != null) {
                                                    // An empty createTime hides the broadcast icon and
                                                    // text instead of showing blank text.
                                                    if (!TextUtils.isEmpty(hotData.createTime)) {
                                                        ivBroadcast.setVisibility(View.VISIBLE);
                                                        tvBroadcast.setVisibility(View.VISIBLE);
                                                        tvBroadcast.setText(hotData.createTime);
                                                    } else {
                                                        ivBroadcast.setVisibility(View.GONE);
                                                        tvBroadcast.setVisibility(View.GONE);
                                                    }
                                                    ImageView ivHot = itemView.getIv_hot();
                                                    TextView tv_hot = itemView.getTv_hot();
                                                    // The hot views and the ll_sub row are only touched
                                                    // when the broadcast views also exist.
                                                    if (ivHot != null && tv_hot != null) {
                                                        if (!TextUtils.isEmpty(hotData.heat)) {
                                                            ivHot.setVisibility(View.VISIBLE);
                                                            tv_hot.setVisibility(View.VISIBLE);
                                                            tv_hot.setText(hotData.heat);
                                                        } else {
                                                            ivHot.setVisibility(View.GONE);
                                                            tv_hot.setVisibility(View.GONE);
                                                        }

                                                        if (itemView.getLl_sub() != null) {
                                                            itemView.getLl_sub().setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The API reported failure; the response is logged only in debug builds
                        // and code "1014" is reported.
                        if (DebugConfig.isDebuggable()) {
                            Logger2.logErrorWithTag("presenter.TextImgPresenter",MiscUtils.concat("mtop request error：", mtopResult.response.toString()));
                        }
                        AdUtils2.report("sports-component-text-img", "1014", "");
                    }
                } else {
                    AdUtils2.report("sports-component-text-img", "1014", "");
                }
            }
        };
        // Joins the ids with commas and no trailing comma; for example, ids v1 and v2 give
        // "v1,v2".
        String ids = "";
        for (int i = 0; i < videoIds.size(); i++) {
            ids += videoIds.get(i);
            if (i < videoIds.size() - 1) {
                ids += ",";
            }
        }
        // A list holding only one empty id joins to an empty string, so no request is made.
        if (!TextUtils.isEmpty(ids)) {
            /**发送mtop请求 */
            MtopRequest request = MiscUtils.buildRequest("mtop.youku.sports.match.media.video.get", "1.0", false);
            // Sends the joined ids as the "video_ids" parameter with a GET request, using the
            // provider's ttid, and uses the callback above.
            MiscUtils.applyParams(MiscUtils.mapOf("video_ids", ids), request).build(request, app.core.mtop.MtopProvider.getTtid()).callback(listener).reqMethod(MethodEnum.GET).execute();
        }
    }

    @Override
    public boolean onMessage(String type, Map data) {
        // Logs the message type only in debug builds; the handling itself is left to the
        // superclass.
        if (DebugConfig.isDebuggable()) {
            Logger2.logErrorWithTag("presenter.TextImgPresenter",MiscUtils.concat("onMessage type = ", type));
        }
        return super.onMessage(type, data);
    }

    /**
     * 添加组件item数据
     */
    public final void addItemView(List<ComponentItem> itemValues, final int i, ArrayList<String> videoIds, HashMap<Integer, String> mapVideoId) {
        // A new row view for each call, created with the container's context.
        TextImgItemView itemView = new TextImgItemView(mView.getContainer().getContext(), null);
        ComponentItem componentItem = itemValues.get(i);
        final BasicItemValue itemValue = (BasicItemValue) componentItem.getProperty();
        String title = itemValue.title;
        String subtitle = itemValue.subtitle;
        // A null or empty title becomes "". A subtitle is appended after one space: title "A" with
        // subtitle "B" gives "A B", and an empty title gives " B".
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (!TextUtils.isEmpty(subtitle)) {
            title = MiscUtils.concat(title, " ");
            title = MiscUtils.concat(title, subtitle);
        }
        String imgURL = itemValue.img;
        String summary = itemValue.summary;
        String summaryType = itemValue.summaryType;
        Mark mark = itemValue.mark;
        itemView.getTitleView().setText(title);
        // The ready callback does nothing; a failed load reports code "1012".
        DebugModule.loadImageWithStatKey(imgURL, itemView.getImgView(), 0, new ExposureCallback() {
            @Override
            public void onResourceReady(BitmapDrawable url) {
            }
        }, new ImageLoadErrorCallback() {
            @Override
            public void onLoadFailed(ImageFailEvent tag) {
                AdUtils2.report("sports-component-text-img", "1012", "");
            }
        }, null, null);

        ((AdStatsReporter) null).bindSummary(itemView.getImgView(), summary, summaryType);

        // The top-right corner badge shows the mark's text and type code.
        itemView.getImgView().setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Every row but the last gets an 18 dp bottom margin. With 3 items, rows 0 and 1 get it,
        // and the last row uses the container's default layout params.
        if (i < itemValues.size() - 1) {
            layoutParams.bottomMargin = ViewUtils.dpToPx(mView.getRenderView().getContext(), 18f);
            itemView.setLayoutParams(layoutParams);
        }
        // The row is added before indexOfChild is read below, so the stored index points at this
        // row.
        mView.getContainer().addView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActionRouter2) null).dispatch(mService, itemValue.action);
            }
        });

        Action action = itemValue.action;
        // Tracking is bound only when the action carries report data.
        if (action != null && action.report != null) {
            bindAutoTracker(itemView, DebugModule.buildItemParams(itemValue.action.report, itemValue), "all_tracker");

        }
        if (itemValue.action != null && itemValue.action.type != null) {
            // Only JUMP_TO_VIDEO items are queued for hot data. They are keyed by child index so
            // the callback can find their row.
            if (TextUtils.equals("JUMP_TO_VIDEO", itemValue.action.type)) {
                // A video id that appears in two rows is added twice, so it appears twice in the
                // joined request string.
                videoIds.add(itemValue.action.value);
                mapVideoId.put(mView.getContainer().indexOfChild(itemView), itemValue.action.value);
            }

        }

    }

}
