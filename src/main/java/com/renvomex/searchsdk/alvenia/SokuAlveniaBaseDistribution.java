/*
 * Adapts template-rendered search cards to the host page. Click events are turned into an Action
 * and navigated. Track events get common report fields added, then an auto tracker is bound on the
 * UI thread. getDesireRawJson prepares the card's "data" object once: it adds size and font info
 * and records shared report params on the item or component node. On init the card is laid out,
 * tagged for tracking and given a background colour; subclasses adjust behaviour through
 * translateDoTrackTargetData, translateDoTrack and translateData.
 */
package com.renvomex.searchsdk.alvenia;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.fold.util.DisplayUtils;
import search.ut.SearchTrackUtils;
import app.dimen.SearchLog;
import app.dimen.ResCacheUtil;
import app.dimen.GlobalConfig2;
import app.dimen.SizeTokens;
import common.collection.ListUtils;
import app.common.helpers.MiscUtils;
import app.log3.ColorParser;
import app.core.template.event.gesture.GaiaXEvent;
import core.app.template.process.event.GaiaXDataEvent;
import app.core.template.event.gesture.GaiaXTrackEvent;
import app.home.util.HomeUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveLayout;
import app.ui.textgrid.TextGridDrawable;
import app.search.core.component.column.TwoColComponent;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePresenter;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.taobao.tao.log.TLog;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.container.birdge.base.AlveNiaBridgeBaseDistribution;

import java.util.ArrayList;
import java.util.Map;

public class SokuAlveniaBaseDistribution extends AlveNiaBridgeBaseDistribution {

    /**
     * Flag set inside the prepared "data" object; when it is already true, getDesireRawJson
     * returns that object unchanged, so the preparation and translateData run once per data
     * object.
     */
    public static final String ALVENIA_DESIRE_JSON_STATUS = "alvenia_desire_json_status";
    private static final String TAG = SokuAlveniaBaseDistribution.class.getSimpleName();

    /**
     * Every event is passed on to doDispatchEvent.
     */
    @Override
    public Boolean isNeedDispatchDoEvent(AlveNiaCommonPresenter presenter, GaiaXEvent eventData) {
        return true;
    }

    /**
     * Converts the event data into an Action and navigates with the presenter's activity. Returns
     * true only when the conversion gave an Action; null data or a failed conversion returns
     * false.
     */
    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent eventData) {
        JSONObject jsonObject = eventData.data;
        if (jsonObject == null) {
            return false;
        }
        Action action = safeToAction(jsonObject);
        if (action != null) {
            Action.nav(action, presenter.getActivity());
            return true;
        }
        return false;
    }

    /**
     * Tracking is skipped for the item types listed in isShortVideoCard.
     */
    @Override
    public Boolean isNeedDispatchDoTrack(AlveNiaCommonPresenter presenter, GaiaXTrackEvent event) {
        return !isShortVideoCard(presenter);
    }

    /**
     * Order matters here: action info is merged in, common report fields are added, and then the
     * target-data hook runs. Params are read only after that, so the hook's edits reach the
     * tracker. A subclass that returns true from translateDoTrack takes over the binding.
     */
    @Override
    public Boolean doDispatchDoTrack(AlveNiaCommonPresenter presenter, GaiaXTrackEvent event) {
        JSONObject jsonObject = event.data;
        View view = event.view;
        // Empty data or a missing view yields false and nothing is merged or bound.
        if (jsonObject == null || view == null || jsonObject.size() == 0) {
            return false;
        }
        // Item-level raw json takes its action info from the item's property node; otherwise it
        // comes from the component's node, the same choice getDesireRawJson makes.
        if (presenter.getModel().isItemRawJsonData()) {
            SearchUtils.mergeActionInfo(presenter.getIItem().getProperty(), jsonObject);

        } else {
            SearchUtils.mergeActionInfo(presenter.getIItem().getComponent().getProperty(), jsonObject);
        }

        //处理一下通用的埋点数据
        JSONObject keyData = jsonObject.getJSONObject("report");
        // Only a data object that already has a "report" section gets the common fields; a missing
        // "trackInfo" inside it is ignored by appendCommonTrackParams.
        if (keyData != null) {
            appendCommonTrackParams(presenter, keyData.getJSONObject("trackInfo"));
        }

        // Runs before getTrackParams so that changes to the event data are included in params.
        translateDoTrackTargetData(presenter, event);

        //bindautoTracker的params
        Map<String, String> params = AlveNiaBasePresenter.getTrackParams(jsonObject);

        //兼容特殊组件独立处理track
        boolean needrender = translateDoTrack(presenter, event);
        if (needrender) {
            return true;
        }

        // Without an item or page context there is no UI handler, so the event counts as handled
        // with no tracker bound.
        if (presenter.getIItem() == null || presenter.getIItem().getPageContext() == null) {
            return true;
        }
        Handler handler = presenter.getIItem().getPageContext().getUIHandler();

        if (handler != null) {
            // The render view is looked up inside run(), so the binding uses whatever view the
            // presenter holds when the post executes.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    View view = presenter.getView().getRenderView();
                    try {
                        SearchUtils.addUpsData(view, jsonObject);
                        SearchUtils.bindAutoTracker(view, event.view, params, "search_auto_tracker_all");
                    } catch (Exception e) {
                        // Failures while binding are only logged, so one bad card does not break
                        // dispatch.
                        TLog.logd("SokuTrackerUtils-bindAutoTracker", e.getMessage());
                    }
                }
            });
        }
        return true;
    }

    /**
     * Uses fastjson to map the json fields onto Action. Any conversion exception is printed and
     * turned into null, which doDispatchEvent treats as nothing to navigate.
     */
    public static Action safeToAction(JSONObject jsonObject) {
        try {
            return jsonObject.toJavaObject(Action.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the "data" sub-object rather than the whole raw json. A null input gives null; if
     * any step throws, the input is returned as it was.
     */
    @Override
    public JSONObject getDesireRawJson(final AlveNiaCommonPresenter alveNiaCommonPresenter, JSONObject desireRawJson) {
        if (desireRawJson == null) {
            return null;
        }

        try {
            JSONObject data = desireRawJson.getJSONObject("data");
            if (data == null) {
                // Not put back into desireRawJson; for component raw json it is replaced below by
                // the "data" object that copyItemDataToComponent creates in desireRawJson, if it
                // creates one.
                data = new JSONObject();
            }
            // A data object already marked with the status flag is returned at once, skipping the
            // steps below.
            if (data.containsKey(ALVENIA_DESIRE_JSON_STATUS) && data.getBoolean(ALVENIA_DESIRE_JSON_STATUS)) {
                return data;
            }
            // For component raw json, the first node's data is merged into the component's own
            // "data" object and that object is used from here on.
            if (alveNiaCommonPresenter.getModel().isComponentRawJsonData()) {
                copyItemDataToComponent(desireRawJson);
                JSONObject copiedData = desireRawJson.getJSONObject("data");
                if (copiedData != null) {
                    data = copiedData;
                }
            }

            // Builds {"report":{"trackInfo":{...}}} with the common fields, merges in the parent
            // action, and stores the result on the node under "alvenia_common_action_info".
            JSONObject reportJson = new JSONObject();
            JSONObject action = new JSONObject();
            JSONObject trackInfo = new JSONObject();
            action.put("trackInfo", trackInfo);
            reportJson.put("report", action);
            appendCommonTrackParams(alveNiaCommonPresenter, trackInfo);

            Node node = alveNiaCommonPresenter.getModel().isItemRawJsonData() ? alveNiaCommonPresenter.getIItem().getProperty() : alveNiaCommonPresenter.getIItem().getComponent().getProperty();
            SearchUtils.mergeParentAction(node, reportJson);
            if (node != null && node.getRawJson() != null) {
                node.getRawJson().put("alvenia_common_action_info", reportJson);
            }

            // Size info goes into the data object under "sizeUtil", not into the outer raw json.
            setSizeUtil(data);

            // 翻译原始数据
            translateData(alveNiaCommonPresenter, data);
            // The flag is set only after translateData, so a translation that throws leaves the
            // data unmarked and the whole catch path returns the raw json.
            data.put(ALVENIA_DESIRE_JSON_STATUS, true);

            return data;
        } catch (Exception e) {
            SearchLog.f("soku_tag ", e.getMessage());
        }

        return desireRawJson;
    }

    /**
     * True only when the item's component is a TwoColComponent that reports two columns; a null
     * item or any other component gives false.
     */
    public boolean isTwoCol(ComponentItem item) {
        boolean isTwoCol = false;
        if (item != null) {
            if (item.getComponent() instanceof TwoColComponent) {
                isTwoCol = ((TwoColComponent) item.getComponent()).isTwoCol();
            }
        }
        return isTwoCol;
    }

    /**
     * 统计一些通用的埋点数据
     */
    public void appendCommonTrackParams(AlveNiaCommonPresenter alveNiaCommonPresenter, JSONObject trackInfo) {
        // A null trackInfo is ignored; the fields are written into the given object in place.
        if (trackInfo == null) {
            return;
        }
        //soku_test_ab
        if (!TextUtils.isEmpty(GlobalConfig2.tagKey)) {
            // The test tag always overwrites an existing value, while aaid and k are filled only
            // when empty.
            trackInfo.put("soku_test_ab", GlobalConfig2.tagKey);
        }

        //aaid
        if (TextUtils.isEmpty(trackInfo.getString("aaid"))) {
            trackInfo.put("aaid", SearchTrackUtils.aaid);
        }

        //k
        if (TextUtils.isEmpty(trackInfo.getString("k"))) {
            trackInfo.put("k", GlobalConfig2.channel);
        }

        //switch_pattern
        ComponentItem item = alveNiaCommonPresenter.getIItem();
        // "2" means two-column and "1" single-column; components that are not TwoColComponent get
        // no switch_pattern.
        if (item != null && item.getComponent() instanceof TwoColComponent) {
            trackInfo.put("switch_pattern", ((TwoColComponent) item.getComponent()).isTwoCol() ? "2" : "1");
        }
    }

    /**
     * Hook for subclasses to adjust the track target data before it is reported.
     */
    public void translateDoTrackTargetData(AlveNiaCommonPresenter alveNiaCommonPresenter, GaiaXTrackEvent event) {

    }

    /**
     * 兼容特殊组件独立处理track
     */
    public boolean translateDoTrack(AlveNiaCommonPresenter alveNiaCommonPresenter, GaiaXTrackEvent event) {
        // Returning true makes doDispatchDoTrack stop right after this call, before the auto
        // tracker is posted.
        return false;
    }

    /**
     * 翻译特殊卡片的原始数据
     */
    public JSONObject translateData(AlveNiaCommonPresenter alveNiaCommonPresenter, JSONObject dataJson) {
        // getDesireRawJson ignores the returned object, so an override must change dataJson in
        // place.
        return dataJson;
    }

    /**
     * Returns the card width in pixels, or -1 for no preference; getResponsiveWidth then keeps the
     * width it was given.
     */
    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel alveNiaCommonModel, Context context) {
        if (alveNiaCommonModel.isItemRawJsonData()) {
            int padding = SizeTokens.marginLeft + SizeTokens.marginRight;
            int spacing = DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.youku_column_spacing);
            // A two-column item uses 3 minus the card layout type as its column count, and other
            // items use 1; ResponsiveLayout then scales it. Example: screen 1080, padding 48,
            // spacing 12, 2 columns gives (1080 - 48 - 12) / 2 = 510.
            int spanCount = ResponsiveLayout.scaleInt(context, isTwoCol(alveNiaCommonModel.getIItem()) ? 3 - SearchUtils.getCardLayoutType(alveNiaCommonModel.getIItem()) : 1);
            // 总宽度(屏幕宽度-左右padding) - 每个item的spacing
            float width = (DisplayUtils.getScreenWidth(context) - padding - (spanCount - 1) * spacing);
            return width / spanCount;
        }

        if (alveNiaCommonModel.isComponentRawJsonData()) {
            if (alveNiaCommonModel.getIItem().getComponent().getType() == 1095) {
                // Component type 1095 takes the full row width minus the side padding
                int padding = SizeTokens.marginLeft + SizeTokens.marginRight;
                float width = 0;
                // When the right-side container is shown, its width is converted from dp to pixels
                // and subtracted.
                if (SearchUtils.isRightContainerShown(alveNiaCommonModel.getIItem().getPageContext())) {
                    width = (DisplayUtils.getScreenWidth(context) - padding) - (HomeUtils.dpToPx(context, ResCacheUtil.getInstance().rightWidth));
                } else {
                    width = (DisplayUtils.getScreenWidth(context) - padding);
                }
                return width;
            }
        }
        // Other cards fill the screen less the right container when it is shown; otherwise -1
        // leaves the width to the caller.
        if (SearchUtils.isRightContainerShown(alveNiaCommonModel.getIItem().getPageContext())) {
            return (float) (DisplayUtils.getScreenWidth(context)) - (HomeUtils.dpToPx(context, ResCacheUtil.getInstance().rightWidth));
        } else {
            return -1F;
        }
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel alveNiaCommonModel, Context context, float width) {
        // -1 is the sentinel from getDefaultDesireWidth; any other value replaces the given width.
        float result = getDefaultDesireWidth(alveNiaCommonModel, context);
        return result != -1 ? result : width;
    }

    /**
     * Returning false leaves view injection and updates to the default handling.
     */
    @Override
    public Boolean doViewInjected(AlveNiaCommonPresenter alveNiaCommonPresenter, GaiaX.m_2 nodeContext, View view) {
        return false;
    }

    @Override
    public Boolean doViewUpdated(AlveNiaCommonPresenter alveNiaCommonPresenter, GaiaX.m_2 nodeContext, View view) {
        return false;
    }

    /**
     * After the base setup, the container is set to wrap content with default gravity and the
     * render view is tagged as a search track root. Styling failures are caught as Throwable and
     * logged, so init still completes.
     */
    @Override
    public void onInit(AlveNiaCommonPresenter alveNiaCommonPresenter) {
        super.onInit(alveNiaCommonPresenter);
        AlveNiaCommonView alveNiaCommonView = alveNiaCommonPresenter.getView();
        if (alveNiaCommonView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alveNiaCommonView.getAlveNiaContainer().setLayoutParams(layoutParams);
        if (alveNiaCommonView.getAlveNiaContainer() instanceof LinearLayout) {
            ((LinearLayout) alveNiaCommonView.getAlveNiaContainer()).setGravity(0);
        }

        alveNiaCommonView.getRenderView().setTag(R.id.search_track_root_view_tag, Boolean.TRUE);

        //设置卡片样式数据
        try {
            setCardStyle(alveNiaCommonPresenter);
        } catch (Throwable throwable) {
            SearchLog.f(TAG, (throwable.getLocalizedMessage()));
        }

    }

    //设置卡片样式数据：比如说卡片的背景色
    private void setCardStyle(AlveNiaCommonPresenter presenter) {
        // The debug hint is applied before the model checks, so it appears even when no desired
        // json exists yet.
        addDebugHint(presenter, presenter.getIItem());

        //set alvenia card style data
        if (presenter.getModel() == null) {
            return;
        }
        if (presenter.getModel().getDesireRawJson() == null) {
            return;
        }

        updateCardScreen(presenter, presenter.getModel().getDesireRawJson());
    }

    //设置卡片样式数据：比如说卡片的背景色
    private void updateCardScreen(AlveNiaCommonPresenter alveNiaCommonPresenter, JSONObject desireJSONObject) {
        // Reads data.cardInfo.cardBgColor; a missing or empty colour leaves the background as it
        // is.
        if (desireJSONObject != null && desireJSONObject.containsKey("data")) {
            JSONObject data = desireJSONObject.getJSONObject("data");
            if (data != null && data.containsKey("cardInfo")) {
                JSONObject cardInfo = data.getJSONObject("cardInfo");
                if (cardInfo == null) {
                    return;
                }
                String bgColorStr = cardInfo.getString("cardBgColor");
                if (!TextUtils.isEmpty(bgColorStr)) {
                    int color = ColorParser.parseColor(bgColorStr);
                    alveNiaCommonPresenter.getView().getRenderView().setBackgroundColor(color);
                }
            }
        }
    }

    /**
     * Four fixed item types count as short-video cards; a null item gives false.
     */
    private boolean isShortVideoCard(AlveNiaCommonPresenter alveNiaCommonPresenter) {
        if (alveNiaCommonPresenter.getIItem() != null) {
            int type = alveNiaCommonPresenter.getIItem().getType();

            if (type == 31953 || type == 31954
                    || type == 31955 || type == 31909) {
                return true;
            }
        }

        return false;
    }

    /**
     * Converts cached pixel sizes to dp and adds font scale info; isLargeFont is true when the
     * font scale is above 1. Without an app context it only logs, and the data gets no "sizeUtil".
     */
    private void setSizeUtil(JSONObject desireRawJson) {
        if (GlobalConfig2.appContext == null) {
            SearchLog.f("soku_tag ", "set size util fail, Soku.context is null");
            return;
        }
        JSONObject sizeUtil = new JSONObject();
        ResCacheUtil resCacheUtil = ResCacheUtil.getInstance();
        // Re-initialised on every call before the cached sizes are read.
        resCacheUtil.initInActivity(GlobalConfig2.appContext);
        sizeUtil.put("posterWidth", HomeUtils.pxToDp(GlobalConfig2.appContext, resCacheUtil.posterWidth));
        sizeUtil.put("posterHeight", HomeUtils.pxToDp(GlobalConfig2.appContext, resCacheUtil.posterHeight));

        sizeUtil.put("posterWidthYoung", HomeUtils.pxToDp(GlobalConfig2.appContext, resCacheUtil.posterWidthYoung));
        sizeUtil.put("posterHeightYoung", HomeUtils.pxToDp(GlobalConfig2.appContext, resCacheUtil.posterHeightYoung));

        sizeUtil.put("screenShotWidth", HomeUtils.pxToDp(GlobalConfig2.appContext, resCacheUtil.screenShotWidth));
        sizeUtil.put("screenShotHeight", HomeUtils.pxToDp(GlobalConfig2.appContext, resCacheUtil.screenShotHeight));
        sizeUtil.put("screenShotHeightNew", HomeUtils.pxToDp(GlobalConfig2.appContext, resCacheUtil.screenShotHeightNew));
        sizeUtil.put("posterVerticalWidth", HomeUtils.pxToDp(GlobalConfig2.appContext, resCacheUtil.posterVerticalWidth));

        sizeUtil.put("iconScale", SizeTokens.getFontModeMaxScale());
        sizeUtil.put("fontScale", SizeTokens.getFontModeScale());
        sizeUtil.put("isLargeFont", SizeTokens.getFontModeScale() > 1);

        desireRawJson.put("sizeUtil", sizeUtil);
    }

    /*
     * 将第一个节点rawJson中的data字段值拷贝到当前rawJson的data字段中
     */
    public void copyItemDataToComponent(JSONObject itemRawJson) {
        if (itemRawJson == null) {
            return;
        }

        // A nodes array that is missing or empty, or has a null first element, leaves the json
        // untouched.
        if (itemRawJson.getJSONArray("nodes") == null || (!(itemRawJson.getJSONArray("nodes").size() > 0)) || itemRawJson.getJSONArray("nodes").getJSONObject(0) == null) {
            return;
        }

        JSONObject desireRawData = itemRawJson.getJSONObject("data");
        if (desireRawData == null) {
            // The component's "data" object is created when absent, which is how getDesireRawJson
            // can re-read it afterwards.
            desireRawData = MiscUtils.createJSONObject(itemRawJson, "data");
        }

        JSONObject dataExtra = itemRawJson.getJSONArray("nodes").getJSONObject(0).getJSONObject("data");
        if (dataExtra != null) {
            // putAll lets the first node's values overwrite keys of the same name in the component
            // data.
            desireRawData.putAll(dataExtra);
        }
    }

    // 修改单独字段显示内容
    @Override
    public Boolean doDataPipelines5(AlveNiaCommonPresenter alveNiaCommonPresenter, Map<GaiaX.g_2, GaiaX.b_2> map) {
        // With a null map nothing is registered and false is returned; otherwise a rule for the
        // "title" key is added and false is still returned.
        if (map == null) {
            return false;
        }

        GaiaX.g_2 ruleFilter = new GaiaX.g_2() {
            @Override
            public boolean isRule(String dataKey, View view) {
                return "title".equals(dataKey);
            }
        };
        GaiaX.b_2 rule = new GaiaX.b_2() {
            @Override
            public Object process(GaiaXDataEvent alveNiaDataEvent) {
                // Text values are formatted with ListUtils.formatText; any other value shows as an
                // empty string.
                if (alveNiaDataEvent != null && alveNiaDataEvent.value instanceof CharSequence) {
                    String title = alveNiaDataEvent.value.toString();
                    title = ListUtils.formatText(title);
                    return title;
                }
                return "";
            }
        };
        map.put(ruleFilter, rule);
        return false;
    }

    /**
     * Works only when debug logging is on. Two flags in the "soku.debug" preferences choose
     * whether to show the model id and a bounds background. The drawable is set as the foreground
     * even when neither flag is on.
     */
    public void addDebugHint(AlveNiaCommonPresenter alveNiaCommonPresenter, ComponentItem alveNiaBridgeBaseModelItem) {
        if (!GlobalConfig2.debugLog) {
            return;
        }
        if (alveNiaCommonPresenter == null) {
            return;
        }
        Context context = alveNiaCommonPresenter.getView().getRenderView().getContext();
        ArrayList<TextGridDrawable.TextCell> textCellList = new ArrayList<>();

        //Show card type
        boolean showCardType = context.getSharedPreferences("soku.debug", 0).getBoolean("debug.showCardType", false);
        if (showCardType) {
            textCellList.add(new TextGridDrawable.TextCell(alveNiaCommonPresenter.getModel().getId()));
        }
        TextGridDrawable drawable = new TextGridDrawable(context, textCellList);

        //show card bounds
        boolean showAlveNiaCardBounds = context.getSharedPreferences("soku.debug", 0).getBoolean("debug.showAlveNiaCardBounds", false);
        if (showAlveNiaCardBounds) {
            drawable.layout.setBackgroundResource(R.drawable.alvenia_hint_bg);
        }

        alveNiaCommonPresenter.getView().getRenderView().setForeground(drawable);
    }

    /**
     * Copies trackInfo into data.report.trackInfo, overwriting keys of the same name, then binds a
     * click-only tracker with the resulting params. A missing report or trackInfo returns before
     * any binding.
     */
    public void updateClickTrackParams(View view, JSONObject dataJSON, Map<String, String> trackInfo) {
        if (dataJSON == null || trackInfo == null) {
            return;
        }

        JSONObject keyData = dataJSON.getJSONObject("report");
        if (keyData == null) {
            return;
        }

        JSONObject reportTrack = keyData.getJSONObject("trackInfo");
        if (reportTrack == null) {
            return;
        }

        reportTrack.putAll(trackInfo);
        //bindautoTracker的params
        Map<String, String> params = AlveNiaBasePresenter.getTrackParams(dataJSON);
        AbsPresenter.bindAutoTracker(view, params, "default_click_only");
    }
}
