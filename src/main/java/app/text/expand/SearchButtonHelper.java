/*
 * Routes clicks on search result program buttons to reservation, language, continue-play,
 * VIP-episode or plain navigation handling. onButtonClick reads the ButtonDTO and spmd tags stored
 * on the clicked view, runs the pay action hook, then picks a branch by funcType and then by spmd.
 * Reservation outcomes are handed to SokuButtonHelper$3 or $4 along with the caller's callback.
 * handleVipEpisodeClick queries the user's power asynchronously and then either shows a cache
 * dialog with click tracking or starts a download and navigates.
 */
package app.text.expand;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dialog.LanguageDialogNewArch;
import app.search.sdk.arch.cell.LanguageSwitchHandler;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveEquitMapDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramButtonDTO;
import com.renvomex.searchsdk.new_arch.utils.SokuButtonHelper$3;
import com.renvomex.searchsdk.new_arch.utils.SokuButtonHelper$4;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.cache.commonui.YKCacheCommonDialog;
import com.youku.vip.info.VipUserService;

import java.util.HashMap;
import java.util.Objects;

import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.vip.power.UserActionListener;
import app.core.feed.interaction.effect.DownloadHelper;
import youku.player.util.PlayerUtils;
import search.util.SearchUtils;

public class SearchButtonHelper {

    public static class SingletonHolder {
        /**
         * Created on first access of the holder class, through the JVM's class initialization.
         */
        public static final SearchButtonHelper INSTANCE = new SearchButtonHelper();
    }

    public void onButtonClick(View view, SearchResultProgramButtonDTO programButtonDTO, ReservationCallback callback) {
        // checkClickEvent gates the whole handler, so rejected clicks do nothing; a null program
        // DTO is ignored too.
        if (ListUtils.checkClickEvent() && programButtonDTO != null) {
            // The binder must set the R.id.item_entity and R.id.item_spmd tags on the view.
            // Without the entity tag the click is dropped.
            ButtonDTO buttonDTO = (ButtonDTO) view.getTag(R.id.item_entity);
            if (buttonDTO == null) {
                return;
            }
            // The pay action hook runs for every tagged button before any branch is chosen.
            SearchUtils.handlePayAction(programButtonDTO);
            String spmd = (String) view.getTag(R.id.item_spmd);
            int funcType = buttonDTO.funcType;
            // funcType is checked before spmd, so a button with funcType 12 or 13 never reaches
            // the language or continue branches.
            if (funcType == 12) {
                ReserveDTO reserve = buttonDTO.reserve;
                // A reservation needs a non-empty id, or the click does nothing. A missing
                // contentType or reserveBizId gets a default that is written back into the shared
                // DTO.
                if (reserve != null && !TextUtils.isEmpty(reserve.id)) {
                    if (TextUtils.isEmpty(reserve.contentType)) {
                        reserve.contentType = "LIVE";
                    }
                    if (TextUtils.isEmpty(reserve.reserveBizId)) {
                        reserve.reserveBizId = "8480";
                    }
                    Context context = view.getContext();
                    ReserveEquitMapDTO equitMap = reserve.equitMap;
                    // A null equitMap sends an empty vmp code.
                    PlayerUtils.reservationAddForPromotion(context, reserve.contentType, reserve.id, "searchapp", false, reserve.reserveBizId,
                            equitMap == null ? "" : equitMap.vmpCode,
                            new SokuButtonHelper$3(this, reserve, buttonDTO, callback, view));
                }
            } else if (funcType == 13) {
                ReserveDTO reserve = buttonDTO.reserve;
                if (reserve != null && !TextUtils.isEmpty(reserve.id)) {
                    if (TextUtils.isEmpty(reserve.contentType)) {
                        reserve.contentType = "LIVE";
                    }
                    if (TextUtils.isEmpty(reserve.reserveBizId)) {
                        reserve.reserveBizId = "8480";
                    }
                    // Cancelling follows the same id check and defaults as adding, but passes true
                    // where adding passes false.
                    PlayerUtils.reservationCancelForPromotion(view.getContext(), reserve.contentType, reserve.id, true,
                            reserve.reserveBizId, new SokuButtonHelper$4(this, reserve, buttonDTO, callback, view));
                }
            } else if ("language".equals(spmd)) {
                showLanguageDialog(view, programButtonDTO);
            } else if ("continue".equals(spmd)) {
                Action.navForContinuePlay(buttonDTO.action, view.getContext());
            } else if (3 == buttonDTO.funcType) {
                handleVipEpisodeClick(view, programButtonDTO, buttonDTO);
            } else {
                Action.nav(buttonDTO.action, view.getContext());
            }
        }
    }

    public void handleVipEpisodeClick(final View view, SearchResultProgramButtonDTO searchResultProgramButtonDTO, final SearchBaseDTO searchBaseDTO) {
        Activity activity;
        // The view and DTO must be non-null; searchResultProgramButtonDTO is dereferenced without
        // a check.
        if (searchBaseDTO != null && view != null) {
            // Only allVipEpisode == 1 goes through the power check; any other value navigates
            // right away.
            if (searchResultProgramButtonDTO.allVipEpisode == 1) {
                SearchLog.log("allVipEpisode ==1");
                Context context = view.getContext();
                // Unwrap the context until the hosting activity is found
                while (true) {
                    if (context instanceof ContextWrapper) {
                        if (!(context instanceof Activity)) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            activity = (Activity) context;
                            break;
                        }
                    } else {
                        activity = null;
                        break;
                    }
                }
                // If the wrapper chain holds no Activity, the click is dropped after logging.
                if (activity == null) {
                    SearchLog.log("stup activity is null");
                    return;
                }
                // These values are captured as finals for the asynchronous callback, which may run
                // after this method has returned.
                final Activity hostActivity = activity;
                final String showId = searchResultProgramButtonDTO.showId;
                final String videoId = searchResultProgramButtonDTO.videoId;
                int initTrigger = VipUserService.initTrigger;

                VipUserService.Holder.INSTANCE.queryPowerWithCallback(100024, "10009", new UserActionListener.BooleanCallback() {

                    @Override
                    public void onResult(boolean hasPower) {
                        SearchLog.log("onDownloadClick have Power " + hasPower);
                        // Without power, a cache dialog is shown from the host activity and the
                        // click is tracked with objectTitle added to track_info. Navigation is
                        // skipped.
                        if (!hasPower) {
                            SearchButtonHelper searchButtonHelper = SearchButtonHelper.this;
                            Objects.requireNonNull(searchButtonHelper);
                            YKCacheCommonDialog yKCacheCommonDialog = new YKCacheCommonDialog("search", 9);
                            yKCacheCommonDialog.videoId = videoId;
                            yKCacheCommonDialog.showId = showId;
                            yKCacheCommonDialog.showFromActivity(hostActivity);
                            HashMap<String, String> buildTrackMap = (HashMap<String, String>) SearchUtils.buildTrackMap(searchBaseDTO);
                            if (buildTrackMap.containsKey("track_info")) {
                                String trackInfo = buildTrackMap.get("track_info");
                                if (!TextUtils.isEmpty(trackInfo)) {
                                    // Malformed track_info JSON is logged, and the original string
                                    // is kept in the map.
                                    try {
                                        JSONObject parseObject = JSON.parseObject(trackInfo);
                                        parseObject.put("objectTitle", "去购买");
                                        buildTrackMap.put("track_info", parseObject.toJSONString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            AbsPresenter.bindAutoTracker(view, buildTrackMap, "default_click_only");
                            return;
                        }
                        if (view != null) {
                            // A download starts only when the view has no tag under key -9003, but
                            // navigation happens either way.
                            if (view.getTag(-9003) == null) {
                                DownloadHelper.start(view, null);
                            }
                            Action.nav(searchBaseDTO.action, view.getContext());
                        }
                    }
                });
                return;
            }
            SearchLog.log("allVipEpisode !=1");
            Action.nav(searchBaseDTO.action, view.getContext());
        }
    }

    public void showLanguageDialog(View view, SearchResultProgramButtonDTO programButtonDTO) {
        LanguageDialogNewArch dialog = new LanguageDialogNewArch(view.getContext());
        // The selection listener is bound to this DTO, and the dialog's blocks come from its
        // languageDTO.
        dialog.selectListener = new LanguageSwitchHandler.LanguageSelectListener(programButtonDTO);
        dialog.blocks = programButtonDTO.languageDTO;
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static class ReservationCallback {
        public void onAddReservationFail(View view, ButtonDTO dto) {
            throw null;
        }

        public void onAddReservationSuccess(View view, ButtonDTO dto) {
            throw null;
        }
    }

}
