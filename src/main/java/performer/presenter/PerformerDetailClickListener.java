/*
 * Opens the performer detail panel when a performer card is clicked. It first copies the search
 * type and person id from the card's action extras into the tab model. It then builds a fresh
 * detail view in its loading state and either sends an AI search request, whose callback fills the
 * view through the parser, or shows an error. Finally it swaps that view into the presenter's
 * half-screen panel and reports the click. The panel is replaced right away, so the user sees the
 * loading state until the response arrives.
 */
package performer.presenter;

import android.text.TextUtils;
import android.view.View;

import app.media.arch.io.RequestManager;
import app.core.device.api.util.DeviceUtils;
import app.aisearch.result.AiSearchRequestBuilder;
import app.aisearch.performer.parse.PerformerErrorHandler;
import app.aisearch.performer.parse.PerformerParser;
import app.aisearch.performer.parse.PerformerResponseCallback;
import multiscreen.halfview.HalfViewController;
import multiscreen.halfview.HalfViewListener;
import app.player.util.PlayerHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.mvp.PerformerModel;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpFragment;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;

import java.util.HashMap;
import java.util.Map;

public class PerformerDetailClickListener implements View.OnClickListener {
    public final PerformerPresenter presenter;
    public final PerformerModel model;

    public PerformerDetailClickListener(final PerformerPresenter presenter, final PerformerModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        final MultiScreenExpTabModel tabModel = model.getTabModel();
        // The extras are copied into the tab model first because the request below reads
        // aiSearchType and person_id back out of the same tab model.
        if (model.getActionBean() != null && tabModel.getExtraParams() != null) {
            tabModel.putExtraParams("aiSearchType", (String) model.getActionBean().getExtraParam("aiSearchType"));
            final JSONObject extParams = (JSONObject) model.getActionBean().getExtraParam("extParams");
            if (extParams != null) {
                tabModel.putExtraParams("person_id", extParams.getString("person_id"));
            }
        }
        // A new detail view is built on each click, so no earlier result or error is carried over.
        PerformerDetailView performerDetailView = new PerformerDetailView(view.getContext());
        MultiScreenExpTabModel pageModel = model.getTabModel();
        performerDetailView.defaultAvatarUrl = model.performerAvatar;
        // The loading indicator is shown and the status view hidden now; the response callback or
        // the error handler changes them later.
        DebugModule.showView(performerDetailView.loadingView);
        DebugModule.hideView(performerDetailView.statusView);
        // The parser stored on the view is reused if present; the response callback writes the
        // result into the view through it.
        if (null == performerDetailView.presenter){
            performerDetailView.presenter = new PerformerParser();
        }
        PerformerParser parser = performerDetailView.presenter;
        PerformerErrorHandler errorHandler = new PerformerErrorHandler(performerDetailView);
        // No request is sent in either error branch: error 1 is shown when the device check fails,
        // and error 3 when the page model or its API name or version is missing.
        if (!DeviceUtils.getSupportFvv()){
            errorHandler.showError(1,"");
        } else if (pageModel != null && !TextUtils.isEmpty(pageModel.getApiName()) && !TextUtils.isEmpty(pageModel.getApiVersion())) {
            // The initial capacity of 5 matches the five keys put below: showId, videoId,
            // playMode, scene and bizContext.
            Map<String, Object> properties = new HashMap<>(5);
            properties.put("showId", pageModel.getShowId());
            properties.put("videoId", pageModel.getVideoId());
            properties.put("playMode", pageModel.getPlayMode());
            properties.put("scene", "screenMode");
            //将extraParams放到bizContext的extParams中
            JSONObject bizContext = new JSONObject();
            Map<String, String> extraParams = pageModel.getExtraParams();
            //bizContext添加aiSearchType
            if (extraParams != null) {
                String aisearchType = extraParams.get("aiSearchType");
                if (!TextUtils.isEmpty(aisearchType)) {
                    bizContext.put("aiSearchType", aisearchType);
                }
                // person_id is put even when it is absent from the extras, so extParams can hold a
                // null value.
                JSONObject extParam = new JSONObject();
                final String personId = extraParams.get("person_id");
                extParam.put("person_id", personId);
                //bizContext添加extParams
                bizContext.put("extParams", extParam);
                // The report key is personId followed directly by the show id, for example "p1"
                // and "s9" give "p1s9".
                PlayerHelper.reportSameScreenImageSearch(personId + pageModel.getShowId());

            }
            // bizContext is sent as a JSON string, which is "{}" when the tab model has no extras.
            properties.put("bizContext", bizContext.toString());

            AiSearchRequestBuilder builder = new AiSearchRequestBuilder();
            String apiName = pageModel.getApiName();
            String apiVersion = pageModel.getApiVersion();
            builder.apiName = apiName;
            builder.apiVersion = apiVersion;
            IRequest request = builder.build(properties);
            // The callback keeps the request together with the parser and the error handler, so it
            // can fill the view on success or show an error on failure.
            RequestManager.getInstance().send(request, new PerformerResponseCallback(parser, request, errorHandler));
        } else {
            errorHandler.showError(3,"");
        }

        // The panel comes from the presenter and must be set before any click; this code runs
        // whether or not a request was sent.
        HalfViewController panel = presenter.panel;
        View rootView = performerDetailView.getRootView();
        panel.bindHeader("");
        HalfViewListener listener = panel.listener;
        if (listener != null) {
            ((MultiScreenExpFragment) listener).playSlideInAnimation();
        }
        panel.openType = "open_type_view";
        // Clearing the container first leaves the detail view as its only child; -1 is
        // MATCH_PARENT for both width and height.
        panel.container.removeAllViews();
        panel.container.addView(rootView, -1, -1);
        PlayerHelper.reportAction(model.getActionBean());
    }

}
