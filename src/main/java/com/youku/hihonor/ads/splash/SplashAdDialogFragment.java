/*
 * Shows a splash express ad full screen in a frameless dialog that cannot be cancelled. Callers
 * set expressAd before the view is created, and onCreateView places the ad's view in the
 * container. onCreateDialog sets the window to extend under display cutouts, using the platform
 * attribute on Android P and later and reflective vendor calls on older versions. The instance is
 * retained across configuration changes, and onDismiss releases the ad except during such a
 * change, so the same ad is bound again in the new view.
 */
package com.youku.hihonor.ads.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.feed.player.util.FeedPlayerUtils;
import ads.splash.controller.SplashBackKeyListener;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.youku.video.R;

public class SplashAdDialogFragment extends DialogFragment {
    public FrameLayout adContainer;
    public SplashExpressAd expressAd;

    /**
     * Marked volatile so that other threads see the latest value; it is set to true only in show
     * and is never reset in this class.
     */
    public volatile boolean showing;

    public static final int STYLE_NORMAL = 0;

    /** The style the dialog is shown in (frameless, see onCreate). */
    public static final int dialogStyle = STYLE_NO_FRAME;

    private static final String TAG = "SplashAdDialogFragment";

    public void hideDialog() {
        try {
            Log.e(TAG, hashCode() + " hide");
            // dismissAllowingStateLoss still works after the host has saved its state, where a
            // plain dismiss would throw; any other error is only logged.
            dismissAllowingStateLoss();
        } catch (Throwable th) {
            Log.e(TAG, Log.getStackTraceString(th));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained container can still be attached to the previous view hierarchy after a
        // configuration change, so it is detached before being returned again, because a view can
        // have only one parent.
        if (adContainer == null) {
            adContainer = new FrameLayout(inflater.getContext());
        } else if (adContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
        Log.e(TAG, hashCode() + " onCreateView");
        bindAdView();
        return adContainer;
    }

    /**
     * Does nothing until both the container and the ad exist; otherwise it passes the drawable and
     * string resources to the ad and clears the container first, so repeated calls leave exactly
     * one ad view in it.
     */
    public final void bindAdView() {
        if (adContainer != null && expressAd != null) {
            View expressAdView = expressAd.getExpressAdView();
            expressAd.setLogoResId(R.drawable.hihoner_launch_icon_240_r);
            expressAd.setMediaNameResId(R.string.i18n_welcome_content_appname);
            adContainer.removeAllViews();
            adContainer.addView(expressAdView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.WelcomeContentOverlay);
        // Retaining the instance keeps adContainer and expressAd through a configuration change
        // instead of recreating an empty fragment.
        setRetainInstance(true);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e(TAG, hashCode() + " onCreateDialog savedInstanceState=" + savedInstanceState);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(1);
        if (dialog.getWindow() != null) {
            dialog.getWindow()
                .getDecorView()
                .setSystemUiVisibility(1280);
            Window window = dialog.getWindow();
            Context context = getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = 1;
                window.setAttributes(attributes);
            } else {
                boolean hasNotch = false;
                // The first vendor path needs both the system property to read "1" and a matching
                // brand; otherwise the second path is tried by reflection, and any reflection
                // error just leaves the window unchanged.
                if (FeedPlayerUtils.getSystemProperty("ro.miui.notch", "0").equals("1")) {
                    String brand = Build.BRAND.toLowerCase();
                    if (!TextUtils.isEmpty(brand) && brand.contains("xiaomi")) {
                        hasNotch = true;
                    }
                }
                if (hasNotch) {
                    try {
                        Window.class.getMethod("addExtraFlags", Integer.TYPE)
                                .invoke(window, new Object[]{768});
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        Class<?> notchUtilClass = context.getClassLoader()
                            .loadClass("com.huawei.android.util.HwNotchSizeUtil");
                        if (((Boolean) notchUtilClass.getMethod("hasNotchInScreen", new Class[0])
                            .invoke(notchUtilClass, new Object[0])).booleanValue()) {
                            hasNotch = true;
                        }
                    } catch (Exception unused) {
                    }
                    if (hasNotch) {
                        try {
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            Class<?> layoutParamsExClass = Class.forName("com.huawei.android.view.LayoutParamsEx");
                            Object layoutParamsEx = layoutParamsExClass.getConstructor(WindowManager.LayoutParams.class)
                                    .newInstance(attributes);
                            layoutParamsExClass.getMethod("addHwFlags", Integer.TYPE)
                                    .invoke(layoutParamsEx, 65536);
                        } catch (Exception unused2) {
                        }
                    }
                }
            }
        }
        // Neither the back key nor a touch outside cancels the dialog; key events go to the shared
        // back-key listener instead.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(SplashBackKeyListener.INSTANCE);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        // The ad view is detached before the ad is released, and both happen before the fragment's
        // own dismiss handling. The ad is kept during a configuration change.
        adContainer.removeAllViews();
        // A fragment with no activity counts as not changing configuration, so the ad is released
        // in that case.
        boolean changingConfigurations = getActivity() != null
                && getActivity().isChangingConfigurations();
        if (expressAd != null && !changingConfigurations) {
            expressAd.release();
        }
        Log.e(TAG, hashCode() + " onDismiss");
        super.onDismiss(dialogInterface);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        Log.e(TAG, hashCode() + " show");
        // Set before super.show commits the transaction, so the flag is already true while the
        // dialog is still pending.
        showing = true;
        return super.show(transaction, tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, hashCode() + " onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, hashCode() + " onDetach");
    }
}
