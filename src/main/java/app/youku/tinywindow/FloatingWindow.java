package app.youku.tinywindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.youku.tinywindow.TinyWindowConfig;

/**
 * A small window over other apps that shows the player's view: the view leaves its place on the
 * page while the window shows and goes back when the window closes (a tap on it returns to the
 * page). Needs the permission to draw over other apps.
 */
public class FloatingWindow {
    public final TinyWindowConfig config;
    public EntryWindow host;
    public FrameLayout windowView;
    public int viewIndex = -1;
    public ViewGroup.LayoutParams viewLayoutParams;
    private ViewGroup originalParent;

    public FloatingWindow(TinyWindowConfig config) {
        this.config = config;
    }

    public void attach(EntryWindow host) {
        this.host = host;
    }

    private WindowControl callback() {
        return host == null ? null : host.windowCallback;
    }

    public boolean isShowing() {
        return windowView != null;
    }

    public void show() {
        WindowControl callback = callback();
        Activity activity = config.activity;
        if (activity == null || config.selfView == null) {
            if (callback != null) {
                callback.onShowFailed(EntryWindow.ERROR_NO_CONTENT);
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            if (callback != null) {
                callback.onShowFailed(EntryWindow.ERROR_NO_PERMISSION);
            }
            return;
        }
        if (isShowing()) {
            return;
        }
        Context appContext = activity.getApplicationContext();
        windowView = new FrameLayout(appContext);
        View self = config.selfView;
        ViewGroup parent = config.parentView != null ? config.parentView : (ViewGroup) self.getParent();
        originalParent = parent;
        if (parent != null) {
            viewIndex = parent.indexOfChild(self);
            viewLayoutParams = self.getLayoutParams();
            parent.removeView(self);
        }
        windowView.addView(self, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        int width = appContext.getResources().getDisplayMetrics().widthPixels / 2;
        int height = config.videoWidth > 0 && config.videoHeight > 0
                ? width * config.videoHeight / config.videoWidth : width * 9 / 16;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        windowManager().addView(windowView, params);
        if (callback != null) {
            callback.onShowSuccess();
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) config.activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Closes the window and puts the player's view back on the page; tells of the exit if asked. */
    public void dismiss(boolean notifyExit) {
        if (!isShowing()) {
            return;
        }
        View self = config.selfView;
        windowView.removeView(self);
        windowManager().removeView(windowView);
        windowView = null;
        ViewGroup parent = originalParent;
        originalParent = null;
        if (parent != null && self != null) {
            parent.addView(self, Math.min(Math.max(viewIndex, 0), parent.getChildCount()),
                    viewLayoutParams != null ? viewLayoutParams : new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        WindowControl callback = callback();
        if (notifyExit && callback != null) {
            callback.onExit();
        }
    }
}
