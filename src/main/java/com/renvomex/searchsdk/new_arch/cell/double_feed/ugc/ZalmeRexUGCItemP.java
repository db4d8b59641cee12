/*
 * Presents a UGC cell. initView takes a component item and skips it when it matches the last one
 * rendered. It hides the card when the model has no DTO, and otherwise renders the DTO, records
 * whether the author is live and subscribes to the page event bus. Clicks go through
 * naviToLiveOrVideo, which opens the user's or the video's action and binds click tracking;
 * opening a video first asks the container service to add items. Bus events reset the skip check
 * or re-render the view.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.ugc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.dimen.SearchLog;
import app.core.arch.item.ComponentItem;
import search.util.SearchUtils;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.domin_object.ZalmeRexComponent;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.renvomex.searchsdk.new_arch.dto.SearchUgcDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class ZalmeRexUGCItemP extends CardBasePresenter<ZalmeRexUGCContract.Model, ZalmeRexUGCContract.View, ComponentItem> implements ZalmeRexUGCContract.Presenter<ZalmeRexUGCContract.Model, ComponentItem> {
    /**
     * Set from SearchUtils.isUserLive on each initView that renders; it selects the live branch in
     * naviToLiveOrVideo.
     */
    public boolean isNewLive;
    /**
     * DTO of the last rendered item; the navigation methods and postAddItems need initView to have
     * set it first.
     */
    private SearchUgcDTO mUgcDTO;
    /**
     * Item from the latest initView call, stored even when that call returns early; isTwoCol reads
     * it.
     */
    private ComponentItem iItem;
    private Context mContext;
    /**
     * Kept only when the component property is a SearchBaseComponent; it supplies doc_source to
     * postAddItems.
     */
    private SearchBaseComponent mComponentValue;

    public ZalmeRexUGCItemP(String pageName, String spmAB, View renderView, IService service, String cardName) {
        super(pageName, spmAB, renderView, service, cardName);
        mContext = renderView.getContext();
    }

    @Override
    public ComponentItem getIItem() {
        return mData;
    }

    @Override
    public void initView(ComponentItem data) {
        iItem = data;
        // mDataID holds the last handled item's hashCode, or -1 when there is none. On the first
        // call it is -1, so the hash is recorded and the item renders. A later call with the same
        // hash returns here. onStaggeredDataChange sets it back to -1 to force a render.
        if (mDataID == -1 || mDataID != data.hashCode()) {
            mDataID = data.hashCode();
        } else {
            return;
        }
        // A null DTO hides the card with INVISIBLE, keeping its space, and returns before the bus
        // registration below. mDataID is already updated, so the same item is not retried. The
        // next item with a DTO makes the card visible again.
        if (mModel.getDTO() == null) {
            mView.getRenderView().setVisibility(View.INVISIBLE);
            return;
        } else {
            if(mView.getRenderView().getVisibility()==View.INVISIBLE){
                mView.getRenderView().setVisibility(View.VISIBLE);
            }
        }
        if (data.getComponent().getProperty() instanceof SearchBaseComponent) {
            mComponentValue = (SearchBaseComponent) data.getComponent().getProperty();
        }
        SearchUgcDTO componentDTO = (SearchUgcDTO) data.getProperty();
        mUgcDTO = componentDTO;
        // Render failures are caught here. The stack trace is sent to reportRenderError with the
        // item's track info, and the bus registration below still runs.
        try {
            isNewLive = SearchUtils.isUserLive(componentDTO);
            mView.render(mModel.getDTO());
            showGuideTips();
        } catch (Exception e) {
            StringWriter buffer = new StringWriter();
            PrintWriter pw = new PrintWriter(buffer);
            try {
                // Local logging happens only when SearchLog.DEBUG is set; the report below is sent
                // either way.
                if (SearchLog.DEBUG) {
                    SearchLog.init();
                    SearchLog.log(3, "search_tag ", "ugc presenter render error:", e);
                }
                e.printStackTrace(pw);
                SearchUtils.reportRenderError(mModel.getDTO().trackInfoStr, buffer.toString());
            } finally {
                pw.close();
            }
        }
        // Unregisters before registering on each initView that gets this far, so binding the same
        // presenter again does not subscribe it twice.
        data.getPageContext().getEventBus().unregister(this);
        data.getPageContext().getEventBus().register(this);
    }

    @Override
    public boolean isNewLive() {
        return isNewLive;
    }

    @Override
    public boolean isTwoCol() {
        // Two-column only when the item's component is a ZalmeRexComponent that reports so; a null
        // item or any other component gives false.
        if (iItem != null && iItem.getComponent() instanceof ZalmeRexComponent) {
            return ((ZalmeRexComponent) (iItem.getComponent())).isTwoCol();
        } else {
            return false;
        }
    }

    @Override
    public void naviToLive(View view) {
        SearchLog.trace("clicked");
        // Navigates with the author's action, not the video's.
        Action.nav(mUgcDTO.userDTO.action, getActivity());
    }

    @Override
    public void naviToLiveOrVideo(View view) {
        SearchLog.trace("clicked");
        HashMap<String, String> extraMap = new HashMap<>();
        // Tracking value: "2" in the two-column layout, "1" otherwise.
        extraMap.put("switch_pattern",isTwoCol()?"2":"1");
        // The live branch binds tracking built from the user DTO to the clicked view. The video
        // branch binds tracking built from the whole DTO to the card's render view.
        if (isNewLive) {
            naviToLive(view);
            AbsPresenter.bindAutoTracker(view, SearchUtils.buildTrackMapWith(mUgcDTO.userDTO,extraMap), "default_click_only");
        } else {
            naviToVideo(view);
            AbsPresenter.bindAutoTracker(mView.getRenderView(), SearchUtils.buildTrackMapWith(mUgcDTO, extraMap), "default_click_only");
        }
    }

    @Override
    public void naviToVideo(View view) {
        SearchLog.trace("clicked");
        // Asks the container to add items before navigation starts.
        postAddItems(mUgcDTO);
        Action.nav(mUgcDTO.action, getActivity());
    }

    private void postAddItems(SearchUgcDTO searchUgcDTO) {
        //发送添加条目request
        HashMap<String, Object> params = new HashMap<>();
        // Each id is sent only when set; scg_id 0 and empty strings are left out. For example,
        // scg_id 5 with only a videoid gives scgid "5" and vid.
        if (searchUgcDTO.scg_id != 0) {
            params.put("scgid", String.valueOf(searchUgcDTO.scg_id));
        }
        if (!TextUtils.isEmpty(searchUgcDTO.playlistid)) {
            params.put("playlistid", searchUgcDTO.playlistid);
        }
        if (!TextUtils.isEmpty(searchUgcDTO.videoid)) {
            params.put("vid", searchUgcDTO.videoid);
        }
        if (!TextUtils.isEmpty(searchUgcDTO.extid)) {
            params.put("extid", searchUgcDTO.extid);
        }
        if (!TextUtils.isEmpty(searchUgcDTO.sp_id)) {
            params.put("sp_id", searchUgcDTO.sp_id);
        }

        if (mComponentValue != null && mComponentValue.doc_source != 0) {
            params.put("doc_source", String.valueOf(mComponentValue.doc_source));
        }
        // These keys are always sent; component is the item's component object, not a string.
        params.put("targetScope", "container");
        params.put("component", mData.getComponent());
        params.put("trackInfo", searchUgcDTO.trackInfoStr);
        mService.invokeService("key_search_request_add_items", params);
    }

    @Subscribe(eventType = {"EVENT_STAGGERED_DATA_CHANGE"})
    public void onStaggeredDataChange(Event event) {
        // Forces the next initView to render again, even for the same item.
        mDataID = -1;
        Map params = (Map) event.data;
    }

    @Subscribe(eventType = {"EVENT_NEW_ARCH_SEARCH_RESULT_FRAGMENT_SCREEN_ORIENTATION_CHANGE"})
    public void onMessageEvent(final Event event) {
            // Re-renders the current DTO so the view picks its column layout again after the
            // orientation change.
            mView.render(mModel.getDTO());
    }


    private void showGuideTips() {
        // Only for a NewArchSearchResultActivity page; the call is posted to the UI thread through
        // the page context.
        final Activity act = mData.getPageContext().getActivity();
        if (act != null && act instanceof NewArchSearchResultActivity) {
            mData.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    ((NewArchSearchResultActivity) act).showGuideTips();
                }
            });
        }
    }
}
