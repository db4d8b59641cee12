/*
 * A WebViewWrapper that hosts the redeem H5 page and connects it to the process-wide RedeemHolder
 * singleton that RedeemMethods reads. Construction registers a RedeemPlugin wrapping this view as
 * the holder's AppInfo, and when the view is inflated with autoShow set, it loads the plugin URL
 * at once. The host may then override the AppInfo with setAppInfo and registers a RedeemCallback
 * with setRedeemResult for the page's result. Detaching from the window clears both holder fields,
 * so a later view must register them again.
 */
package com.hihonor.hm.redeem;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import app.platform.modules.redeem.RedeemHolder;
import app.platform.modules.redeem.RedeemPlugin;
import app.platform.modules.redeem.callback.AppInfo;
import app.platform.modules.redeem.callback.RedeemCallback;
import app.platform.modules.redeem.log.RedeemLog;

import com.hihonor.hm.h5.container.WebViewWrapper;
import com.hihonor.youku.video.R;

/**
 * 领取组件.
 */
public class RedeemView extends WebViewWrapper {
    public String logTag = "RedeemView";
    public String userData;
    public boolean autoShow;
    /** Set by the host when the redeem page is the H5 plugin ("plugin://h5plugin?id=RedeemPlugin"). */
    public boolean usePlugin;
    public Context context;

    /**
     * 只有代码创建时才会使用. 布局中引用会使用另一个构造器
     */
    public RedeemView(Context context) {
        this(context, null);
    }

    /**
     * 从Window中分离时移除注册
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The holder keeps only one AppInfo and one callback, so this clears them even if another
        // view registered its own after this one.
        RedeemHolder.getInstance().appInfo = null;
        RedeemHolder.getInstance().callback = null;
    }

    /**
     * 供客户端设置应用信息
     */
    public void setAppInfo(AppInfo appInfo) {
        // This replaces the RedeemPlugin the constructor registered, so it takes effect only when
        // called after construction.
        RedeemHolder.getInstance().appInfo = appInfo;
    }

    /**
     * 供客户端设置领取结果回调
     */
    public void setRedeemResult(RedeemCallback callback) {
        RedeemHolder.getInstance().callback = callback;
    }

    public RedeemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedeemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Application application = null;
        // Attributes are read only when the view is inflated from XML; a view created in code
        // keeps userData null and autoShow false, so the constructor never loads the page for it.
        if (attrs != null) {
            if (context != null) {
                try {
                    if (context instanceof Application) {
                        application = (Application) context;
                    } else if (context instanceof Activity) {
                        application = ((Activity) context).getApplication();
                    } else {
                        Context appContext = context.getApplicationContext();
                        if (appContext instanceof Application) {
                            application = (Application) appContext;
                        }
                    }
                } catch (Exception e) {
                    Log.e(logTag, "get Application failed", e);
                }
            }

            TypedArray typedArray = application.obtainStyledAttributes(attrs, R.styleable.RedeemView);

            try {
                userData = typedArray.getString(R.styleable.RedeemView_userData);
                autoShow = typedArray.getBoolean(R.styleable.RedeemView_autoShow, false);
            } catch (Resources.NotFoundException e) {
                RedeemLog.INSTANCE.printLog(6, logTag, "initAttributes", e);
            }
            // Recycling returns the TypedArray to the shared pool, and it must not be read
            // afterwards.
            typedArray.recycle();
        }
        RedeemHolder.getInstance().appInfo = new RedeemPlugin(this);
        if (autoShow) {
            loadUrl("plugin://h5plugin?id=RedeemPlugin");
        }
    }
}
