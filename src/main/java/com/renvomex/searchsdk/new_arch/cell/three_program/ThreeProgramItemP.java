/*
 * Presents a program cell. initView renders the model's DTO and registers the presenter on the
 * page event bus, and it stores the item that every layout query later reads. The bus forwards
 * configuration changes to the view, and a fragment-destroy event unregisters the presenter.
 * onItemClick first checks network and login, then posts an add-items request to the service. It
 * then opens a search for the item's query, follows its action, or opens a detail page or a video,
 * depending on the DTO.
 */
package com.renvomex.searchsdk.new_arch.cell.three_program;

import android.text.TextUtils;
import android.view.View;

import search.util.SearchUtils;
import app.text.expand.TypeNames;
import common.collection.ListUtils;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.DataDetailActivity;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.data.CommonVideoInfo;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultSeriesDTO;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class ThreeProgramItemP extends
        CardBasePresenter<ThreeProgramItemContract.Model, ThreeProgramItemContract.View, ComponentItem>
        implements ThreeProgramItemContract.Presenter<ThreeProgramItemContract.Model, ComponentItem> {


    /**
     * Set in initView and dereferenced by every layout query, so those queries must not run before
     * initView.
     */
    private ComponentItem mIItem;

    public ThreeProgramItemP(String pageName, String spmB, View view, IService service, String utLogType) {
        super(pageName, spmB, view, service, utLogType);
    }

    @Override
    public void initView(ComponentItem item) {
        mIItem = item;
        // A render failure is caught and reported with the DTO's track info, so the bus
        // registration below still happens.
        try {
            mView.render(mModel.getDTO(), item.getIndex());
        }catch (Exception e){
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                e.printStackTrace(pw);
                SearchUtils.reportRenderError(mModel.getDTO().trackInfoStr, sw.toString());
            } finally {
                pw.close();
            }
        }
        // The isRegistered check keeps repeated initView calls from registering this presenter
        // twice.
        if (!item.getPageContext().getEventBus().isRegistered(this)) {
            item.getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public boolean isInProgramSeries() {
        return "PHONE_SOKU_PROGRAM_SERIES".equals(TypeNames.getTypeName(mIItem.getComponent().getType()));
    }

    @Override
    public boolean isInThreeProgram() {
        return "PHONE_SOKU_THREE_PROGRAM".equals(TypeNames.getTypeName(mIItem.getComponent().getType()));
    }

    @Override
    public boolean isLastOneInModule() {
        int curComponentIndex = mIItem.getComponent().getIndex();
        int compSize = mIItem.getModule().getComponents().size();
        // With 3 components and this one at index 2, 2 == 3 - 1 gives true.
        return curComponentIndex == compSize - 1;
    }

    @Override
    public boolean isLastOneInComponent() {
        // If 10 items are counted and this item's index is 7, count is 3 and the result is true,
        // while index 6 gives 4 and false.
        int count = MiscUtils.countItemsIn(mIItem) - mIItem.getIndex();
        return count <= 3;
    }


    @Override
    public boolean isTitleMultiLines() {
        // A missing component yields false instead of throwing.
        if (mIItem.getComponent() == null) {
            return false;
        }
        Object componentDTO = mIItem.getComponent().getProperty();
        // Only a series DTO carries the multi-line flag, and every other component type reports
        // false.
        if (componentDTO instanceof SearchResultSeriesDTO) {
            SearchResultSeriesDTO search = (SearchResultSeriesDTO) componentDTO;
            return search.isMultiLines;
        }
        return false;
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_configuration_changed", threadMode = ThreadMode.MAIN)
    public void onConfigurationChangedEvent(Event event) {
        if (mView != null) {
            mView.onConfigurationChangedEvent();
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        try {
            getPageContext().getEventBus().unregister(this);
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(SearchResultProgramDTO itemDTO, int mGlobalIndex) {
        // With no network the user gets a toast and nothing is posted or opened.
        if (!ListUtils.isNetworkAvailable()) {
            ListUtils.showToast(R.string.tips_no_network);
            return;
        }

        // A logged-out click returns silently, before any request is posted.
        if (!ListUtils.isLoggedIn()) {
            return;
        }

        // Every click that passes both checks posts the add-items request before any navigation.
        postAddItems(itemDTO);

        // A non-empty query takes priority and always ends the click, even when the context is not
        // a SearchActivity and nothing is opened.
        if (!TextUtils.isEmpty(itemDTO.query)) {
            if (mContext instanceof SearchActivity) {
                ((SearchActivity) mContext).setQueryAndLaunchSearchResultActivity(false, itemDTO.query, null, "14");
            }
            return;
        }

        // A true result means the action was handled, so no fallback navigation follows.
        if (Action.nav(itemDTO.action, mContext)) {
            return;
        }

        // Title and cover fall back to empty strings, and the detail page opens only for a
        // non-empty showId.
        if (itemDTO.isNoResources()) {
            String cover = "";
            String title = "";
            if (itemDTO.showId != null) {
                if (itemDTO.titleDTO != null) {
                    title = itemDTO.titleDTO.displayName;
                }
                if (itemDTO.posterDTO != null) {
                    cover = itemDTO.posterDTO.vThumbUrl;
                }
                if (!TextUtils.isEmpty(itemDTO.showId)){
                    DataDetailActivity.start(mContext, itemDTO.showId, title, cover);
                }
            }
        } else if (itemDTO.isYouku()) {
            if (TextUtils.isEmpty(itemDTO.showId)) {
                return;
            }
            CommonVideoInfo infoBean = new CommonVideoInfo();
            infoBean.video_id = itemDTO.showId;
            infoBean.type = 2;
            ListUtils.openVideo(mContext, infoBean);
        }
    }

    /**
     * Builds the add-items request parameters. vid and playlistid are added only when non-empty,
     * and doc_source only when module data exists, while scope, component and track info are
     * always set.
     */
    private void postAddItems(SearchResultProgramDTO itemDTO) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(itemDTO.videoId)) {
            map.put("vid", itemDTO.videoId);
        }
        if (!TextUtils.isEmpty(itemDTO.playlistId)) {
            map.put("playlistid", itemDTO.playlistId);
        }
        if (mModuleVal != null) {
            map.put("doc_source", mModuleVal.doc_source);
        }

        map.put("targetScope", "container");

        map.put("component", mData.getComponent());

        map.put("trackInfo", itemDTO.trackInfoStr);
        mService.invokeService("key_search_request_add_items", map);
    }
}
