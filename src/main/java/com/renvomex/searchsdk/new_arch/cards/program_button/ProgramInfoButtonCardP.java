/*
 * Drives the program-button card. initView takes the SearchResultProgramButtonDTO from the item,
 * builds the episode-progress span, and re-renders only when the item or the progress changed. It
 * registers on the page event bus so a program-info refresh event can rerun initView with fresh
 * play history, and it unregisters on fragment destroy. Reservation buttons share one local
 * broadcast receiver, which rewrites the bound ButtonDTO on add or cancel broadcasts and asks the
 * view to refresh. Button clicks go to a shared helper for reservations and also post an add-items
 * request to the search service.
 */
package com.renvomex.searchsdk.new_arch.cards.program_button;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import search.util.SearchUtils;
import app.search.history.PlayHistoryCache;
import app.text.expand.SearchButtonHelper;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.common.helpers.MiscUtils;
import app.playhistory.HistoryDeleter;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramButtonDTO;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class ProgramInfoButtonCardP extends CardBasePresenter<ProgramInfoButtonCardContract.Model,
        ProgramInfoButtonCardContract.View, ComponentItem> implements ProgramInfoButtonCardContract.Presenter<ProgramInfoButtonCardContract.Model, ComponentItem> {

    /**
     * Last progress span handed to the view. It is compared with the newly built span to skip
     * redundant renders, and getWatchProgress returns it.
     */
    private SpannableString progress;
    /**
     * At most one receiver per presenter. It is created lazily on the first reserve button and
     * cleared on fragment destroy.
     */
    private ReservationBroadcastReceiver reservationBroadcastReceiver;

    public ProgramInfoButtonCardP(String cardType, String cardKey, View renderView, IService service, String from) {
        super(cardType, cardKey, renderView, service, from);
    }

    @Override
    public SpannableString getWatchProgress() {
        return progress;
    }

    @Override
    public void initView(ComponentItem item) {
        // With no property the card is hidden but keeps its space (INVISIBLE, not GONE). Nothing
        // else runs, so this item causes no event-bus registration.
        if (item.getProperty() == null) {
            mView.getRenderView().setVisibility(View.INVISIBLE);
            return;
        }

        // Only undoes the INVISIBLE set above; a view that is GONE stays GONE.
        if (mView.getRenderView().getVisibility() == View.INVISIBLE) {
            mView.getRenderView().setVisibility(View.VISIBLE);
        }

        SearchResultProgramButtonDTO buttonDTO = (SearchResultProgramButtonDTO) item.getProperty();

        // Built on every call, even for an unchanged item, because play history can change while
        // the item stays the same.
        SpannableString progress = SearchUtils.buildEpisodeSpan(buttonDTO.showId, buttonDTO.mCateId);

        boolean isProgressEquals = TextUtils.equals(this.progress, progress);

        // An mDataID of -1 means nothing is bound yet. Identity is item.hashCode(), so two items
        // with equal hash codes count as the same source.
        boolean isDataSourceSame = mDataID != -1 && mDataID == item.hashCode();

        if (isDataSourceSame && isProgressEquals) {
            //数据源相同（已经绑定过了）且历史进度也相同时，不更新 UI
            return;
        }
        // Both fields are updated before rendering, so a render that throws still counts as bound.
        // The same item with the same progress is then not rendered again.
        mDataID = item.hashCode();
        this.progress = progress;

        //渲染 UI
        try {
            mView.render(buttonDTO);
        } catch (Exception error) {
            // The failure is caught so initView still goes on to register for events. The full
            // stack trace is reported together with the button's track info.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                error.printStackTrace(pw);
                SearchUtils.reportRenderError(buttonDTO.trackInfoStr, sw.toString());
            } finally {
                pw.close();
            }
        }

        //注册事件监听
        if (!item.getPageContext().getEventBus().isRegistered(this)) {
            item.getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public void onButtonBindView(View itemView, int pos, ButtonDTO buttonDTO) {
        if (buttonDTO == null) {
            return;
        }
        // Only buttons that carry a reserve object need the receiver. Each such bind points the
        // shared receiver at this button, so when there are several reserve buttons the last one
        // bound wins.
        if (buttonDTO.reserve != null) {
            registerReceiver(buttonDTO);
        }
    }

    @Override
    public void onButtonClick(View itemView, SearchResultProgramButtonDTO buttonDTO) {
        // Both callbacks hand their UI work to the page's UI thread through runOnUIThread before
        // they touch the view or show a toast.
        SearchButtonHelper.SingletonHolder.INSTANCE.onButtonClick(itemView, buttonDTO, new SearchButtonHelper.ReservationCallback() {
            @Override
            public void onAddReservationSuccess(View itemView, final ButtonDTO buttonDTO) {
                mData.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.updateLiveReserveState(buttonDTO);
                    }
                });
            }

            @Override
            public void onAddReservationFail(View itemView, ButtonDTO buttonDTO) {
                showErrorTips();
            }
        });
        // Runs right after the click is handed to the helper, whether or not any reservation
        // callback has fired.
        postAddItems(buttonDTO);
    }

    /**
     * Builds the add-items request. vid is added only for a non-empty video id, and doc_source
     * only when mModuleVal exists and its value is non-zero (3 becomes "3"). showid, targetScope,
     * component and trackInfo are always put, even when null.
     */
    private void postAddItems(SearchResultProgramButtonDTO buttonDTO) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(buttonDTO.videoId)) {
            hashMap.put("vid", buttonDTO.videoId);
        }
        if (mModuleVal != null) {
            int doc_source = mModuleVal.doc_source;
            if (doc_source != 0) {
                hashMap.put("doc_source", String.valueOf(doc_source));
            }
        }
        hashMap.put("showid", buttonDTO.showId);
        hashMap.put("targetScope", "container");
        hashMap.put("component", mData.getComponent());
        hashMap.put("trackInfo", buttonDTO.trackInfoStr);
        mService.invokeService("key_search_request_add_items", hashMap);
    }

    private void registerReceiver(ButtonDTO button) {
        // Registered once for both the add and the cancel action; later calls only retarget its
        // buttonDTO.
        if (reservationBroadcastReceiver == null) {
            reservationBroadcastReceiver = new ReservationBroadcastReceiver(button);
            IntentFilter mIntentFilter = MiscUtils.buildIntentFilter("com.youku.action.ADD_RESERVATION", "com.youku.action.CANCEL_RESERVATION");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(reservationBroadcastReceiver, mIntentFilter);
        }
        reservationBroadcastReceiver.buttonDTO = button;
    }

    private void showErrorTips() {
        mData.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ListUtils.showToast("预约状态获取失败");
            }
        });
    }

    /**
     * Teardown errors are swallowed and printed only in debug builds, so nothing propagates out of
     * the event handler.
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        try {
            // Both steps share one try, so if unregistering the receiver throws, the event-bus
            // unregister is skipped.
            unregisterReceiver();
            getPageContext().getEventBus().unregister(this);
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) {
                t.printStackTrace();
            }
        }
    }

    private void unregisterReceiver() {
        if (reservationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(reservationBroadcastReceiver);
            // Nulling the field lets a later reserve bind create and register a fresh receiver.
            reservationBroadcastReceiver = null;
        }
    }

    /**
     * 节目信息刷新事件：按 showId 刷新播放历史
     */
    @Subscribe(eventType = {"EVENT_PROGRAM_INFO_REFRESH"}, threadMode = ThreadMode.MAIN)
    public void onFragmentResume(Event event) {
        // event.data must be a Map. A showId equal to the card's showId just re-renders. With no
        // showId, history for the card's own showId is loaded into the cache, and the card
        // re-renders only if history was found.
        Map<String, Object> map = (Map<String, Object>) event.data;
        String showId = (String) map.get("showId");
        if (showId != null && getIItem().getProperty() instanceof SearchResultProgramButtonDTO) {
            SearchResultProgramButtonDTO buttonDTO = (SearchResultProgramButtonDTO) getIItem().getProperty();
            if (buttonDTO != null && showId.equals(buttonDTO.showId)) {
                refreshPlayHistory();
            }
        } else if (showId == null && getIItem().getProperty() instanceof SearchResultProgramButtonDTO) {
            SearchResultProgramButtonDTO buttonDTO = (SearchResultProgramButtonDTO) getIItem().getProperty();
            // The event named no show, so the lookup uses the card's own showId.
            PlayHistoryInfo playHistoryInfo = HistoryDeleter.getHistoryByAlbum(getActivity(), buttonDTO.showId);
            if (playHistoryInfo != null) {
                //更新 Cache 里的播放历史数据
                PlayHistoryCache.getInstance().updateHistory(playHistoryInfo);
                refreshPlayHistory();
            }
        }
    }

    /**
     * 刷新播放历史，更新 UI
     */
    private void refreshPlayHistory() {
        // Re-running initView rebuilds the progress span; with the same item bound, it re-renders
        // only if the span changed. Exceptions are logged, not thrown.
        try {
            if (getIItem().getProperty() instanceof SearchResultProgramButtonDTO) {
                //触发 Presenter#initView 回调，更新 UI，复用 Model 即可满足更新 UI 的需求
                initView(getIItem());
            }
        } catch (Exception e) {
            SearchLog.logError(TAG, e.getMessage());
        }
    }

    /**
     * Updates the bound button in place on add or cancel reservation broadcasts whose contentId
     * matches the button's reserve id.
     */
    public class ReservationBroadcastReceiver extends BroadcastReceiver {

        /**
         * Target button. registerReceiver swaps it on each reserve bind, and onReceive changes it
         * in place before asking the view to refresh.
         */
        private ButtonDTO buttonDTO;

        public ReservationBroadcastReceiver(ButtonDTO buttonDTO) {
            this.buttonDTO = buttonDTO;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            String contentId = intent.getStringExtra("contentId");
            if (TextUtils.isEmpty(contentId)) {
                return;
            }

            String contentType = intent.getStringExtra("contentType");

            // Read once into a local so the checks and updates below act on one button.
            ButtonDTO buttonDTO = this.buttonDTO;
            if (buttonDTO == null) {
                return;
            }

            ReserveDTO reserve = buttonDTO.reserve;
            // Broadcasts for other content ids are ignored, so only the button whose reserve id
            // equals contentId changes.
            if (reserve == null || !contentId.equals(reserve.id)) {
                return;
            }

            // Missing contentType and reserveBizId are filled with defaults before the state
            // change, so the SHOW checks below see LIVE when no type was set.
            if (TextUtils.isEmpty(reserve.contentType)) {
                reserve.contentType = "LIVE";
            }

            if (TextUtils.isEmpty(reserve.reserveBizId)) {
                reserve.reserveBizId = "8480";
            }

            // Add marks the reserve as reserved and gives the button its reserved funcType,
            // visionType and label. Cancel clears it and picks visionType 6 and a different label
            // for SHOW content, 3 otherwise. Both branches set objectTitle to empty in the track
            // info.
            if (action != null && action.equals("com.youku.action.ADD_RESERVATION")) {
                reserve.isReserve = true;
                buttonDTO.funcType = 13;
                int visionType = 4;
                buttonDTO.visionType = visionType;
                buttonDTO.displayName = "已预约";
                buttonDTO.updateTrackInfoStr(new HashMap<String, String>() {{
                    put("objectTitle", "");
                }});
            } else if (action != null && action.equals("com.youku.action.CANCEL_RESERVATION")) {
                reserve.isReserve = false;
                buttonDTO.funcType = 12;
                int visionType = 3;
                if ("SHOW".equals(reserve.contentType)) {
                    visionType = 6;
                }
                buttonDTO.visionType = visionType;
                buttonDTO.displayName = "SHOW".equals(reserve.contentType) ? "\ue660预约" : "预约关注";
                buttonDTO.updateTrackInfoStr(new HashMap<String, String>() {{
                    put("objectTitle", "");
                }});
            }

            // Runs for any matching broadcast, including an action neither branch handled, and
            // posts the refresh to the page's UI thread.
            mData.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mView.updateLiveReserveState(ReservationBroadcastReceiver.this.buttonDTO);
                }
            });
        }
    }
}
