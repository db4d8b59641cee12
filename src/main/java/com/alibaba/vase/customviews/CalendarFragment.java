/*
 * Shows a movie-calendar poster in a dialog fragment that animates in and out with 300 ms value
 * animators, and reports clicks and exposures to the tracking service. onCreate measures the
 * screen, onCreateDialog sizes the poster from that measurement and wires the listeners, and
 * onResume plays the show animation once per showing. Exposure events wait until the poster image
 * has loaded and the fragment is resumed; the shared resumed, exposePending and exposeSent flags
 * coordinate this. Closing by back or the close icon runs the hide animation, and
 * InnerDialog.dismiss resets the flags for the next showing and removes the fragment.
 */
package com.alibaba.vase.customviews;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import app.feed.widget2.CalendarLoadRunnable;
import app.feed.widget2.HideAnimationUpdater;
import app.feed.widget2.HideAnimatorListener;
import app.feed.widget2.PermissionDeniedRunnable;
import app.feed.widget2.ShowAnimationUpdater;
import app.feed.widget2.ShowAnimatorAdapter;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.runtime.request.PermissionRequestBuilder;
import app.runtime.request.callback.PermissionCallback;
import app.runtime.ext.android.permissions.dsl.PermissionRequests;

import com.alibaba.vase.customitems.MovieCalendarItem;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CalendarFragment extends DialogFragment implements View.OnClickListener, CalendarPosterView.PosterFullImageFetchListener {
    public static final int NO_FLAG = 0;
    private static final String TAG = "CalendarFragment";
    public int pendingX = 0;
    public int pendingY = 0;
    public Activity activity = null;
    public BasicItemValue itemValue = null;
    public ValueAnimator hideAnimator = null;
    public InnerDialog dialog = null;
    public CalendarPosterView posterView = null;
    public View contentView = null;
    public MovieCalendarItem item = null;
    /**
     * Real display size in pixels, taken in onCreate. It stays 0 if no activity was attached at
     * that point.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    public ValueAnimator showAnimator = null;
    public int requestCode = 0;
    /**
     * True between onResume and onPause. onPosterFetched uses it to choose between sending
     * exposures at once and deferring them.
     */
    public boolean resumed = false;
    /**
     * Tells the next onResume to play the show animation. It starts true, is cleared once the
     * animation starts, and is set again by InnerDialog.dismiss.
     */
    public boolean showPending = true;
    /**
     * Set when the poster loaded while the fragment was not resumed, so that onResume sends the
     * exposures. bindItem clears it for a new item; after a send it stays set, and the exposeSent
     * guard stops repeats.
     */
    public boolean exposePending = false;
    /**
     * Makes sendExposeEvents report only once per showing. InnerDialog.dismiss clears it.
     */
    public boolean exposeSent = false;
    /**
     * Handles taps on the poster, the play button and the sign icon. The dialog is cancelled
     * first. A poster or play tap then reports calendar.show from the item's own report data, and
     * a sign tap reports calendar.history with itemValue's page name, spmD and scmD.
     */
    public final View.OnClickListener posterClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (CalendarFragment.this.dialog != null) {
                // Dialog.cancel ends in dismiss, so the overridden dismiss below resets the flags
                // and removes the fragment without the hide animation.
                CalendarFragment.this.dialog.cancel();
            }
            int id = view.getId();
            if (id == R.id.poster_image || id == R.id.play_btn) {
                CalendarFragment calendarFragment = CalendarFragment.this;
                calendarFragment.sendControlEvent(calendarFragment.item, "", "calendar.show", "", null, null);
            } else if (id == R.id.sign_icon) {
                CalendarFragment calendarFragment = CalendarFragment.this;
                calendarFragment.sendControlEvent(calendarFragment.itemValue, calendarFragment.itemValue.action.getReportExtend().pageName, "calendar.history", CalendarFragment.this.itemValue.action.getReportExtend().spmD, CalendarFragment.this.itemValue.action.getReportExtend().scmD, null);
            }
        }
    };

    /**
     * Dialog that holds the dismissing flag read by hideWithAnimation, and that ties its own
     * dismissal to the fragment's removal.
     */
    public class InnerDialog extends Dialog {
        public boolean dismissing = false;
        /**
         * Weak so the dialog does not keep the fragment alive. It is set in onCreateDialog.
         */
        public WeakReference<DialogFragment> fragmentRef;

        public InnerDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        /**
         * After the window closes, this resets the fragment's flags so that a later showing
         * animates and reports again. It then removes the fragment with dismissAllowingStateLoss,
         * which works even after the host has saved its state.
         */
        public void dismiss() {
            super.dismiss();
            this.dismissing = false;
            CalendarFragment.this.showPending = true;
            CalendarFragment.this.exposeSent = false;
            WeakReference<DialogFragment> weakReference = this.fragmentRef;
            if (weakReference != null && weakReference.get() != null) {
                this.fragmentRef.get().dismissAllowingStateLoss();
            }
        }

        /**
         * Back runs the hide animation instead of the default immediate cancel.
         */
        public void onBackPressed() {
            CalendarFragment.this.hideWithAnimation();
        }

        // Listeners and messages set from outside are ignored.
        public void setCancelMessage(Message message) {
        }

        public void setDismissMessage(Message message) {
        }

        public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        }

        public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        }

        public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        }
    }

    /**
     * Stops a hide animation that is started or running. It is called on pause and before the show
     * animation, so a stale hide does not overlap a new show.
     */
    public final void cancelHideAnimator() {
        ValueAnimator valueAnimator = this.hideAnimator;
        if (valueAnimator != null && (valueAnimator.isStarted() || this.hideAnimator.isRunning())) {
            this.hideAnimator.cancel();
        }
    }

    /**
     * Reports a click through utControlClick. An empty pageName, spmD or scmD is filled from
     * basicItemValue's report extension. If the item, its action or its report extension is
     * missing, the resulting NullPointerException is caught and nothing is sent. Example: (item,
     * "", "calendar.close", "close", null, null) keeps spmD "close" and takes pageName and scmD
     * from the item.
     */
    public final void sendControlEvent(BasicItemValue basicItemValue, String pageName, String controlName, String spmD, String scmD, HashMap<String, String> hashMap) {
        if (TextUtils.isEmpty(pageName)) {
            try {
                pageName = basicItemValue.action.getReportExtend().pageName;
            } catch (NullPointerException e) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag(TAG, "onClickEvent: can not read pageName from itemValue.");
                    return;
                }
                return;
            }
        }
        if (TextUtils.isEmpty(spmD)) {
            try {
                spmD = basicItemValue.action.getReportExtend().spmD;
            } catch (NullPointerException e) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag(TAG, "onClickEvent: can not read spmD from itemValue.");
                    return;
                }
                return;
            }
        }
        if (TextUtils.isEmpty(scmD)) {
            try {
                scmD = basicItemValue.action.getReportExtend().scmD;
            } catch (NullPointerException e) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag(TAG, "onClickEvent: can not read scmD from itemValue.");
                    return;
                }
                return;
            }
        }
        HashMap<String, String> trackParams = new HashMap<>();
        if (hashMap != null) {
            trackParams.putAll(hashMap);
        }
        // The caller's extra entries go in first, so any key that DebugModule also builds is
        // overwritten by the spm value.
        try {
            trackParams.putAll(DebugModule.buildItemSpmParams(basicItemValue, spmD, scmD, spmD));
        } catch (NullPointerException e) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag(TAG, "onClickEvent: can not get tracker map from itemValue.");
            }
            return;
        }
        ServiceFacade.utControlClick(pageName, controlName, trackParams);
    }

    /**
     * Uses the same field fallback and null handling as sendControlEvent, but reports a custom
     * event with id 2201 through utCustomEvent and takes no extra parameters. A null or empty
     * eventName-related argument is passed through unchanged.
     */
    public final void sendTrackEvent(BasicItemValue basicItemValue, String pageName, String eventName, String spmD, String scmD) {
        HashMap map;
        if (TextUtils.isEmpty(pageName)) {
            try {
                pageName = basicItemValue.action.getReportExtend().pageName;
            } catch (NullPointerException e) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag(TAG, "onClickEvent: can not read pageName from itemValue.");
                    return;
                }
                return;
            }
        }
        String finalPageName = pageName;
        if (TextUtils.isEmpty(spmD)) {
            try {
                spmD = basicItemValue.action.getReportExtend().spmD;
            } catch (NullPointerException e) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag(TAG, "onClickEvent: can not read spmD from itemValue.");
                    return;
                }
                return;
            }
        }
        if (TextUtils.isEmpty(scmD)) {
            try {
                scmD = basicItemValue.action.getReportExtend().scmD;
            } catch (NullPointerException e) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag(TAG, "onClickEvent: can not read scmD from itemValue.");
                    return;
                }
                return;
            }
        }
        try {
            map = new HashMap(DebugModule.buildItemSpmParams(basicItemValue, spmD, scmD, spmD));
        } catch (NullPointerException e) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag(TAG, "onClickEvent: can not get tracker map from itemValue.");
                return;
            }
            return;
        }
        ServiceFacade.utCustomEvent(finalPageName, 2201, eventName, "", "", map);
    }

    /** The poster image has loaded once for this fragment (set by CalendarPosterView). */
    public boolean posterFetched;

    /**
     * The poster image has loaded: the exposure events go out now when the page is showing, else
     * on the next resume.
     */
    public void onPosterFetched() {
        if (this.resumed) {
            sendExposeEvents();
        } else {
            this.exposePending = true;
        }
    }

    /**
     * Reports the visible elements: calendar.show for the item; calendar.history only when
     * itemValue has an action and a report extension; then share, download and close with fixed
     * spmD values. exposeSent is set even when a send returned early for missing data, so those
     * sends are not retried during this showing.
     */
    public final void sendExposeEvents() {
        if (this.exposeSent) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "sendExposeEvent: already sent.");
                return;
            }
            return;
        }
        sendTrackEvent(this.item, null, "calendar.show", "", "");
        BasicItemValue basicItemValue = this.itemValue;
        if (!(basicItemValue == null || basicItemValue.action == null || this.itemValue.action.getReportExtend() == null)) {
            sendTrackEvent(this.itemValue, this.itemValue.action.getReportExtend().pageName, "calendar.history", this.itemValue.action.getReportExtend().spmD, this.itemValue.action.getReportExtend().scmD);
        }
        sendTrackEvent(this.item, null, "calendar.share", "share", "");
        sendTrackEvent(this.item, null, "calendar.download", "download", "");
        sendTrackEvent(this.item, null, "calendar.close", "close", "");
        this.exposeSent = true;
    }

    /**
     * Replaces the pair only when either reference differs. A new pair clears exposePending, so a
     * poster loaded for the old item triggers no exposure on resume. The poster view is updated if
     * it already exists; otherwise onCreateDialog applies the pair when it builds the view.
     */
    public void bindItem(MovieCalendarItem movieCalendarItem, BasicItemValue basicItemValue) {
        if (this.item != movieCalendarItem || this.itemValue != basicItemValue) {
            this.item = movieCalendarItem;
            this.itemValue = basicItemValue;
            this.exposePending = false;
            CalendarPosterView calendarPosterView = this.posterView;
            if (calendarPosterView != null) {
                calendarPosterView.setItem(movieCalendarItem, basicItemValue);
            }
        }
    }

    /**
     * Runs the hide animation at most once per showing. The dialog's dismissing flag ignores
     * repeated back presses or close taps until dismiss resets it. A running show animation is
     * cancelled first, and the hide animator is created lazily and reused. onCreateDialog must
     * already have run, because this.dialog is read without a null check.
     */
    public final void hideWithAnimation() {
        InnerDialog innerDialog = this.dialog;
        if (!innerDialog.dismissing) {
            innerDialog.dismissing = true;
            ValueAnimator valueAnimator = this.showAnimator;
            if (valueAnimator != null && (valueAnimator.isStarted() || this.showAnimator.isRunning())) {
                this.showAnimator.cancel();
            }
            if (this.hideAnimator == null) {
                this.hideAnimator = ValueAnimator.ofFloat(1.0f);
                this.hideAnimator.setDuration(300L);
                this.hideAnimator.setInterpolator(new FastOutLinearInInterpolator());
                this.hideAnimator.addUpdateListener(new HideAnimationUpdater(this));
                this.hideAnimator.addListener(new HideAnimatorListener(this));
            }
            this.hideAnimator.start();
        }
    }

    /**
     * The close icon starts the hide animation and reports calendar.close. The download icon saves
     * the full poster, asking for storage permission first below Android 10, and reports
     * calendar.download whether or not the save has happened yet.
     */
    public void onClick(View view) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onClick: v=" + view);
        }
        int id = view.getId();
        if (id == R.id.close_icon) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "onCloseIconClicked");
            }
            hideWithAnimation();
            sendControlEvent(this.item, "", "calendar.close", "close", null, null);
        } else if (id == R.id.download_icon) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "onDownloadIconClicked");
            }
            if (getContext() != null) {
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                // From Android 10 the poster is saved without the storage permission.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q || PermissionUtils.areAllGranted(getContext(), permissions)) {
                    this.posterView.saveFullPosterImage(this.requestCode);
                } else {
                    PermissionRequestBuilder permissionRequest = PermissionRequests.Factory.create(getActivity(), permissions);
                    permissionRequest.rationaleMessage = PermissionMessages.rationaleFor(permissions, "");
                    permissionRequest.showRationale = true;
                    final Runnable grantedCallback = new CalendarLoadRunnable(this);
                    final Runnable deniedCallback = new PermissionDeniedRunnable(this);
                    permissionRequest.callback = new PermissionCallback() {
                        @Override
                        public void onPermissionsResult(String[] requested, int[] grantResults) {
                            // An empty result counts as denied; otherwise every entry must be
                            // granted. For example, {GRANTED} runs the granted runnable, while {}
                            // or {GRANTED, DENIED} runs the denied one.
                            boolean granted = grantResults.length > 0;
                            for (int result : grantResults) {
                                granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
                            }
                            (granted ? grantedCallback : deniedCallback).run();
                        }
                    };
                    permissionRequest.start();
                }
            }
            sendControlEvent(this.item, "", "calendar.download", "download", null, null);
        }
    }

    /**
     * With responsive support on, a configuration change cancels the dialog, because the poster
     * size is computed once at creation and is not recomputed here.
     */
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            Dialog currentDialog = this.dialog;
            if (currentDialog != null) {
                currentDialog.cancel();
            }
        }
    }

    /**
     * getRealSize includes the system bars. onCreateDialog depends on these values, and the
     * fragment lifecycle calls onCreate before it.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Activity hostActivity = getActivity();
        this.activity = hostActivity;
        if (hostActivity != null) {
            Point point = new Point();
            this.activity.getWindowManager().getDefaultDisplay().getRealSize(point);
            this.screenWidth = point.x;
            this.screenHeight = point.y;
        }
    }

    /**
     * Builds the InnerDialog and points it back at this fragment. It then inflates the layout,
     * sizes the poster, and wires the poster, close and download listeners before setting the
     * dialog's content and window.
     */
    public Dialog onCreateDialog(Bundle bundle) {
        this.dialog = new InnerDialog(getActivity(), getTheme());
        this.dialog.fragmentRef = new WeakReference<>(this);
        boolean isWide = true;
        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().addFlags(Integer.MIN_VALUE);
        }
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.vase_calendar_preview_fragment, null);
        // Consume clicks on the content area.
        this.contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        this.posterView = (CalendarPosterView) this.contentView.findViewById(R.id.poster_view);
        int screenW = this.screenWidth;
        int screenH = this.screenHeight;
        // A width-to-height ratio above 0.5625 (9:16) counts as wide. For example, 1080x1920 gives
        // exactly 0.5625 and is not wide, while 1600x2560 gives 0.625 and is wide.
        if (((float) screenW) / ((float) screenH) <= 0.5625f) {
            isWide = false;
        }
        // Size the poster with a 280:499 aspect ratio, bounded by screen height on wide screens and by width otherwise.
        int posterWidth;
        int posterHeight;
        if (isWide) {
            // Example for 1600x2560: the height is 2560*499/812 = 1573 after truncation, and the
            // width is 1573*280/499 = 882.
            posterHeight = (int) ((((float) screenH) * 499.0f) / 812.0f);
            posterWidth = (int) ((((float) posterHeight) * 280.0f) / 499.0f);
        } else {
            // Example for 1080x2400: the width is 1080*280/375 = 806, and the height is
            // 806*499/280 = 1436, each truncated.
            posterWidth = (int) ((((float) screenW) * 280.0f) / 375.0f);
            posterHeight = (int) ((((float) posterWidth) * 499.0f) / 280.0f);
        }
        // Places the poster 96/313 of the leftover height from the top, with the rest below it.
        // For 1080x2400 this is (2400-1436)*96/313 = 295.
        int topMargin = (int) ((((float) (screenH - posterHeight)) * 96.0f) / 313.0f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.posterView.getLayoutParams();
        // The cast assumes the poster's parent in the layout is a RelativeLayout. New params are
        // created when none are set.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(posterWidth, posterHeight);
        } else {
            layoutParams.width = posterWidth;
            layoutParams.height = posterHeight;
        }
        layoutParams.topMargin = topMargin;
        this.posterView.setLayoutParams(layoutParams);
        // Uses whatever pair bindItem stored, which may still be null if bindItem was never
        // called.
        this.posterView.setItem(this.item, this.itemValue);
        this.posterView.setOnSignClickListener(this.posterClickListener);
        this.posterView.setOnPosterClickListener(this.posterClickListener);
        // The poster view calls back onPosterFetched, and that callback drives exposure reporting.
        this.posterView.setPosterFullImageFetchListener(this);
        ViewUtils.setCornerRadius(this.posterView, DimenUtils.getDimen(getContext(), R.dimen.radius_large));
        ImageView closeIcon = (ImageView) this.contentView.findViewById(R.id.close_icon);
        closeIcon.setTag("close_icon");
        closeIcon.setOnClickListener(this);
        ImageView downloadIcon = (ImageView) this.contentView.findViewById(R.id.download_icon);
        downloadIcon.setTag("download_icon");
        downloadIcon.setOnClickListener(this);
        this.dialog.requestWindowFeature(1);
        this.dialog.setContentView(this.contentView);
        Window window = this.dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
        return this.dialog;
    }

    /**
     * Cancels any hide animation and marks the fragment not resumed, so exposures that arrive now
     * wait for the next onResume.
     */
    public void onPause() {
        super.onPause();
        cancelHideAnimator();
        this.resumed = false;
    }

    /**
     * Plays the show animation only when showPending is set, that is, on the first resume and
     * after each dismiss, so a plain resume after pause does not replay it. Any hide animation is
     * cancelled first, and exposures queued while paused are sent afterwards.
     */
    public void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.showPending) {
            cancelHideAnimator();
            if (this.showAnimator == null) {
                this.showAnimator = ValueAnimator.ofFloat(1.0f);
                this.showAnimator.setDuration(300L);
                this.showAnimator.setInterpolator(new LinearOutSlowInInterpolator());
                this.showAnimator.addUpdateListener(new ShowAnimationUpdater(this));
                this.showAnimator.addListener(new ShowAnimatorAdapter(this));
            }
            this.showAnimator.start();
            this.showPending = false;
        }
        if (this.exposePending) {
            sendExposeEvents();
        }
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so showing it does not throw after the host
     * has saved its state. The commit runs asynchronously.
     */
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as the other overload but on the caller's transaction, returning the commit's id.
     */
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commitAllowingStateLoss();
    }
}
