/*
 * Implements a row of image tabs in search results, where picking a tab swaps the content cards
 * shown under the row. A click in doDispatchEvent uses the module JSON already cached in the tab's
 * "nodes" array, or else calls requestTab, whose response goes through parseJson. Both paths end
 * in changeTab. On the DOM thread, changeTab removes the previously selected tab's cards, inserts
 * the new tab's module or a no-result card right after the tab component, then refreshes adapters
 * on the UI thread. translateData and the width overrides size each tab through updateWidth, and
 * updateTextView and updateState tint the title background and set its selected state.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;

import app.fold.util.DisplayUtils;
import app.fold.state.ResponsiveStateManager;
import app.common.helpers.MiscUtils;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.home.util.HomeUtils;
import app.core.engine.EventDispatcher;
import app.core.template.event.gesture.GaiaXEvent;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import cms.callback.ResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.renvomex.searchsdk.new_arch.dto.SearchResultTabImgSeriesDTO;
import com.youku.arch.data.Request;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.gaiax.GaiaX;
import search.util.SearchUtils;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片tab组件
 */
public class SearchItem1516 extends SokuAlveniaBaseDistribution {

    /**
     * Does nothing unless the component property is a SearchResultTabImgSeriesDTO, which holds the
     * selected position shared by all tabs in the row. moduleJson may be null, and then a
     * no-result card is shown instead of tab content.
     */
    private void changeTab(final ItemValue tabDTO, final ComponentItem iItem, final JSONObject moduleJson) {
        if (iItem.getComponent().getProperty() instanceof SearchResultTabImgSeriesDTO) {
            iItem.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    SearchResultTabImgSeriesDTO componentDTO = (SearchResultTabImgSeriesDTO) iItem.getComponent().getProperty();
                    // Clicking the tab that is already selected leaves the cards as they are.
                    if (componentDTO.getSelectPosition() != iItem.getIndex()) {
                        //移除上一个选中的卡片
                        Node lastTabDtoNode = getLastTab(componentDTO, iItem);
                        if (lastTabDtoNode != null) {
                            JSONObject lastTabDtoData = lastTabDtoNode.data;
                            if (lastTabDtoData != null && lastTabDtoData.get("iModule") != null) {
                                IModule iModule = (IModule) lastTabDtoNode.data.get("iModule");
                                //从模块中移除卡片
                                if (iModule.getComponents() != null && iModule.getComponents().size() > 0) {
                                    int len = iModule.getComponents().size();
                                    for (int i = 0; i < len; i++) {
                                        ModuleComponent component = (ModuleComponent) iModule.getComponents().get(i);
                                        if (component != null) {
                                            iItem.getModule().removeComponent(component, false);
                                        }
                                    }
                                }
                            }
                        }
                        //添加本地已有缓存
                        if (moduleJson != null) {
                            addLocalCache(tabDTO, iItem, moduleJson);
                        } else {
                            addLocalNoResultCard(iItem);
                        }
                        // The position is recorded only after the cards are swapped, while still
                        // on the DOM thread.
                        componentDTO.setCurrentPosition(iItem.getIndex());
                        //刷新UI
                        iItem.getPageContext().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                iItem.getComponent().getInnerAdapter().notifyDataSetChanged();
                                iItem.getContainer().updateContentAdapter();
                                List<ModuleComponent> components = (List<ModuleComponent>) iItem.getModule().getComponents();
                                for (ModuleComponent component : components) {
                                    component.getAdapter().notifyDataSetChanged();
                                }
                                // Posted once more so the exposure event fires after the refreshed
                                // views have been laid out.
                                iItem.getPageContext().getUIHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MiscUtils.postEvent("EVENT_ON_UT_EXPOSURE", iItem.getPageContext().getEventBus());
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns null when the component or its items are missing, or when the stored select position
     * is not below MiscUtils.getItemCount(iItem).
     */
    private ItemValue getLastTab(SearchResultTabImgSeriesDTO componentDTO, ComponentItem iItem) {
        ItemValue lastTab = null;
        if (iItem.getComponent() != null && iItem.getComponent().getItems() != null
                && MiscUtils.getItemCount(iItem) > componentDTO.getSelectPosition()){
            ComponentItem item = (ComponentItem) iItem.getComponent().getItems().get(componentDTO.getSelectPosition());
            lastTab = item.getProperty();
        }
        return lastTab;
    }

    /**
     * Builds a module from moduleJson and splices its cards into the page module right after this
     * tab component. Exceptions from module creation are printed and swallowed, so the tab then
     * simply shows no new cards.
     */
    private void addLocalCache(final ItemValue tabDTO, ComponentItem iItem, JSONObject moduleJson){
        if (tabDTO != null && iItem != null && moduleJson != null) {
            Node node = DebugModule.buildNode(iItem.getContainer().getProperty(), moduleJson);
            SearchUtils.processNodeChildren(node);
            // The processed node replaces the tab's cached "nodes" contents only when that array
            // already holds entries. So a reply fetched for a tab whose "nodes" is missing or
            // empty is not cached, and the next click requests it again.
            JSONArray nodes = tabDTO.data.getJSONArray("nodes");
            if (nodes != null && nodes.size() > 0){
                nodes.clear();
                nodes.add(node.rawJson);
            }
            ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo<>(iItem.getPageContext());
            moduleCreateInfo.node = node;
            moduleCreateInfo.type = moduleJson.getIntValue("type");
            try {
                IModule iModule = iItem.getContainer().createModule(moduleCreateInfo);
                if (iModule != null) {
                    // 添加iModule到tab数据中
                    if (tabDTO != null && tabDTO.data != null) {
                        // Kept in the tab data so a later changeTab can find and remove exactly
                        // these cards when another tab is picked.
                        tabDTO.data.put("iModule", iModule);
                    }
                    //添加卡片到模块
                    if (iModule.getComponents() != null && iModule.getComponents().size() > 0) {
                        int len = iModule.getComponents().size();
                        for (int i = 0; i < len; i++) {
                            ModuleComponent component = (ModuleComponent) iModule.getComponents().get(i);
                            if (component != null) {
                                component.setModule(iItem.getComponent().getModule());
                                // Cards go in order right after the tab component: with the tab
                                // component at index 2 and three cards, they land at 3, 4 and 5.
                                iItem.getModule().addComponent(iItem.getComponent().getIndex() + 1 + i, component, false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every component after the tab component, then inserts one no-result card built from
     * a fixed type 1036 module JSON.
     */
    private void addLocalNoResultCard(ComponentItem componentItem){
        //删除之前对应的组件
        while (componentItem.getModule().getComponents().size() > componentItem.getComponent().getIndex() + 1){
            componentItem.getModule().removeComponent((ModuleComponent) componentItem.getModule().getComponents().get(componentItem.getModule().getChildCount() - 1), false);
        }
        //创建无结果的卡片
        String noResultCard = "{\"level\":2,\"more\":false,\"type\":1036,\"nodes\":[{\"data\":{\"noResultText\":\"尝试一下其他选项， 会有意外发现哟~\",\"errorType\":2},\"level\":3,\"more\":false,\"type\":1036,\"nodes\":[],\"style\":[{}],\"id\":0}],\"style\":[{}],\"id\":0}";
        JSONObject moduleJson = JSON.parseObject(noResultCard);
        ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo<>(componentItem.getPageContext());
        moduleCreateInfo.node = DebugModule.buildNode(componentItem.getContainer().getProperty(), moduleJson);
        moduleCreateInfo.type = moduleJson.getIntValue("type");
        try {
            // Like addLocalCache, a creation failure is printed and no card is added.
            ModuleComponent component = componentItem.getModule().createComponent(moduleCreateInfo);
            componentItem.getModule().addComponent(componentItem.getComponent().getIndex() + 1, component, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without a request when the tab has no data, no "action" or no action "extra". The
     * request parameters come from the JSON string in extra "params", and the action "report"
     * object, if present, is added as "trackInfo".
     */
    private void requestTab(final ItemValue tabDTO, final ComponentItem iItem) {
        if (tabDTO == null || tabDTO.getData() == null || tabDTO.getData().getJSONObject("action") == null) {
            return;
        }
        JSONObject extra = tabDTO.getData().getJSONObject("action").getJSONObject("extra");
        if (extra == null) return;

        JSONObject params = JSON.parseObject(extra.getString("params"));
        Map<String, String> requestMap = JSON.toJavaObject(params, Map.class);
        if (tabDTO.getData().getJSONObject("action").getJSONObject("report") != null){
            requestMap.put("trackInfo", tabDTO.getData().getJSONObject("action").getJSONObject("report").toJSONString());
        }
        Request.Builder builder = new Request.Builder();
        builder.apiName = extra.getString("apiName");
        builder.needEcode = false;
        builder.needSession = false;
        builder.needWua = false;
        // Ecode, session and WUA are all switched off for this request.
        builder.strategy = 2L;
        builder.dataParams = new HashMap<>(requestMap);
        builder.version = extra.getString("version");
        Request request = new Request(builder);

        // The listener is called with the response and passes it to parseJson together with the
        // same tab and item.
        iItem.getPageContext().getPageContainer().request(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                parseJson(tabDTO, response, iItem);
            }
        });
    }

    /**
     * Takes only the first entry of data.nodes as the tab's module. A failed response, a parse
     * exception or an empty nodes array leaves moduleJson null, so changeTab shows the no-result
     * card.
     */
    private void parseJson(final ItemValue tabDTO, IResponse response, ComponentItem iItem){
        JSONObject moduleJson = null;
        if (response !=null && response.isSuccess()) {
            try {
                //解析
                String originData = response.getRawData();
                JSONObject jsonObject = JSON.parseObject(originData);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray jsonArray = dataObject.getJSONArray("nodes");
                if (jsonArray != null && jsonArray.size() > 0) {
                    //解析出只有一个Nodes的JsonObject
                    moduleJson = jsonArray.getJSONObject(0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        changeTab(tabDTO, iItem, moduleJson);
    }


    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject rawData) {
        // updateWidth writes imgWidth, imgHeight and titleWidth into rawData before it is handed
        // to the template.
        updateWidth(presenter.getActivity(), rawData, presenter.getIItem());
        if (!rawData.containsKey("textColor")){
            rawData.put("textColor", "#ffffff");
        }
        return rawData;
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel model, Context context) {
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        // In portrait the usable width is the screen width minus both side margins; in landscape
        // the screen height is used instead. With a 1080 by 2340 screen, a 48 px margin and 4
        // tabs, (1080 - 96) / 4 gives 246 px per tab.
        int realWidth = screenHeight >= screenWidth ? (screenWidth - SizeTokens.marginLeft * 2) : screenHeight;
        return realWidth / (float) model.getIItem().getComponent().getChildCount();
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel model, Context context, float desireWidth) {
        // Recomputes from the item's own raw data, so this call also refreshes the size keys
        // stored there.
        return updateWidth(context, model.getIItem().getProperty().rawJson.getJSONObject("data"), model.getIItem());
    }

    /**
     * Returns the width of one tab in pixels, or 0 when any argument is null, and stores the sizes
     * in density-independent units. With realWidth 246, density 3 and an imgScale that parses to
     * 1.5, layoutHeight is 164 px, imgWidth is 82 and imgHeight is about 54.7.
     */
    public float updateWidth(Context context, JSONObject rawData, ComponentItem iItem) {
        if (rawData == null || iItem == null || context == null) return 0;
        int realWidth = 0;
        if (DisplayUtils.isTablet(context)) {
            // On tablets, when the right container is shown only the left pane width (leftWidth)
            // is shared among the tabs; otherwise the whole responsive width in dp is used. Either
            // value is converted to pixels before both margins are taken off.
            realWidth = HomeUtils.dpToPx(context, SearchUtils.isRightContainerShown(iItem.getPageContext()) ? ResCacheUtil.getInstance().leftWidth : ResponsiveStateManager.getInstance().getWidthDp(context)) - SizeTokens.marginLeft * 2;
            // Integer division, so any leftover pixels are dropped. A component with no children
            // would divide by zero here.
            realWidth = realWidth / iItem.getComponent().getChildCount();
        } else {
            int screenWidth = DisplayUtils.getScreenWidth(context);
            int screenHeight = DisplayUtils.getScreenHeight(context);
            realWidth = screenHeight >= screenWidth ? (screenWidth - SizeTokens.marginLeft * 2) : screenHeight;
            realWidth = realWidth / iItem.getComponent().getChildCount();
        }
        // Without an imgScale the height stays at the soku_size_50 dimension and does not follow
        // the width.
        int layoutHeight = context.getResources().getDimensionPixelOffset(R.dimen.soku_size_50);
        String imgScale = rawData.getString("imgScale");
        if (!TextUtils.isEmpty(imgScale)){
            layoutHeight = (int) (realWidth / ListUtils.parseScale(imgScale));
        }
        rawData.put("imgWidth", realWidth / context.getResources().getDisplayMetrics().density);
        rawData.put("imgHeight", layoutHeight / context.getResources().getDisplayMetrics().density);
        rawData.put("titleWidth", realWidth / context.getResources().getDisplayMetrics().density);
        return realWidth;
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        // Rapid repeated clicks are dropped by ListUtils.isClickAllowed. The method returns true
        // whether or not the click was handled.
        if (ListUtils.isClickAllowed()) {
            ItemValue tabDTO = presenter.getIItem().getProperty();
            JSONObject moduleJson = null;
            if (tabDTO != null && tabDTO.data != null) {
                JSONArray jsonArray = tabDTO.data.getJSONArray("nodes");
                if (jsonArray != null && jsonArray.size() > 0) {
                    //解析出只有一个Nodes的JsonObject
                    moduleJson = jsonArray.getJSONObject(0);
                }
            }
            // A tab that has not been loaded yet has no cached module, so it is fetched over the
            // network first.
            if (moduleJson == null){
                requestTab(tabDTO, presenter.getIItem());
            }else {
                changeTab(tabDTO, presenter.getIItem(), moduleJson);
            }

        }
        return true;
    }

    @Override
    public Boolean doViewUpdated(AlveNiaCommonPresenter presenter, GaiaX.m_2 renderRequest, View view) {
        // The title is restyled on every view update as well as on first injection, so the
        // selected highlight follows the current select position.
        updateTextView(presenter, renderRequest);
        return super.doViewUpdated(presenter, renderRequest, view);
    }

    @Override
    public Boolean doViewInjected(AlveNiaCommonPresenter presenter, GaiaX.m_2 renderRequest, View view) {
        updateTextView(presenter, renderRequest);
        return super.doViewInjected(presenter, renderRequest, view);
    }

    /**
     * Returns early when there is no event dispatcher or the template has no view named "title".
     * When the component property is not a SearchResultTabImgSeriesDTO, position 0 counts as
     * selected.
     */
    private void updateTextView(AlveNiaCommonPresenter presenter, GaiaX.m_2 renderRequest) {
        EventDispatcher eventDispatcher = GaiaX.i().h();
        if (eventDispatcher == null) {
            return;
        }
        View textView = eventDispatcher.findView(renderRequest, "title");
        if (textView == null) {
            return;
        }
        int selectPos = 0;
        if (presenter.getIItem().getComponent().getProperty() instanceof SearchResultTabImgSeriesDTO) {
            SearchResultTabImgSeriesDTO vipMsg = (SearchResultTabImgSeriesDTO) presenter.getIItem().getComponent().getProperty();
            selectPos = vipMsg.getSelectPosition();
        }
        // The render request's f field supplies the checkedColor and unCheckedColor strings.
        updateState(presenter, textView, selectPos, renderRequest.f);
    }

    public boolean isLastOneInComponent(AlveNiaCommonPresenter presenter) {
        return presenter.getIItem().getIndex() == presenter.getIItem().getComponent().getItems().size() - 1;
    }

    public boolean isFirstOneInComponent(AlveNiaCommonPresenter presenter) {
        return presenter.getIItem().getIndex() == 0;
    }

    /**
     * Both colors must be non-empty or the view is left untouched; Color.parseColor throws
     * IllegalArgumentException on a malformed color string. The first tab gets the left-edge
     * drawables, the last gets the right-edge drawables and all others the middle ones. Because
     * the first check wins, a single-tab row uses the left drawables.
     */
    public void updateState(AlveNiaCommonPresenter presenter, View textView, int selectPos, JSONObject message) {
        if (message == null) {
            return;
        }
        String checkedColor = message.getString("checkedColor");
        String unCheckedColor = message.getString("unCheckedColor");
        if (TextUtils.isEmpty(checkedColor) || TextUtils.isEmpty(unCheckedColor)) {
            return;
        }

        final ComponentItem iItem = presenter.getIItem();
        if (isFirstOneInComponent(presenter)) {
            Drawable selectedDrawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.soku_tab_img_left_icon_selected);
            if (selectedDrawable != null) {
                //正常背景色 和选择背景色
                selectedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(checkedColor), PorterDuff.Mode.SRC_ATOP));
                Drawable unselectedDrawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.soku_tab_img_left_icon_unselected);
                unselectedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(unCheckedColor), PorterDuff.Mode.SRC_ATOP));
                textView.setBackgroundDrawable(getBgSelector(selectedDrawable, unselectedDrawable));
                //正常字颜色 和 选择字颜色
                if (selectPos == iItem.getIndex()){
                    // The selected flag makes the StateListDrawable show the checked background
                    // for this tab only.
                    textView.setSelected(true);
                }else {
                    textView.setSelected(false);
                }
            }
        } else if (isLastOneInComponent(presenter)) {
            Drawable selectedDrawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.soku_tab_img_right_icon_selected);
            if (selectedDrawable != null) {
                //正常背景色 和选择背景色
                selectedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(checkedColor), PorterDuff.Mode.SRC_ATOP));
                Drawable unselectedDrawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.soku_tab_img_right_icon_unselected);
                unselectedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(unCheckedColor), PorterDuff.Mode.SRC_ATOP));
                textView.setBackgroundDrawable(getBgSelector(selectedDrawable, unselectedDrawable));
                //正常字颜色 和 选择字颜色
                if (selectPos == iItem.getIndex()){
                    textView.setSelected(true);
                }else {
                    textView.setSelected(false);
                }
            }
        } else {
            Drawable selectedDrawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.soku_tab_img_middle_icon_selected);
            if (selectedDrawable != null) {
                //正常背景色 和选择背景色
                selectedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(checkedColor), PorterDuff.Mode.SRC_ATOP));
                Drawable unselectedDrawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.soku_tab_img_middle_icon_unselected);
                unselectedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(unCheckedColor), PorterDuff.Mode.SRC_ATOP));
                textView.setBackgroundDrawable(getBgSelector(selectedDrawable, unselectedDrawable));
                //正常字颜色 和 选择字颜色
                if (selectPos == iItem.getIndex()){
                    textView.setSelected(true);
                }else {
                    textView.setSelected(false);
                }
            }
        }

    }

    /**
     * The state_selected entry must be added before the empty state set, because an empty set
     * matches every state and would hide any entry listed after it.
     */
    public StateListDrawable getBgSelector(Drawable selDrawable, Drawable unSelDrawableId) {
        StateListDrawable bgDrawable = new StateListDrawable();
        bgDrawable.addState(new int[]{android.R.attr.state_selected}, selDrawable);
        bgDrawable.addState(new int[]{}, unSelDrawableId);
        return bgDrawable;
    }
}
