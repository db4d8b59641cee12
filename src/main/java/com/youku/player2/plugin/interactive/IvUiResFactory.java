/*
 * Supplies the interactive engine's UI resources: a loading indicator wrapped so the engine can
 * show, hide and query it, and the player background drawable. The wrapper tracks window
 * attachment through a listener added in its constructor, so its visibility answer reflects both
 * the view flag and whether the view is actually on screen.
 */
package com.youku.player2.plugin.interactive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.interact.log.EngineLog;
import common.app.interact.ui.UiResFactory;

import com.hihonor.youku.video.R;
import com.youku.oneplayerbase.view.Loading;

public class IvUiResFactory implements UiResFactory {
    private static final String TAG = "IE>>>LoadingView";

    @Override
    public UiResFactory.ILoadingView makeLoadingView(Context context) {
        EngineLog.logDebug(TAG, "makeLoadingView()");
        // Each call yields a separate Loading view with its own wrapper and listener.
        Loading loading = new Loading(context);
        return new LoadingView(loading);
    }

    @Override
    public Drawable makePlayerBackgroundDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.player_small_loading_view_bg);
    }

    public static class LoadingView implements UiResFactory.ILoadingView {
        private final Loading mLoadingView;
        /**
         * True between the attach and detach callbacks; it starts false, so a wrapper whose view
         * was never attached reports not visible.
         */
        private boolean mAttached;

        public LoadingView(Loading loadingView) {
            mLoadingView = loadingView;
            mLoadingView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (EngineLog.debugEnabled) {
                        EngineLog.logDebug(TAG, "onViewAttachedToWindow() - LoadingView:" + mLoadingView + " v:" + v);
                    }
                    // Only events for the wrapped view change the flag.
                    if (mLoadingView == v) {
                        mAttached = true;
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (EngineLog.debugEnabled) {
                        EngineLog.logDebug(TAG, "onViewDetachedFromWindow() - LoadingView:" + mLoadingView + " v:" + v);
                    }
                    if (mLoadingView == v) {
                        mAttached = false;
                    }
                }
            });
        }

        @Override
        public View getView() {
            return mLoadingView;
        }

        @Override
        public void show() {
            EngineLog.logDebug(TAG, "show()");
            mLoadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void hide() {
            EngineLog.logDebug(TAG, "hide()");
            // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
            mLoadingView.setVisibility(View.GONE);
        }

        @Override
        public boolean isVisible() {
            boolean visible = mLoadingView.getVisibility() == View.VISIBLE;
            if (EngineLog.debugEnabled) {
                EngineLog.logDebug(TAG, "isVisible() - attached:" + mAttached + " visible:" + visible);
            }
            // Both conditions are needed: a VISIBLE view that is detached returns false, and so
            // does an attached view after hide().
            return mAttached && visible;
        }
    }
}
