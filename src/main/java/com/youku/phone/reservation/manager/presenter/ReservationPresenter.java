/*
 * Coordinates reservation requests between callers and the ReservationRepository. Each public
 * method first checks for an internet connection, and the add methods also check activity state
 * and login. It then passes a typed request to the repository and turns the repository callback
 * into the matching listener success or fail call, carrying a RequestError. A single add runs
 * addReservation, then AppUtils2.requestAsac, then realAddReservation, then
 * popDialogAfterReservation on the UI thread. That last step chooses between a reward page, a
 * calendar/push dialog, or a toast with an optional popup. When login is missing, a LoginFlow
 * starts, and a successful login re-enters the same public method with the same arguments.
 */
package com.youku.phone.reservation.manager.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import common.app.feature.ui.FeedModule;
import common.app.feature.ui.LoginFlow;
import common.app.feature.ui.LoginFlow.LoginCallback;
import common.app.feature.ui.MaterialResult;
import app.task.util.AppUtils2;
import common.app.user.account.state.LoginHelper;
import common.debug.config.DebugSettings;
import common.support.util.base.lang.check.Checks.Logger2;

import com.youku.phone.dialog.ReservationCalendarDialog;
import com.youku.phone.offline.helper.OfflineHelper;
import com.youku.phone.reservation.manager.ReservationManager.IOnAddReservationListener;
import com.youku.phone.reservation.manager.ReservationManager.IOnBatchAddReservationListener;
import com.youku.phone.reservation.manager.ReservationManager.IOnCancelReservationListener;
import com.youku.phone.reservation.manager.ReservationManager.IOnQueryReservationCountListener;
import com.youku.phone.reservation.manager.ReservationManager.IOnQueryReservationListener;
import com.youku.phone.reservation.manager.ReservationManager.IOnReservationRewardListener;
import com.youku.phone.reservation.manager.ReservationManager.RequestError;
import com.youku.phone.reservation.manager.calendar.CalendarHelper;
import com.youku.phone.reservation.manager.data.RequestTask;
import com.youku.phone.reservation.manager.data.ResponseTask;
import com.youku.phone.reservation.manager.data.reponseBean.ReponseReservationTask;
import com.youku.phone.reservation.manager.data.reponseBean.ResponseAwardCacheTask;
import com.youku.phone.reservation.manager.data.reponseBean.ResponseBatchTask;
import com.youku.phone.reservation.manager.data.reponseBean.RightInfo;
import com.youku.phone.reservation.manager.data.requestBean.RequestAwardCacheTask;
import com.youku.phone.reservation.manager.data.requestBean.RequestOptionTask;
import com.youku.phone.reservation.manager.data.requestBean.RequestReservationTask;
import com.youku.phone.reservation.manager.data.source.ReservationConfigs.ReservationConfigsForApi;
import com.youku.phone.reservation.manager.data.source.ReservationDataSource.LoadTasksCallback;
import com.youku.phone.reservation.manager.data.source.ReservationRepository;
import com.youku.phone.reservation.manager.data.source.ReservationShowType;
import com.youku.phone.reward.ui.RewardActivity;
import com.youku.service.push.utils.PushManager;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless apart from the repository and a main-thread Handler, so one instance can serve many
 * concurrent requests; each request carries its own context, task and listener through the
 * anonymous callbacks.
 */
public class ReservationPresenter implements ReservationContract.Presenter {
    /**
     * Only read inside the debug-guarded failure branches below.
     */
    private static String TAG = "ReservationCacheDataSource";
    /**
     * Bound to the main looper so ShowToast can be called from repository callbacks on any thread
     * and still show the toast on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ReservationRepository mTasksRepository;

    /**
     * Validates the repository with Logger2.checkNotNull before storing it, since every request
     * method below dereferences it.
     */
    public ReservationPresenter(ReservationRepository reservationRepository) {
        Logger2.checkNotNull(reservationRepository, "tasksRepository cannot be null");
        this.mTasksRepository = reservationRepository;
    }

    /**
     * The flag lets callers honour a showSDKToast setting: when it is false nothing is posted.
     * When it is true, the toast is always queued on the main Handler, never shown inline, so it
     * appears after the current UI-thread work finishes.
     */
    private void ShowToast(final Context context, boolean flag, final String str) {
        if (flag) {
            this.mHandler.post(new Runnable() {
                public void run() {
                    FeedModule.showToast(context, str);
                }
            });
        }
    }

    /**
     * Builds a save-switch-option request whose option name is fixed to "sync_to_tpp_auth", with
     * src and value taken from the arguments; both repository outcomes are ignored.
     */
    private void callTicketNetWork(String str, String str2) {
        RequestOptionTask requestOptionTask = new RequestOptionTask();
        requestOptionTask.apiNameForCode = ReservationConfigsForApi.SAVE_SWITCH_OPTION;
        requestOptionTask.optionName = "sync_to_tpp_auth";
        requestOptionTask.src = str;
        requestOptionTask.optionValue = str2;
        this.mTasksRepository.saveSaveSwitchOption(requestOptionTask, new LoadTasksCallback() {
            public void onSuccess(ResponseTask responseTask) {
            }

            public void onFail(ResponseTask responseTask) {
            }
        });
    }

    /**
     * Returns false only for a non-null Activity that is neither finishing nor destroyed; a null
     * context counts as finishing. The context must be an Activity because it is cast without a
     * type check.
     */
    private boolean isActivityFinishing(Context context) {
        if (context != null && !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return false;
        }
        return true;
    }

    /**
     * Runs on the UI thread (posted by realAddReservation) because it may start an activity or
     * show a dialog; responseTask is the same object as reponseReservationTask. For example, a
     * NORMAL show type with rightInfo.showType "popup" and popups not restricted opens
     * RewardActivity, suppresses the toast, skips the calendar dialog and reports success at once.
     */
    private void popDialogAfterReservation(final ReponseReservationTask reponseReservationTask, ReservationShowType reservationShowType, ResponseTask responseTask, final Context context, final RequestReservationTask requestReservationTask, final IOnAddReservationListener iOnAddReservationListener) {
        ReservationCalendarDialog reservationCalendarDialog = null;
        // successAddToast is the default message; a rightInfo whose showType is not a popup type
        // replaces it with rightInfo.toastText.
        String str = reponseReservationTask.successAddToast;
        // z2: whether the toast is shown, z3: whether the reward page was opened
        boolean z2 = true;
        boolean z3 = false;
        // Only the NORMAL show type can lead to a reward page or calendar dialog; every other type
        // goes straight to the immediate success branch with the default toast.
        if (reservationShowType == ReservationShowType.NORMAL) {
            RightInfo rightInfo = ((ReponseReservationTask) responseTask).rightInfo;
            if (rightInfo != null) {
                // The comparison is case-insensitive, so "PopUp" or "MINIPOPUP" also open the
                // reward page, unless LoginHelper reports that popups are restricted.
                if (("popup".equalsIgnoreCase(rightInfo.showType) || "minipopup".equalsIgnoreCase(rightInfo.showType)) && !LoginHelper.isPopupRestricted()) {
                    Intent intent = new Intent(context, RewardActivity.class);
                    // The reward page receives the rights info together with the request's content
                    // id and src, plus fixed page name and spm values for that page.
                    intent.putExtra("rightInfo", rightInfo);
                    intent.putExtra("showId", requestReservationTask.contentId);
                    intent.putExtra("src", requestReservationTask.src);
                    intent.putExtra("pageName", "page_yuyue_present");
                    intent.putExtra("pageSpm", "a2h0f.27938998");
                    context.startActivity(intent);
                    z2 = false;
                    z3 = true;
                } else {
                    str = rightInfo.toastText;
                }
            }
            // The calendar dialog is considered only when no reward page opened, the server set
            // popupCalendarDialog and popups are allowed; renderCalendarDialog can still return
            // null when no permission is missing.
            if (!z3 && reponseReservationTask.popupCalendarDialog && !LoginHelper.isPopupRestricted()) {
                reservationCalendarDialog = renderCalendarDialog(context);
            }
        }
        // With a dialog shown, the success callback and calendar write are deferred until
        // dismissal, so callers hear of success only after the user closes it; if the activity is
        // finishing, the dialog is dropped and the else branch reports success immediately.
        if (!z3 && reservationCalendarDialog != null && !isActivityFinishing(context)) {
            reservationCalendarDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "calendarDialog");
            // Assigned right after show(); the listener and calendar write fire only once the
            // dialog reads and invokes this field on dismissal.
            reservationCalendarDialog.dismissListener = new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialogInterface) {
                    iOnAddReservationListener.onAddReservationSuccess(true, requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentId, requestReservationTask.src);
                    // Passes false here, whereas cancelReservation passes true for the same helper
                    // call.
                    CalendarHelper.getInstance().deleteOrWriteCaldenar(context, false, reponseReservationTask, requestReservationTask);
                }
            };
        } else {
            iOnAddReservationListener.onAddReservationSuccess(true, requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentId, requestReservationTask.src);
            CalendarHelper.getInstance().deleteOrWriteCaldenar(context, false, reponseReservationTask, requestReservationTask);
            // The toast is skipped only when the reward page was opened, because z2 is cleared in
            // that case.
            ShowToast(context, z2, str);
            // The extra reservation popup depends on the server's popupDialog flag and never
            // follows a reward page.
            if (!z3 && reponseReservationTask.popupDialog) {
                AppUtils2.showReservationPopup(context);
            }
        }
    }

    /**
     * Sends the add request. On success it resolves the show type, copies the request's showUrl
     * into the response, posts the result handling to the UI thread and sends the add broadcast.
     * On failure it reports the response's own error code.
     */
    private void realAddReservation(final Context context, final RequestReservationTask requestReservationTask, final IOnAddReservationListener iOnAddReservationListener) {
        this.mTasksRepository.getRemoteReservationAdd(requestReservationTask, new LoadTasksCallback() {
            public void onSuccess(final ResponseTask responseTask) {
                final ReponseReservationTask reponseReservationTask = (ReponseReservationTask) responseTask;
                if (reponseReservationTask != null) {
                    ReservationShowType reservationShowType2 = ReservationShowType.NORMAL;
                    // A response without showType falls back to NORMAL, which enables the
                    // reward-page and calendar-dialog logic.
                    if (reponseReservationTask.showType != null) {
                        reservationShowType2 = ReservationShowType.fromTypeName(reponseReservationTask.showType);
                    }
                    // When the request carries extraInfo, its "showUrl" entry is copied into the
                    // response, creating the response map if absent; the key is written even when
                    // its value is null.
                    if (requestReservationTask.extraInfo != null) {
                        if (reponseReservationTask.extraInfo == null) {
                            reponseReservationTask.extraInfo = new HashMap();
                        }
                        reponseReservationTask.extraInfo.put("showUrl", requestReservationTask.extraInfo.get("showUrl"));
                    }
                    // The show type is copied to a final local so the anonymous Runnable can
                    // capture it.
                    final ReservationShowType finalShowType = reservationShowType2;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            // Posted via runOnUiThread because the repository callback may arrive
                            // off the main thread, and popDialogAfterReservation starts activities
                            // and shows dialogs.
                            ReservationPresenter.this.popDialogAfterReservation(reponseReservationTask, finalShowType, responseTask, context, requestReservationTask, iOnAddReservationListener);
                        }
                    });
                } else {
                    ShowToast(context, false, reponseReservationTask != null ? reponseReservationTask.failureToast : null);
                    // A null response is treated as a business error; the method returns here, so
                    // no add broadcast is sent.
                    iOnAddReservationListener.onAddReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentId, requestReservationTask.src, RequestError.ERROR_BUSINESS);
                    return;
                }
                // The broadcast is sent only for a non-null response. The UI work is only posted,
                // so the broadcast can go out before it runs.
                ReservationRepository reservationRepository = ReservationPresenter.this.mTasksRepository;
                ReservationConfigsForApi reservationConfigsForApi = ReservationConfigsForApi.ACTION_ADD_RESERVATION;
                // The broadcast carries the ACTION_ADD_RESERVATION api name and the ids from the
                // request, not from the response.
                reservationRepository.sendReservationBroadcast(reservationConfigsForApi.getApiName(), requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentId, requestReservationTask.src);
            }

            // Assumes the repository supplies a ReponseReservationTask on failure; the listener
            // receives that response's error rather than a fixed code.
            public void onFail(ResponseTask responseTask) {
                ReponseReservationTask reponseReservationTask = (ReponseReservationTask) responseTask;
                if (reponseReservationTask.error != null && DebugSettings.enabled) {
                    String name = reponseReservationTask.error.name();
                    String TAG = ReservationPresenter.TAG;
                }
                iOnAddReservationListener.onAddReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentId, requestReservationTask.src, reponseReservationTask.error);
                // The failure toast is shown only to logged-in users, and only when the request's
                // showSDKToast flag is set.
                if (Passport.isLogin()) {
                    ShowToast(context, requestReservationTask.showSDKToast & true, reponseReservationTask.failureToast);
                }
            }
        });
    }

    /**
     * z2 means notifications are off and z3 means calendar permission is missing; both are forced
     * false when popups are restricted. A dialog is built only if at least one is true and
     * isReservationDialogByPushHint allows it. For example, notifications on, calendar permission
     * missing and the hint on gives calendarEnabled true and pushEnabled false.
     */
    private ReservationCalendarDialog renderCalendarDialog(Context context) {
        boolean T = LoginHelper.isPopupRestricted();
        boolean z = true;
        boolean z2 = !T && !PushManager.isNotificationEnabled(context);
        boolean z3 = !T && !CalendarHelper.getInstance().hasCalendarPermission(context);
        if (z2 || z3) {
            // Even with a missing permission, the CalendarHelper hint setting can suppress the
            // dialog, in which case null is returned.
            if (!CalendarHelper.getInstance().isReservationDialogByPushHint()) {
                z = false;
            }
            if (z) {
                ReservationCalendarDialog reservationCalendarDialog = new ReservationCalendarDialog();
                reservationCalendarDialog.context = context;
                reservationCalendarDialog.calendarEnabled = z3;
                reservationCalendarDialog.pushEnabled = z2;
                return reservationCalendarDialog;
            }
        }
        return null;
    }

    /**
     * Checks run in a fixed order: connectivity, activity alive, activity destroyed, login, then
     * the asac request. Only the offline and login-failure paths tolerate a null listener; the
     * system-error branches call it directly.
     */
    public void addReservation(final Context context, RequestTask requestTask, final IOnAddReservationListener iOnAddReservationListener) {
        Context context2 = context;
        final RequestReservationTask requestReservationTask = (RequestReservationTask) requestTask;
        final RequestReservationTask requestReservationTask2 = requestReservationTask;
        if (!OfflineHelper.hasInternet()) {
            if (iOnAddReservationListener != null) {
                iOnAddReservationListener.onAddReservationFail(requestReservationTask2.bizId, requestReservationTask2.contentType, requestReservationTask2.contentId, requestReservationTask2.src, RequestError.ERROR_NETWORK);
            }
        } else if (isActivityFinishing(context)) {
            iOnAddReservationListener.onAddReservationFail(requestReservationTask2.bizId, requestReservationTask2.contentType, requestReservationTask2.contentId, requestReservationTask2.src, RequestError.ERROR_SYSTEM);
        } else if (((Activity) context).isDestroyed()) {
            iOnAddReservationListener.onAddReservationFail(requestReservationTask2.bizId, requestReservationTask2.contentType, requestReservationTask2.contentId, requestReservationTask2.src, RequestError.ERROR_SYSTEM);
        } else if (!Passport.isLogin()) {
            // On successful login the whole method runs again with the same request, so
            // connectivity and activity checks repeat. Login failure shows a generic error toast
            // and reports ERROR_NEED_LOGIN.
            LoginFlow loginFlow = new LoginFlow(context, new LoginCallback() {
                public void onLoginSuccess() {
                    ReservationPresenter.this.addReservation(context, requestReservationTask, iOnAddReservationListener);
                }

                public void onLoginFailure() {
                    ShowToast(context, true, RequestError.ERROR_NORAML.getRequestError());
                    if (iOnAddReservationListener != null) {
                        iOnAddReservationListener.onAddReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentId, requestReservationTask.src, RequestError.ERROR_NEED_LOGIN);
                    }
                }
            });
            // The flow is started before the login page opens, so its callback is registered
            // before the login result can arrive.
            loginFlow.start();
            Passport.startLoginActivity(context2);
        } else {
            // Requests an asac value for the "reserve" scene before the real add, and the add
            // itself happens only inside this callback.
            AppUtils2.requestAsac("reserve", requestReservationTask.contentType, requestReservationTask.contentId, new MaterialResult() {
                public void onCallback(boolean z, String str, String str2) {
                    if (z) {
                        // The returned value is attached only when the callback's id matches the
                        // request contentId; with contentId "A" and returned id "B", asac stays
                        // unset but the add still proceeds.
                        if (!TextUtils.isEmpty(str2) && TextUtils.equals(str2, requestReservationTask.contentId)) {
                            requestReservationTask.asac = str;
                        }
                        ReservationPresenter.this.realAddReservation(context, requestReservationTask, iOnAddReservationListener);
                    } else {
                        if (iOnAddReservationListener != null) {
                            iOnAddReservationListener.onAddReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentId, requestReservationTask.src, RequestError.ERROR_NORAML);
                        }
                        ShowToast(context, true, RequestError.ERROR_NORAML.getRequestError());
                    }
                }
            });
        }
    }

    /**
     * Batch variant working on contentIdList. Unlike addReservation, it has no separate
     * isDestroyed check and no asac step, and it reads showSDKToast from extraInfo instead of the
     * request field.
     */
    public void batchAddReservation(final Context context, final RequestTask requestTask, final IOnBatchAddReservationListener iOnBatchAddReservationListener) {
        final RequestReservationTask requestReservationTask = (RequestReservationTask) requestTask;
        if (!OfflineHelper.hasInternet()) {
            if (iOnBatchAddReservationListener != null) {
                iOnBatchAddReservationListener.onAddReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentIdList, requestReservationTask.src, RequestError.ERROR_NETWORK);
            }
        } else if (isActivityFinishing(context)) {
            iOnBatchAddReservationListener.onAddReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentIdList, requestReservationTask.src, RequestError.ERROR_SYSTEM);
        } else {
            // Toasts default to shown. A non-empty "showSDKToast" extra keeps them only when it
            // equals "1": "0" turns them off, while a missing or empty value keeps the default.
            boolean z = true;
            if (requestReservationTask.extraInfo != null) {
                String str = (String) requestReservationTask.extraInfo.get("showSDKToast");
                if (!TextUtils.isEmpty(str)) {
                    z = "1".equals(str);
                }
            }
            final boolean z2 = z;
            // After login, the original untyped requestTask is retried, re-running the
            // connectivity, activity and toast-flag checks.
            if (!Passport.isLogin()) {
                LoginFlow loginFlow = new LoginFlow(context, new LoginCallback() {
                    public void onLoginSuccess() {
                        ReservationPresenter.this.batchAddReservation(context, requestTask, iOnBatchAddReservationListener);
                    }

                    public void onLoginFailure() {
                        RequestError requestError = RequestError.ERROR_NEED_LOGIN;
                        ReservationPresenter.this.ShowToast(context, true, requestError.getRequestError());
                        if (iOnBatchAddReservationListener != null) {
                            iOnBatchAddReservationListener.onAddReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentIdList, requestReservationTask.src, requestError);
                        }
                    }
                });
                loginFlow.start();
                Passport.startLoginActivity(context);
                return;
            }
            // The untyped request is sent as given; its typed view is used only to fill listener
            // arguments.
            this.mTasksRepository.getRemoteReservationBatchAdd(requestTask, new LoadTasksCallback() {
                public void onSuccess(ResponseTask responseTask) {
                    ResponseBatchTask responseBatchTask = (ResponseBatchTask) responseTask;
                    // The listener's success callback fires even when the server reports success
                    // false, passing the per-item detail map. The toast then picks successAddToast
                    // or failureToast from that same flag.
                    boolean z = responseBatchTask.success;
                    iOnBatchAddReservationListener.onAddReservationSuccess(z, requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentIdList, responseBatchTask.reservationResultDetailMap, requestReservationTask.src);
                    ShowToast(context, z2, responseBatchTask.success ? responseBatchTask.successAddToast : responseBatchTask.failureToast);
                }

                // A transport failure always maps to ERROR_NORAML, whatever error the response
                // carries.
                public void onFail(ResponseTask responseTask) {
                    ResponseBatchTask responseBatchTask = (ResponseBatchTask) responseTask;
                    iOnBatchAddReservationListener.onAddReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentIdList, requestReservationTask.src, RequestError.ERROR_NORAML);
                    ShowToast(context, z2, responseBatchTask.failureToast);
                }
            });
        }
    }

    /**
     * Only connectivity is checked; there is no login or activity check before cancelling. The
     * remote success path updates the calendar, notifies the listener, toasts and broadcasts,
     * while a null response is reported as a business error.
     */
    public void cancelReservation(final Context context, RequestTask requestTask, final IOnCancelReservationListener iOnCancelReservationListener) {
        final RequestReservationTask requestReservationTask = (RequestReservationTask) requestTask;
        if (!OfflineHelper.hasInternet()) {
            if (iOnCancelReservationListener != null) {
                iOnCancelReservationListener.onCancelReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentId, RequestError.ERROR_NETWORK);
            }
            return;
        }
        this.mTasksRepository.getRemoteReservationCancel(requestReservationTask, new LoadTasksCallback() {
            public void onSuccess(final ResponseTask responseTask) {
                final ReponseReservationTask reponseReservationTask = (ReponseReservationTask) responseTask;
                if (reponseReservationTask != null) {
                    // Passes true here, whereas the add path passes false for the same helper
                    // call.
                    CalendarHelper.getInstance().deleteOrWriteCaldenar(context, true, reponseReservationTask, requestReservationTask);
                    // The success ids come from the response, while every failure path reports the
                    // request's ids.
                    iOnCancelReservationListener.onCancelReservationSuccess(true, reponseReservationTask.bizId, reponseReservationTask.contentType, reponseReservationTask.contentId);
                    // Both branches end in ShowToast's main-thread post; the Activity branch also
                    // wraps the call so any Throwable is printed instead of propagating.
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    boolean z = requestReservationTask.showSDKToast;
                                    ReservationPresenter.this.ShowToast(context, z, reponseReservationTask.successCancelToast);
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                        });
                    } else {
                        ShowToast(context, requestReservationTask.showSDKToast, reponseReservationTask.successCancelToast);
                    }
                    ReservationRepository reservationRepository = ReservationPresenter.this.mTasksRepository;
                    ReservationConfigsForApi reservationConfigsForApi = ReservationConfigsForApi.ACTION_CANCEL_RESERVATION;
                    // The cancel broadcast carries the request's ids and src, mirroring the add
                    // broadcast.
                    reservationRepository.sendReservationBroadcast(reservationConfigsForApi.getApiName(), requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentId, requestReservationTask.src);
                } else {
                    // A null response is reported as ERROR_BUSINESS; its toast text is then null,
                    // and the flag still comes from showSDKToast.
                    iOnCancelReservationListener.onCancelReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentId, RequestError.ERROR_BUSINESS);
                    boolean z = requestReservationTask.showSDKToast;
                    ReservationPresenter.this.ShowToast(context, z, reponseReservationTask != null ? reponseReservationTask.failureToast : null);
                }
            }

            // Expects a ReponseReservationTask with a non-null error, because error.name() is read
            // before the listener is called.
            public void onFail(ResponseTask responseTask) {
                ReponseReservationTask reponseReservationTask = (ReponseReservationTask) responseTask;
                String TAG = ReservationPresenter.TAG;
                String name = reponseReservationTask.error.name();
                boolean debug = DebugSettings.enabled;
                iOnCancelReservationListener.onCancelReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentId, reponseReservationTask.error);
                ShowToast(context, requestReservationTask.showSDKToast, reponseReservationTask.failureToast);
            }
        });
    }

    /**
     * Needs no Context and shows no UI; it succeeds only when the response holds an award map.
     */
    public void queryAwardReservation(RequestTask requestTask, final IOnReservationRewardListener iOnReservationRewardListener) {
        final RequestAwardCacheTask requestAwardCacheTask = (RequestAwardCacheTask) requestTask;
        if (!OfflineHelper.hasInternet()) {
            if (iOnReservationRewardListener != null) {
                iOnReservationRewardListener.onReservationRewardFail(requestAwardCacheTask.scene, requestAwardCacheTask.showIDList, requestAwardCacheTask.videoId, RequestError.ERROR_NETWORK);
            }
        } else {
            this.mTasksRepository.getDEData(requestTask, new LoadTasksCallback() {
                public void onSuccess(ResponseTask responseTask) {
                    ResponseAwardCacheTask responseAwardCacheTask = (ResponseAwardCacheTask) responseTask;
                    // A response without an award map is a business failure, reported with the
                    // scene and ids from the response; transport failures use the request's values
                    // instead.
                    if (responseAwardCacheTask.reservationAwardBeanHashMap != null) {
                        iOnReservationRewardListener.onReservationRewardSuccess(true, responseAwardCacheTask.reservationAwardBeanHashMap);
                    } else {
                        iOnReservationRewardListener.onReservationRewardFail(responseAwardCacheTask.scene, responseAwardCacheTask.showIDList, responseAwardCacheTask.videoId, RequestError.ERROR_BUSINESS);
                    }
                }

                public void onFail(ResponseTask responseTask) {
                    iOnReservationRewardListener.onReservationRewardFail(requestAwardCacheTask.scene, requestAwardCacheTask.showIDList, requestAwardCacheTask.videoId, RequestError.ERROR_BUSINESS);
                }
            });
        }
    }

    /**
     * Success requires a non-null response with a statusMap; every other outcome except being
     * offline is reported as ERROR_BUSINESS.
     */
    public void queryReservation(RequestTask requestTask, final IOnQueryReservationListener iOnQueryReservationListener) {
        final RequestReservationTask requestReservationTask = (RequestReservationTask) requestTask;
        if (!OfflineHelper.hasInternet()) {
            if (iOnQueryReservationListener != null) {
                iOnQueryReservationListener.onQueryReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentIdList, RequestError.ERROR_NETWORK);
            }
        } else {
            this.mTasksRepository.getRemoteReservationQuery(requestTask, new LoadTasksCallback() {
                public void onSuccess(ResponseTask responseTask) {
                    ReponseReservationTask reponseReservationTask = (ReponseReservationTask) responseTask;
                    if (reponseReservationTask == null || reponseReservationTask.statusMap == null) {
                        iOnQueryReservationListener.onQueryReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentIdList, RequestError.ERROR_BUSINESS);
                        return;
                    }
                    iOnQueryReservationListener.onQueryReservationSuccess(reponseReservationTask.statusMap, requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentIdList);
                }

                public void onFail(ResponseTask responseTask) {
                    iOnQueryReservationListener.onQueryReservationFail(requestReservationTask.bizId, requestReservationTask.contentType, requestReservationTask.contentIdList, RequestError.ERROR_BUSINESS);
                }
            });
        }
    }

    /**
     * Checks connectivity itself so that an offline count query reports ERROR_NETWORK; after
     * delegation, every query failure, including ERROR_NETWORK, becomes ERROR_BUSINESS.
     */
    public void queryReservationCount(RequestTask requestTask, final IOnQueryReservationCountListener iOnQueryReservationCountListener) {
        final RequestReservationTask requestReservationTask = (RequestReservationTask) requestTask;
        if (!OfflineHelper.hasInternet()) {
            if (iOnQueryReservationCountListener != null) {
                iOnQueryReservationCountListener.onQueryReservationCountFail(requestReservationTask.contentType, requestReservationTask.contentIdList, RequestError.ERROR_NETWORK);
            }
        } else {
            queryReservation(requestTask, new IOnQueryReservationListener() {
                public void onQueryReservationFail(String str, String str2, List<String> list, RequestError requestError) {
                    iOnQueryReservationCountListener.onQueryReservationCountFail(requestReservationTask.contentType, requestReservationTask.contentIdList, RequestError.ERROR_BUSINESS);
                }

                public void onQueryReservationSuccess(Map<String, String> map, String str, String str2, List<String> list) {
                    // The success callback forwards the status map, contentType and id list, and
                    // drops the bizId passed in as str.
                    iOnQueryReservationCountListener.onQueryReservationCountSuccess(map, str2, list);
                }
            });
        }
    }
}
