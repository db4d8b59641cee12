/*
 * Presenter that reads the item's program DTO, builds a watch-progress span from the show and
 * category ids, and asks the view to render only when the item or that span changed. After a bind
 * it subscribes to the page event bus, where it adjusts the button margin on configuration change,
 * unregisters on fragment destroy and rechecks play history on a refresh event. Button clicks go
 * to a shared button helper whose reservation result refreshes the view or shows a toast, followed
 * by an add-items request to the search service.
 */
package com.renvomex.searchsdk.new_arch.cards.program_pad;

import android.text.SpannableString;
import android.text.TextUtils;

import search.util.SearchUtils;
import app.search.history.PlayHistoryCache;
import app.text.expand.SearchButtonHelper;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.ui.group.ChildAdapter;
import app.playhistory.HistoryDeleter;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchModuleValue;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramInfoDTO;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class ProgramInfoPadCardP extends CardBasePresenter<ProgramInfoPadCardContract.Model, ProgramInfoPadCardContract.View, ComponentItem> implements
        ProgramInfoPadCardContract.Presenter<ProgramInfoPadCardContract.Model, ComponentItem> {


    public ProgramInfoPadCardP(String cardName, String moduleName, android.view.View cardView, IService iService, String historyId) {
        super(cardName, moduleName, cardView, iService, historyId);
    }

    /**
     * Progress span from the latest initView; null until the first bind with a property, and
     * handed to the view's button adapter.
     */
    private SpannableString progress;

    @Override
    public SpannableString getWatchProgress() {
        return progress;
    }

    @Override
    public void initView(ComponentItem data) {
        // A null property hides the card but keeps its space (INVISIBLE, not GONE); the next bind
        // with data makes it visible again.
        if (data.getProperty() == null) {
            mView.getRenderView().setVisibility(android.view.View.INVISIBLE);
            return;
        }

        if (mView.getRenderView().getVisibility() == android.view.View.INVISIBLE) {
            mView.getRenderView().setVisibility(android.view.View.VISIBLE);
        }

        SearchResultProgramInfoDTO programDTO = (SearchResultProgramInfoDTO) data.getProperty();
        SpannableString lastProgress = SearchUtils.buildEpisodeSpan(programDTO.showId, programDTO.mCateId);
        //判断id和进度是否一致
        boolean b = mDataID != -1 && mDataID == data.hashCode();
        boolean c = TextUtils.equals(progress, lastProgress);
        if (b && c) {
            return;
        }
        mDataID = data.hashCode();
        progress = lastProgress;
        try {
            mView.render(programDTO);
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                e.printStackTrace(pw);
                SearchUtils.reportRenderError(programDTO.trackInfoStr, sw.toString());
            } finally {
                pw.close();
            }
        }
        // The isRegistered check keeps repeated binds from subscribing this presenter twice.
        if (!data.getPageContext().getEventBus().isRegistered(this)) {
            data.getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public void onButtonClick(android.view.View view, SearchResultProgramInfoDTO dto) {
        // Reservation success posts the button refresh to the UI thread and failure shows a toast;
        // postAddItems below runs right after this call, without waiting for either callback.
        SearchButtonHelper.SingletonHolder.INSTANCE.onButtonClick(view, dto, new SearchButtonHelper.ReservationCallback() {
            @Override
            public void onAddReservationSuccess(android.view.View view, ButtonDTO buttonDTO) {
                mData.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.updateLiveReserveState(buttonDTO);
                    }
                });

            }

            @Override
            public void onAddReservationFail(android.view.View view, ButtonDTO buttonDTO) {
                showErrorTips();
            }
        });
        postAddItems(dto);
    }

    @Override
    public void onButtonBindView(ChildAdapter.ChildHolder holder, int position, ButtonDTO dto) {

    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_configuration_changed", threadMode = ThreadMode.MAIN)
    public void onConfigurationChangedEvent(Event event) {
        if (mView != null) {
            // On a fragment configuration change the button row's right margin is recomputed from
            // the new screen size.
            mView.setButtonViewMarginRight();
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Unregistering failures are swallowed; the stack trace is printed only in debug builds.
        try {
            getPageContext().getEventBus().unregister(this);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(eventType = "EVENT_PROGRAM_INFO_REFRESH", threadMode = ThreadMode.MAIN)
    public void onFragmentResume(Event event) {
        // The event data must be a Map; its showId entry selects which cards refresh.
        Map map = (Map) event.data;
        String showId = (String) map.get("showId");
        //判断是否需要刷新播放记录
        if (showId != null
                && getIItem().getProperty() instanceof SearchResultProgramButtonDTO) {
            SearchResultProgramButtonDTO dto = (SearchResultProgramButtonDTO) getIItem().getProperty();
            if (dto != null && showId.equals(dto.showId)) {
                //更新播放历史
                refreshPlayHistory();
            }
        } else if (showId == null && getIItem().getProperty() != null) {
            SearchResultProgramButtonDTO dto = (SearchResultProgramButtonDTO) getIItem().getProperty();
            //showId为空时重新读取当前节目的播放历史
            PlayHistoryInfo playHistoryInfo = HistoryDeleter.getHistoryByAlbum(getActivity(), dto.showId);
            if (playHistoryInfo != null) {
                PlayHistoryCache.getInstance().updateHistory(playHistoryInfo);
                refreshPlayHistory();
            }
        }
    }

    /**
     * 播放历史刷新
     */
    private void refreshPlayHistory() {
        // Reuses initView, so the card re-renders only if the rebuilt progress span differs from
        // the stored one; errors are logged, not thrown.
        try {
            ComponentItem data = getIItem();
            if (data.getProperty() instanceof SearchResultProgramButtonDTO) {
                initView(data);
            }
        } catch (Exception e) {
            SearchLog.logError(TAG, e.getMessage());
        }
    }

    /**
     * Shows the reservation-failure toast through runOnUIThread, so the callback may call it from
     * any thread.
     */
    private void showErrorTips() {
        //预约状态获取失败
        mData.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ListUtils.showToast("预约状态获取失败");
            }
        });
    }

    private void postAddItems(SearchResultProgramButtonDTO programDTO) {
        // vid and doc_source are added only when present, so with an empty videoId and doc_source
        // 0 the map holds just showid, targetScope, component and trackInfo.
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(programDTO.videoId)) {
            params.put("vid", programDTO.videoId);
        }
        if (this.mModuleVal != null) {
            int doc_source = this.mModuleVal.doc_source;
            if (doc_source != 0) {
                params.put("doc_source", String.valueOf(doc_source));
            }
        }
        params.put("showid", programDTO.showId);
        params.put("targetScope", "container");
        params.put("component", this.mData.getComponent());
        params.put("trackInfo", programDTO.trackInfoStr);
        this.mService.invokeService("key_search_request_add_items", params);
    }
}
