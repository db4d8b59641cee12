/*
 * Presents a search-result program card. It binds the model's DTO into the view and routes clicks
 * on the card, thumbnail, recommendations, download and reserve buttons to navigation or to shared
 * helper calls. Reservation state reaches the view by two paths. One is this card's own add and
 * cancel calls, whose callbacks flip the DTO flag and push it to the view on the UI thread. The
 * other is local broadcasts caught by one of two receivers, one for the card's reserve DTO and one
 * for a bound button's reserve. initView registers the presenter on the page event bus, and the
 * fragment-destroy event unregisters both receivers and that subscription.
 */
package com.renvomex.searchsdk.new_arch.cards.program_base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.main.middleware.provider.biz.reservation.ReservationCallback;
import app.main.middleware.provider.biz.reservation.ReservationCancelCallback;
import youku.player.util.PlayerUtils;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.text.expand.SearchButtonHelper;
import search.util.SearchUtils;
import app.ui.group.ChildAdapter;
import app.search.sdk.chat.page.HomePageContentDelegate;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveEquitMapDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchModuleValue;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic over its model and view so subclasses can supply their own card types; the casts to the
 * base model and view throughout rely on these bounds.
 */
public class ProgramInfoCardBaseP<M extends ProgramInfoCardBaseM, V extends ProgramInfoCardBaseV> extends CardBasePresenter<M, V, ComponentItem> implements ProgramInfoCardBaseContract.Presenter<M, ComponentItem> {

    /**
     * Receiver for a button's reservation. It is created on the first bind of a button that has a
     * reserve and kept until fragment destroy, separate from reservationBroadcastReceiver so both
     * can listen at once.
     */
    private ProgramInfoCardBaseP<M, V>.ReservationBroadcastReceiver buttonReservationBroadcastReceiver;
    public Context mContext;
    /**
     * Receiver tied to the card's ReserveDTO; it is non-null only between onReserve(true) and
     * either onReserve(false) or fragment destroy.
     */
    private ProgramInfoCardBaseP<M, V>.ReservationBroadcastReceiver reservationBroadcastReceiver;

    public ProgramInfoCardBaseP(String name, String type, View view, IService iService, String config) {
        super(name, type, view, iService, config);
        SearchUtils.logNewArch("1027 ProgramInfoCardP create");
        // The view's context is reused for broadcast registration, reservation calls and
        // navigation, so register and unregister go through the same context.
        this.mContext = view.getContext();
    }

    /**
     * A language choice counts only when more than one language block exists; null or a single
     * entry gives false, and two blocks give true.
     */
    private boolean hasLanguages(SearchResultProgramDTO searchResultProgramDTO) {
        List<BlockDTO> list = searchResultProgramDTO.languageDTO;
        return list != null && list.size() > 1;
    }

    /**
     * Builds parameters for the "key_search_request_add_items" service. Playlist and video ids are
     * added only when non-empty, while showid and trackInfo are put even when null.
     */
    private void postAddItems(SearchResultProgramDTO searchResultProgramDTO) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(searchResultProgramDTO.playlistId)) {
            hashMap.put("playlistid", searchResultProgramDTO.playlistId);
        }
        if (!TextUtils.isEmpty(searchResultProgramDTO.videoId)) {
            hashMap.put("vid", searchResultProgramDTO.videoId);
        }
        SearchModuleValue searchModuleValue = this.mModuleVal;
        // A doc_source of 0 is treated as unset and omitted; a value of 3 is sent as the string
        // "3".
        if (!(searchModuleValue == null || searchModuleValue.doc_source == 0)) {
            hashMap.put("doc_source", String.valueOf(searchModuleValue.doc_source));
        }
        hashMap.put("showid", searchResultProgramDTO.showId);
        hashMap.put("targetScope", "container");
        hashMap.put("component", this.mData.getComponent());
        hashMap.put("trackInfo", searchResultProgramDTO.trackInfoStr);
        this.mService.invokeService("key_search_request_add_items", hashMap);
    }

    /**
     * Adds a reservation for the reserve's id through PlayerUtils; a missing equity map sends an
     * empty code instead of failing.
     */
    private void reservationAdd(final ReserveDTO reserveDTO) {
        Context context = this.mContext;
        String str = reserveDTO.id;
        ReserveEquitMapDTO reserveEquitMapDTO = reserveDTO.equitMap;
        PlayerUtils.reservationAddForPromotion(context, "SHOW", str, "soku", false, "53", reserveEquitMapDTO == null ? "" : reserveEquitMapDTO.vmpCode, new ReservationCallback() {
            @Override
            public void onAddReservationFail(String type, String id, String bizId, String code, String message) {
                ProgramInfoCardBaseP.this.showErrorTips();
            }

            @Override
            public void onAddReservationSuccess(boolean success, String type, String id, String bizId, String message) {
                // The flag is set before posting so the view reads the new state when the runnable
                // runs; the view update itself is posted to the UI thread.
                reserveDTO.isReserve = true;
                ProgramInfoCardBaseP.this.mData.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ProgramInfoCardBaseV) ProgramInfoCardBaseP.this.mView).updateReserveState(reserveDTO);
                    }
                });
            }
        });
    }

    /**
     * Mirror of reservationAdd for cancelling: failure shows the error toast, success clears the
     * flag and refreshes the view on the UI thread.
     */
    private void reservationCancel(final ReserveDTO reserveDTO) {
        PlayerUtils.reservationCancelForPromotion(this.mContext, "SHOW", reserveDTO.id, true, "53", new ReservationCancelCallback() {
            @Override
            public void onCancelReservationFail(String type, String id, String code, String message) {
                ProgramInfoCardBaseP.this.showErrorTips();
            }

            @Override
            public void onCancelReservationSuccess(boolean success, String type, String id, String message) {
                reserveDTO.isReserve = false;
                ProgramInfoCardBaseP.this.mData.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ProgramInfoCardBaseV) ProgramInfoCardBaseP.this.mView).updateReserveState(reserveDTO);
                    }
                });
            }
        });
    }

    /**
     * Calling this again does nothing, because the field is nulled after unregistering.
     */
    private void unregisterButtonReceiver() {
        ProgramInfoCardBaseP<M, V>.ReservationBroadcastReceiver reservationBroadcastReceiver = this.buttonReservationBroadcastReceiver;
        if (reservationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(reservationBroadcastReceiver);
            this.buttonReservationBroadcastReceiver = null;
        }
    }

    /** Tells a module showing recommendations beside the results that the chosen program changed. */
    public void showSupplySearch() {
        // Only a module of that delegate type reacts; any other module, or a null item, makes this
        // a no-op.
        if (this.mData != null && this.mData.getModule() instanceof HomePageContentDelegate) {
            ((HomePageContentDelegate) this.mData.getModule()).onRecommendNodeChanged(this.mData);
        }
    }

    @Override
    public void initView(ComponentItem componentItem) {
        // With no DTO the card is made INVISIBLE, so it keeps its space, and nothing else runs,
        // including event-bus registration.
        if (((ProgramInfoCardBaseM) this.mModel).getDTO() == null) {
            ((ProgramInfoCardBaseV) this.mView).getRenderView().setVisibility(View.INVISIBLE);
            return;
        }
        if (((ProgramInfoCardBaseV) this.mView).getRenderView().getVisibility() == View.INVISIBLE) {
            ((ProgramInfoCardBaseV) this.mView).getRenderView().setVisibility(View.VISIBLE);
        }
        SpannableString buildProgramSpan = SearchUtils.buildProgramSpan(((ProgramInfoCardBaseM) this.mModel).getDTO());
        // progress holds the last rendered span, and TextUtils.equals compares content, so an
        // identical rebuilt span counts as unchanged.
        boolean equals = TextUtils.equals(this.progress, buildProgramSpan);
        int dataId = this.mDataID;
        // Skip re-rendering only when both the bound item and the progress text are unchanged
        if (!(dataId != -1 && dataId == componentItem.hashCode() && equals)) {
            // The cache is updated before rendering, so if render throws, a later bind with the
            // same item and text is skipped and not retried. An mDataID of -1 means nothing has
            // been rendered yet.
            this.mDataID = componentItem.hashCode();
            this.progress = buildProgramSpan;
            try {
                ((ProgramInfoCardBaseV) this.mView).render(((ProgramInfoCardBaseM) this.mModel).getDTO());
            } catch (Exception e) {
                // Render failures are caught so one bad card does not break binding; the full
                // stack trace is reported as a string together with the DTO's trackInfo.
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                try {
                    e.printStackTrace(printWriter);
                    SearchUtils.reportRenderError(((ProgramInfoCardBaseM) this.mModel).getDTO().trackInfoStr, stringWriter.toString());
                } finally {
                    // The finally block closes the writer even when reporting throws.
                    printWriter.close();
                }
            }
            // initView runs on every rebind, so registration is checked first to subscribe only
            // once; it happens only after a render pass.
            if (!componentItem.getPageContext().getEventBus().isRegistered(this)) {
                componentItem.getPageContext().getEventBus().register(this);
            }
        }
    }

    @Override
    public void onButtonBindView(ChildAdapter.ChildHolder childHolder, int position, ButtonDTO buttonDTO) {
        ReserveDTO reserveDTO;
        // Only buttons carrying a reserve need reservation broadcasts; the shared receiver is
        // pointed at the most recently bound button.
        if (buttonDTO != null && (reserveDTO = buttonDTO.reserve) != null) {
            registerButtonReceiver(buttonDTO);
        }
    }

    /**
     * Delegates the click to the shared button helper. Success updates the live-reserve view on
     * the UI thread and failure shows the toast, while add-items is posted at once without waiting
     * for either callback.
     */
    public void onButtonClick(View view, SearchResultProgramDTO searchResultProgramDTO) {
        SearchButtonHelper.SingletonHolder.INSTANCE.onButtonClick(view, searchResultProgramDTO, new SearchButtonHelper.ReservationCallback() {
            @Override
            public void onAddReservationFail(View clickedView, ButtonDTO buttonDTO) {
                ProgramInfoCardBaseP.this.showErrorTips();
            }

            @Override
            public void onAddReservationSuccess(View clickedView, final ButtonDTO buttonDTO) {
                ProgramInfoCardBaseP.this.mData.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ProgramInfoCardBaseV) ProgramInfoCardBaseP.this.mView).updateLiveReserveState(buttonDTO);
                    }
                });
            }
        });
        postAddItems(searchResultProgramDTO);
    }

    @Override
    public void onDownloadClick(View view) {
        // The DTO is read from the view's item_entity tag, so binding must set that tag.
        onDownloadClick(view, (SearchResultProgramDTO) view.getTag(R.id.item_entity));
    }

    /**
     * On fragment destroy, drops both receivers and the bus subscription. Errors are swallowed and
     * printed only in debug builds, so teardown never throws into the bus.
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        try {
            unregisterReceiver();
            unregisterButtonReceiver();
            getPageContext().getEventBus().unregister(this);
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Handles the refresh event despite its name. event.data must be a Map holding "showId", and
     * only the card whose DTO has that show id re-renders; an event for show "a" leaves a card for
     * show "b" alone.
     */
    @Subscribe(eventType = {"EVENT_PROGRAM_INFO_REFRESH"}, threadMode = ThreadMode.MAIN)
    public void onFragmentResume(Event event) {
        String showId = (String) ((Map) event.data).get("showId");
        if (showId != null && getModel() != null && ((ProgramInfoCardBaseM) getModel()).getDTO() != null && showId.equals(((ProgramInfoCardBaseM) getModel()).getDTO().showId)) {
            refreshPlayHistory();
        }
    }

    @Override
    public void onItemClick(View view) {
        Object tag = view.getTag(R.id.item_entity);
        Object spmdTag = view.getTag(R.id.item_spmd);
        // Both tags are required; if either is missing, the click is ignored entirely, including
        // the add-items post.
        if (tag != null && spmdTag != null) {
            SearchResultProgramDTO searchResultProgramDTO = (SearchResultProgramDTO) tag;
            SearchUtils.handlePayAction(searchResultProgramDTO);
            String spmd = (String) spmdTag;
            postAddItems(searchResultProgramDTO);
            // The play button opens a language dialog instead of navigating when the program has
            // more than one language; any other spmd value, or one language, navigates directly.
            if (!spmd.equals("playbutton") || !hasLanguages(searchResultProgramDTO)) {
                onItemClick(searchResultProgramDTO, spmd);
            } else {
                SearchButtonHelper.SingletonHolder.INSTANCE.showLanguageDialog(view, searchResultProgramDTO);
            }
        }
    }

    /**
     * On screen rotation, re-renders the current DTO without initView's change check; errors are
     * only logged.
     */
    @Subscribe(eventType = {"EVENT_NEW_ARCH_SEARCH_RESULT_FRAGMENT_SCREEN_ORIENTATION_CHANGE"})
    public void onMessageEvent(Event event) {
        try {
            ((ProgramInfoCardBaseV) this.mView).render(((ProgramInfoCardBaseM) this.mModel).getDTO());
        } catch (Exception e) {
            SearchLog.logError(CardBasePresenter.TAG, e.getMessage());
        }
    }

    @Override
    public void onRecommendClick(View view, int position) {
        List<BlockDTO> recommends;
        // Each click handler checks ListUtils.isClickAllowed first and does nothing when it
        // returns false.
        if (ListUtils.isClickAllowed()) {
            SearchResultProgramDTO searchResultProgramDTO = (SearchResultProgramDTO) view.getTag(R.id.item_entity);
            if (!(searchResultProgramDTO == null || searchResultProgramDTO.recommendDTO == null || (recommends = searchResultProgramDTO.recommendDTO.recommends) == null)) {
                // position indexes the recommends list directly, so it must lie within its bounds.
                Action.nav(recommends.get(position).action, this.mContext);
            }
        }
    }

    @Override
    public void onReserve(boolean reserve, ReserveDTO reserveDTO) {
        // true starts listening for this DTO; if a receiver already exists, the earlier DTO is
        // kept. false stops listening.
        if (reserve) {
            registerReceiver(reserveDTO);
        } else {
            unregisterReceiver();
        }
    }

    @Override
    public void onReserveClick(View view) {
        ReserveDTO reserveDTO;
        if (ListUtils.isClickAllowed()) {
            Object tag = view.getTag(R.id.item_entity);
            if (tag instanceof SearchResultProgramDTO) {
                SearchResultProgramDTO searchResultProgramDTO = (SearchResultProgramDTO) tag;
                // Ignored when there is no reserve or its id is empty. Otherwise the stored
                // isReserve flag chooses cancel or add, so it must match the current state, which
                // the callbacks and receivers keep up to date.
                if (!((reserveDTO = searchResultProgramDTO.reserve) == null || TextUtils.isEmpty(reserveDTO.id))) {
                    if (searchResultProgramDTO.reserve.isReserve) {
                        reservationCancel(searchResultProgramDTO.reserve);
                    } else {
                        reservationAdd(searchResultProgramDTO.reserve);
                    }
                }
            }
        }
    }

    @Override
    public void onThumbnailClick(View view) {
        SearchBaseDTO searchBaseDTO;
        if (ListUtils.isClickAllowed()) {
            SearchResultProgramDTO searchResultProgramDTO = (SearchResultProgramDTO) view.getTag(R.id.item_entity);
            // Navigates with the thumbnail button's action only when both the DTO and that button
            // are present.
            if (searchResultProgramDTO != null && (searchBaseDTO = searchResultProgramDTO.thumbnailButtonDTO) != null) {
                Action.nav(searchBaseDTO.action, this.mContext);
            }
        }
    }

    @Subscribe(eventType = {"EVENT_TIPS_DATA_CHANGE"})
    public void onTipsDataChange(Event event) {
    }

    /**
     * Re-renders the whole DTO so a changed play history shows; render errors are only logged.
     */
    private void refreshPlayHistory() {
        try {
            ((ProgramInfoCardBaseV) this.mView).render(((ProgramInfoCardBaseM) this.mModel).getDTO());
        } catch (Exception e) {
            SearchLog.logError(CardBasePresenter.TAG, e.getMessage());
        }
    }

    private void registerButtonReceiver(ButtonDTO buttonDTO) {
        // Created and registered once for both add and cancel actions; later calls only swap the
        // button, so one receiver follows the latest bound button.
        if (this.buttonReservationBroadcastReceiver == null) {
            this.buttonReservationBroadcastReceiver = new ReservationBroadcastReceiver((ReserveDTO) null, buttonDTO);
            IntentFilter filter = MiscUtils.createIntentFilter("com.youku.action.ADD_RESERVATION", "com.youku.action.CANCEL_RESERVATION");
            LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.buttonReservationBroadcastReceiver, filter);
        }
        this.buttonReservationBroadcastReceiver.buttonDTO = buttonDTO;
    }

    /**
     * Last rendered progress span, compared in initView to skip redundant renders.
     */
    private SpannableString progress;

    public void onDownloadClick(View view, SearchResultProgramDTO searchResultProgramDTO) {
        if (ListUtils.isClickAllowed()) {
            // A buttonType of 4 navigates with the right button's own action; every other value
            // goes to the helper's VIP-episode handling.
            if (searchResultProgramDTO.rightButtonDTO.buttonType.intValue() == 4) {
                SearchBaseDTO searchBaseDTO = searchResultProgramDTO.rightButtonDTO;
                if (searchBaseDTO != null) {
                    Action.nav(searchBaseDTO.action, view.getContext());
                    return;
                }
                return;
            }
            SearchButtonHelper.SingletonHolder.INSTANCE.handleVipEpisodeClick(view, searchResultProgramDTO, searchResultProgramDTO.rightButtonDTO);
        }
    }

    private void onItemClick(SearchResultProgramDTO searchResultProgramDTO, String spmd) {
        if (ListUtils.isClickAllowed()) {
            // "continueplay" uses continue-play navigation; any other spmd uses the plain action.
            if (TextUtils.equals(spmd, "continueplay")) {
                Action.navForContinuePlay(searchResultProgramDTO.action, this.mContext);
            } else {
                Action.nav(searchResultProgramDTO.action, this.mContext);
            }
        }
    }

    private void registerReceiver(ReserveDTO reserveDTO) {
        // The first DTO wins: a second onReserve(true) with another DTO keeps the old receiver, so
        // onReserve(false) must come first to switch DTOs.
        if (this.reservationBroadcastReceiver == null) {
            this.reservationBroadcastReceiver = new ReservationBroadcastReceiver(reserveDTO, (ButtonDTO) null);
            IntentFilter filter = MiscUtils.createIntentFilter("com.youku.action.ADD_RESERVATION", "com.youku.action.CANCEL_RESERVATION");
            LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.reservationBroadcastReceiver, filter);
        }
    }

    private void showErrorTips() {
        // Posted to the UI thread because the toast touches the UI and the callers include
        // reservation callbacks.
        this.mData.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ListUtils.showToast("预约状态获取失败");
            }
        });
    }

    private void unregisterReceiver() {
        ProgramInfoCardBaseP<M, V>.ReservationBroadcastReceiver reservationBroadcastReceiver = this.reservationBroadcastReceiver;
        if (reservationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(reservationBroadcastReceiver);
            this.reservationBroadcastReceiver = null;
        }
    }

    /**
     * Works in one of two modes set by its constructor. With a reserveDTO it updates the card's
     * reserve state; otherwise it updates the bound button's reserve. The reserveDTO mode takes
     * precedence.
     */
    public class ReservationBroadcastReceiver extends BroadcastReceiver {
        public ButtonDTO buttonDTO;
        private ReserveDTO reserveDTO;

        public ReservationBroadcastReceiver(ReserveDTO reserveDTO, ButtonDTO buttonDTO) {
            this.reserveDTO = reserveDTO;
            this.buttonDTO = buttonDTO;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String contentId = intent.getStringExtra("contentId");
            // Broadcasts without an action or contentId are ignored, and contentId must equal the
            // tracked reserve's id: a tracked id "x" ignores a broadcast for "y".
            if (action != null && !TextUtils.isEmpty(contentId)) {
                intent.getStringExtra("contentType");
                ReserveDTO currentReserve = this.reserveDTO;
                if (currentReserve != null) {
                    if (!contentId.equals(currentReserve.id)) {
                        return;
                    }
                    if (action.equals("com.youku.action.ADD_RESERVATION")) {
                        this.reserveDTO.isReserve = true;
                        ((ProgramInfoCardBaseV) ProgramInfoCardBaseP.this.mView).updateReserveState(this.reserveDTO);
                    } else if (action.equals("com.youku.action.CANCEL_RESERVATION")) {
                        this.reserveDTO.isReserve = false;
                        ((ProgramInfoCardBaseV) ProgramInfoCardBaseP.this.mView).updateReserveState(this.reserveDTO);
                    }
                } else if (this.buttonDTO != null) {
                    final ReserveDTO reserve = this.buttonDTO.reserve;
                    if (reserve != null && contentId.equals(reserve.id)) {
                        // A missing content type and biz id are filled with defaults before the
                        // state change, so later use of this reserve has values.
                        if (TextUtils.isEmpty(reserve.contentType)) {
                            reserve.contentType = "LIVE";
                        }
                        if (TextUtils.isEmpty(reserve.reserveBizId)) {
                            reserve.reserveBizId = "8480";
                        }
                        if (action.equals("com.youku.action.ADD_RESERVATION")) {
                            reserve.isReserve = true;
                            ButtonDTO reservedButton = this.buttonDTO;
                            // On add, the button switches to its reserved form, with funcType 13,
                            // visionType 4 and the reserved label, and the trackInfo objectTitle
                            // is cleared.
                            reservedButton.funcType = 13;
                            reservedButton.visionType = 4;
                            "SHOW".equals(reserve.contentType);
                            reservedButton.displayName = "\u5df2\u9884\u7ea6";
                            this.buttonDTO.updateTrackInfoStr(new HashMap<String, String>() {
                                {
                                    put("objectTitle", "");
                                }
                            });
                        } else if (action.equals("com.youku.action.CANCEL_RESERVATION")) {
                            this.buttonDTO.reserve.isReserve = false;
                            ButtonDTO cancelledButton = this.buttonDTO;
                            cancelledButton.funcType = 12;
                            // On cancel, funcType returns to 12, and the vision type and label
                            // depend on the content type: 6 for "SHOW", 3 otherwise.
                            cancelledButton.visionType = "SHOW".equals(reserve.contentType) ? 6 : 3;
                            this.buttonDTO.displayName = "SHOW".equals(reserve.contentType) ? "\ue660\u9884\u7ea6" : "\u9884\u7ea6\u5173\u6ce8";
                            this.buttonDTO.updateTrackInfoStr(new HashMap<String, String>() {
                                {
                                    put("objectTitle", "");
                                }
                            });
                        }
                        // The button view is refreshed on the UI thread after any matching
                        // broadcast; an action that is neither add nor cancel still re-renders the
                        // button with only the defaults filled.
                        ProgramInfoCardBaseP.this.mData.getPageContext().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ((ProgramInfoCardBaseV) ProgramInfoCardBaseP.this.mView).updateLiveReserveState(ReservationBroadcastReceiver.this.buttonDTO);
                            }
                        });
                    }
                }
            }
        }
    }
}
