/*
 * Presenter for a program cell: initView renders the model's DTO into the view and subscribes to
 * the page event bus, the layout queries read the item stored there, and clicks report the item to
 * a search service before navigating. Configuration-change events are forwarded to the view, and
 * fragment destruction unregisters the presenter. initView must run before the query methods,
 * because they dereference the stored item.
 */
package com.renvomex.searchsdk.new_arch.cell.program;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.text.expand.TypeNames;
import common.collection.ListUtils;
import app.core.debug.api.config.DebugConfig;
import search.util.SearchUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.DataDetailActivity;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.data.CommonVideoInfo;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchModuleValue;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultSeriesDTO;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class ProgramItemP extends CardBasePresenter<ProgramItemContract.Model, ProgramItemContract.View, ComponentItem> implements ProgramItemContract.Presenter<ProgramItemContract.Model, ComponentItem> {
    
    /**
     * Set in initView; the is... methods dereference it, so calling them earlier throws
     * NullPointerException.
     */
    private ComponentItem mIItem;

    public ProgramItemP(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    /**
     * Sends the clicked item to the search service under key_search_request_add_items. vid and
     * playlistid are added only when non-empty, and doc_source only when the module value exists;
     * targetScope, component and trackInfo are always put, even if null.
     */
    private void postAddItems(SearchResultProgramDTO searchResultProgramDTO) {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(searchResultProgramDTO.videoId)) {
            hashMap.put("vid", searchResultProgramDTO.videoId);
        }
        if (!TextUtils.isEmpty(searchResultProgramDTO.playlistId)) {
            hashMap.put("playlistid", searchResultProgramDTO.playlistId);
        }
        SearchModuleValue searchModuleValue = this.mModuleVal;
        if (searchModuleValue != null) {
            hashMap.put("doc_source", searchModuleValue.doc_source);
        }
        hashMap.put("targetScope", "container");
        hashMap.put("component", this.mData.getComponent());
        hashMap.put("trackInfo", searchResultProgramDTO.trackInfoStr);
        this.mService.invokeService("key_search_request_add_items", hashMap);
    }

    @Override
    public void initView(ComponentItem componentItem) {
        this.mIItem = componentItem;
        // A render failure is caught so the exception does not leave initView; its stack trace is
        // sent to reportRenderError with the item's track info, and bus registration below still
        // happens.
        try {
            this.mView.render(this.mModel.getDTO(), componentItem.getIndex());
        } catch (Exception e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            try {
                e.printStackTrace(printWriter);
                SearchUtils.reportRenderError(this.mModel.getDTO().trackInfoStr, stringWriter.toString());
            } finally {
                printWriter.close();
            }
        }
        // Registering only when not yet registered keeps repeated initView calls from adding this
        // presenter to the bus twice.
        if (!componentItem.getPageContext().getEventBus().isRegistered(this)) {
            componentItem.getPageContext().getEventBus().register(this);
        }
    }

    @Override 
    public boolean isInProgramSeries() {
        return "PHONE_SOKU_PROGRAM_SERIES".equals(TypeNames.getTypeName(this.mIItem.getComponent().getType()));
    }

    @Override 
    public boolean isInThreeProgram() {
        return "PHONE_SOKU_THREE_PROGRAM".equals(TypeNames.getTypeName(this.mIItem.getComponent().getType()));
    }

    @Override 
    public boolean isLastOneInComponent() {
        // True for the last three indexes: with 10 items, index 7 gives 10 - 7 = 3 and is true,
        // while index 6 gives 4 and is false.
        return MiscUtils.getItemCount(this.mIItem) - this.mIItem.getIndex() <= 3;
    }

    @Override 
    public boolean isLastOneInModule() {
        // True only when this item's component sits at the last index of its module's component
        // list.
        return this.mIItem.getComponent().getIndex() == this.mIItem.getModule().getComponents().size() - 1;
    }

    @Override 
    public boolean isTitleMultiLines() {
        if (this.mIItem.getComponent() == null || !(this.mIItem.getComponent().getProperty() instanceof SearchResultSeriesDTO)) {
            return false;
        }
        return ((SearchResultSeriesDTO) this.mIItem.getComponent().getProperty()).isMultiLines;
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_configuration_changed"}, threadMode = ThreadMode.MAIN)
    public void onConfigurationChangedEvent(Event event) {
        IContract$View view = this.mView;
        if (view != null) {
            ((ProgramItemContract.View) view).onConfigurationChangedEvent();
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Failures while unregistering are swallowed, and their stack trace is printed only when
        // DebugConfig reports a debug build.
        try {
            getPageContext().getEventBus().unregister(this);
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(SearchResultProgramDTO searchResultProgramDTO, int position) {
        // With no network only a toast is shown. Otherwise, when clicks are allowed, the item is
        // first reported through postAddItems, and then one navigation is tried in order: a new
        // search by query, the DTO's action, a detail page for no-resource items, or opening the
        // show as a video.
        if (!ListUtils.isNetworkAvailable()) {
            ListUtils.showToast(R.string.tips_no_network);
        } else if (ListUtils.isClickAllowed()) {
            postAddItems(searchResultProgramDTO);
            if (!TextUtils.isEmpty(searchResultProgramDTO.query)) {
                Context context = this.mContext;
                // The new search runs only inside SearchActivity; in any other context a query
                // item does nothing after postAddItems.
                if (context instanceof SearchActivity) {
                    ((SearchActivity) context).setQueryAndLaunchSearchResultActivity(false, searchResultProgramDTO.query, null, "14");
                }
            } else if (!Action.nav(searchResultProgramDTO.action, this.mContext)) {
                // Reached only when Action.nav returns false. A no-resource item opens the detail
                // page for its showId, with empty strings for a missing title or poster.
                if (searchResultProgramDTO.isNoResources()) {
                    if (!TextUtils.isEmpty(searchResultProgramDTO.showId)) {
                        BlockDTO blockDTO = searchResultProgramDTO.titleDTO;
                        DataDetailActivity.start(this.mContext, searchResultProgramDTO.showId, blockDTO != null ? blockDTO.displayName : "", searchResultProgramDTO.posterDTO != null ? searchResultProgramDTO.posterDTO.vThumbUrl : "");
                    }
                } else if (searchResultProgramDTO.isYouku() && !TextUtils.isEmpty(searchResultProgramDTO.showId)) {
                    // The showId is placed in video_id and opened through ListUtils.openVideo.
                    CommonVideoInfo commonVideoInfo = new CommonVideoInfo();
                    commonVideoInfo.video_id = searchResultProgramDTO.showId;
                    commonVideoInfo.type = 2;
                    ListUtils.openVideo(this.mContext, commonVideoInfo);
                }
            }
        }
    }
}
