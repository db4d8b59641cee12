/*
 * Shows a pop-up dialog on a page, driven by the component's data. init reads jumpUrl, showTime
 * and an isShow flag, tries to show the dialog, and then clears the page request builder's local
 * cache. showScreenOnDialog goes ahead only while the fragment is attached and visible, showTime
 * is positive and isShow is true. It copies fields from the component data into the dialog and
 * inflates the dialog's layout. It then loads either a rendered bundle (screenType 1) or an image
 * (screenType 2) into the container. onMessage keeps the isRecycled flag, which makes init stop
 * right after super.init, and the first visibility hint after preload gets one more chance to show
 * the dialog.
 */
package com.youku.sport.components.sportscreenon.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.login.weex.render.BundleLauncher;
import app.login.sport.components.screenon.dialog.CloseClickListener;
import app.login.sport.components.screenon.dialog.ImageClickListener;
import app.login.sport.components.screenon.dialog.ImageFailListener;
import app.login.sport.components.screenon.dialog.ImageSuccessListener;
import app.login.sport.components.screenon.dialog.LaunchCallback;
import app.login.sport.components.screenon.listener.ScreenOnListener;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.columbus.request.BasicRequestBuilder;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;
import com.youku.sport.components.sportscreenon.dialog.ScreenOnDialog;
import com.youku.sport.components.sportscreenon.dialog.YKLScreenOnComponent;
import com.youku.sport.components.sportscreenon.model.ScreenOnModel;
import com.youku.sport.components.sportscreenon.view.ScreenOnView;

import java.util.Map;

public class ScreenOnPresenter extends AbsPresenter<ScreenOnModel, ScreenOnView, ComponentItem> {

    /**
     * Parsed from the "showTime" string; showScreenOnDialog returns when it is zero or negative,
     * so a missing or non-numeric value leaves it at 0 on first init and suppresses the dialog.
     */
    public int showTime;
    public Boolean isShow = false;
    public String jumpUrl = "";

    /**
     * Cleared by the first visibility-hint message, so only that first hint can call
     * showScreenOnDialog from onMessage.
     */
    public boolean isPreLoad = true;//true代表是预加载
    /**
     * Set true by "onRecycled" and false by the other handled messages; while true, init skips all
     * parsing and does not try to show the dialog.
     */
    public boolean isRecycled = false;//是否回收过

    /**
     * Item property of the bound data, cached here and also handed to the dialog.
     */
    public BasicItemValue itemValue;

    /**
     * Runs on the main looper; for what == 1 it cancels the ScreenOnDialog carried in obj, and a
     * null obj is ignored.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ScreenOnDialog dialog = (ScreenOnDialog) msg.obj;
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        }
    };

    public ScreenOnPresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);

        try {
            // Registers the "ykl-screen-on" Weex component on every construction; a WXException is
            // only printed, so the presenter is still built.
            WXSDKEngine.registerComponent("ykl-screen-on", YKLScreenOnComponent.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
        isRecycled = false;
    }

    @Override
    public void init(ComponentItem componentValue) {
        super.init(componentValue);
        if (isRecycled) {
            return;
        }
        try {
            // String.valueOf turns a missing jumpUrl into the text "null". Both reads share one
            // try, so if showTime is not numeric, jumpUrl is already set but showTime keeps its
            // previous value.
            jumpUrl = String.valueOf(componentValue.getComponent().getProperty().getData().getString("jumpUrl"));
            showTime = Integer.valueOf(componentValue.getComponent().getProperty().getData().getString("showTime"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A missing "isShow" key unboxes null and throws, and a property that is not a
            // BasicComponentValue fails the cast; both cases land in the catch and give false.
            isShow = ((Boolean) ((BasicComponentValue) componentValue.getComponent().getProperty()).extraExtend.get("isShow")).booleanValue();
        } catch (Exception e) {
            isShow = false;
            e.printStackTrace();
        }
        // Runs after showTime and isShow are set because showScreenOnDialog decides on them.
        showScreenOnDialog();

        try {
            ((BasicRequestBuilder) componentValue.getPageContext().getPageContainer().getRequestBuilder()).clearLocalCache();
        } catch (Throwable e) {
            // Failures to clear the cache are swallowed; the trace is printed only in debug
            // builds.
            if (DebugConfig.isDebuggable()) e.printStackTrace();
        }

    }

    @Override
    public boolean onMessage(String type, Map data) {
        if (DebugConfig.isDebuggable()) {
            Logger2.logErrorWithTag("ScreenOnPresenter", MiscUtils.concat("onMessage type = ", type));
        }
        switch (type) {
            case "LIVE_TV_PLAY":
                isRecycled = false;
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (data != null && data.containsKey("isVisibleToUser")) {

                    // The cast unboxes the map value, so a value that is not a Boolean throws here
                    // and is not caught.
                    boolean isVisibleToUser = (boolean) data.get("isVisibleToUser");
                    Logger2.logVerbose("ScreenOnPresenter", MiscUtils.concatWithFlag("onOwnMessage  isVisibleToUser  = ", isVisibleToUser, "  isPreLoad = ").append(isPreLoad).toString());
                    // Only the first hint is acted on: if it reports not visible, isPreLoad still
                    // becomes false and a later visible hint will not show the dialog.
                    if (isPreLoad) {
                        isPreLoad = false;
                        if (isVisibleToUser) {
                            showScreenOnDialog();
                        }
                    }
                }
                isRecycled = false;
                break;
            case "kubus://fragment/notification/on_fragment_destroy_view":
                isRecycled = false;
                break;
            case "onRecycled":
                isRecycled = true;
                break;
            default:
        }
        return super.onMessage(type, data);
    }

    public final void showScreenOnDialog() {
        // Bails out unless the data, page context and fragment exist and the fragment is attached
        // and visible.
        if (mData == null || mData.getPageContext() == null || mData.getPageContext().getFragment() == null
                || !MiscUtils.isFragmentAttached(mData) || !MiscUtils.isFragmentVisible(mData)) {
            return;
        }
        if (showTime <= 0) {
            return;
        }

        if (isShow) {
            ScreenOnDialog dialog = ScreenOnDialog.create(mView.getRenderView().getContext());
            // A dialog that is already showing is left untouched, so none of the setup below runs
            // twice on it.
            if (!dialog.isShowing()) {
                // screenOnListener is assigned through the class, so each call replaces whatever
                // listener an earlier call set.
                ScreenOnDialog.screenOnListener = new ScreenOnListener(this, dialog);
                // All fields share one try, so the first failed read or parse stops the rest. For
                // example, a missing "width" leaves width and height unassigned.
                try {
                    dialog.url = mData.getComponent().getProperty().getData().getString("url");
                    dialog.jumpUrl = String.valueOf(mData.getComponent().getProperty().getData().getString("jumpUrl"));
                    dialog.imageUrl = mData.getComponent().getProperty().getData().getString("imageUrl");
                    dialog.screenType = Integer.valueOf(mData.getComponent().getProperty().getData().getString("screenType"));
                    dialog.width = Integer.valueOf(mData.getComponent().getProperty().getData().getString("width"));
                    dialog.height = Integer.valueOf(mData.getComponent().getProperty().getData().getString("height"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Context context = dialog.context;
                // With no context the layout is not inflated, and webViewContainer and closeIcon
                // are not assigned here.
                if (context != null) {
                    View view = View.inflate(context, R.layout.vase_sport_screen_on_dialog, null);
                    dialog.setContentView(view);
                    // Transparent window background so only the inflated layout is visible.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // Back presses and outside touches cannot dismiss it; the close icon is wired
                    // to CloseClickListener instead.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.webViewContainer = (FrameLayout) view.findViewById(R.id.dialog_webview_container);
                    ViewGroup.LayoutParams layoutParams = dialog.webViewContainer.getLayoutParams();
                    // The sizes are in dp and converted to pixels; if either one is zero or
                    // negative, the container keeps the size from the layout XML.
                    if (dialog.width > 0 && dialog.height > 0) {
                        layoutParams.width = ViewUtils.dpToPx(dialog.context, dialog.width);
                        layoutParams.height = ViewUtils.dpToPx(dialog.context, dialog.height);
                    }
                    dialog.closeIcon = (YKImageView) view.findViewById(R.id.dialog_close_icon);
                    dialog.closeIcon.setOnClickListener(new CloseClickListener(dialog));
                }
                if (mData != null && mData.getProperty() instanceof BasicItemValue) {
                    itemValue = (BasicItemValue) mData.getProperty();

                    dialog.itemValue = itemValue;
                }
                // screenType 1: page rendered from url, 2: image
                int screenType = dialog.screenType;
                if (screenType == 1) {
                    String url = dialog.url;
                    if (!TextUtils.isEmpty(url)) {
                        // The same url is used as both bundle and render url, and the init data is
                        // null.
                        Bundle bundle = MiscUtils.bundleOf("arg_bundle_url", url, "arg_render_url", url);
                        bundle.putString("arg_init_data", null);
                        // The launcher gets a LaunchCallback bound to this dialog, which receives
                        // the launch result.
                        new BundleLauncher((Activity) dialog.context, bundle).listener = new LaunchCallback(dialog);
                    }
                } else if (screenType == 2) {
                    String imageUrl = dialog.imageUrl;
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // Listeners are attached and the view is added to the container before
                        // setImageUrl starts the load, so the load result reaches them. A
                        // screenType other than 1 or 2 loads nothing.
                        TUrlImageView imageView = new TUrlImageView(dialog.context);
                        imageView.succListener(new ImageSuccessListener(dialog, imageView))
                                .failListener(new ImageFailListener(dialog));
                        dialog.webViewContainer.addView(imageView);
                        imageView.setImageUrl(imageUrl);
                        imageView.setOnClickListener(new ImageClickListener(dialog));
                    }
                }
            }
        }
    }
}
