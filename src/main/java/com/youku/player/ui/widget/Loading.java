/*
 * An image view that plays a frame animation as its loading indicator, started and stopped as the
 * view is shown, hidden or detached. Every start goes through start(), which lazily resolves the
 * AnimationDrawable from the background, and the animating flag together with isRunning keeps
 * start and stop from repeating. When startAnimImmediately is false, becoming visible schedules a
 * delayed start on a main-thread handler; that start sets the flag to true, so later shows start
 * at once. The static loadingDrawable, when set, replaces the default animation for instances that
 * have no background yet.
 */
package com.youku.player.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;

public class Loading extends AppCompatImageView {
    public String tag = "Loading";
    /**
     * Main-looper handler whose only handled message, 10010, is the delayed start; returning false
     * lets the Handler's own handleMessage run afterwards.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 10010){
                 startAnimImmediately = true;
                 start();
            }
            return false;
        }
    });
    public static Drawable loadingDrawable;
    /**
     * Posts start() to the main looper, so it runs after the current main-thread work, for example
     * after the constructor has returned.
     */
    public void startOnMainThread() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DebugConfig.isEnabled()) {
            Logger2.logErrorWithTag(tag, "onDetachedFromWindow ");
        }
        // Dropping all callbacks and messages keeps a pending delayed or posted start from running
        // after detach.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (DebugConfig.isEnabled()) {
            Logger2.logErrorWithTag(tag, MiscUtils.buildMessage("onVisibilityChanged visibility = ", visibility));
        }
        if(visibility == VISIBLE){
            if(startAnimImmediately){
                start();
            }else{
                // Deferred start: 1500 ms later, message 10010 arrives and starts the animation,
                // unless the view is hidden or detached first.
                handler.sendEmptyMessageDelayed(10010,1500);
            }
        } else if(visibility == GONE || visibility == INVISIBLE){
            // Cancels any pending delayed start so a hidden view does not begin animating.
            handler.removeMessages(10010);
            stop();
        }
    }
    public AnimationDrawable animationDrawable;
    public boolean animating = false;
    public boolean startAnimImmediately = true;//默认情况下立即播放

    /**
     * Resolution order: an existing background is used as is; otherwise the static loadingDrawable
     * if set, and otherwise the default animation resource. The result is cached only if the
     * background is an AnimationDrawable; otherwise null is returned and start does nothing.
     */
    private  AnimationDrawable getAnimationDrawable(){
        if (animationDrawable == null) {
            if (getBackground() == null) {
                if (loadingDrawable == null) {
                    animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.youku_loading_anim);
                    setBackground(animationDrawable);
                } else {
                    setBackground(loadingDrawable);
                }
            }
            if (getBackground() instanceof AnimationDrawable) {
                animationDrawable = (AnimationDrawable) getBackground();
            } else if (Logger2.debugEnabled){
                Logger2.logErrorWithTag(tag,"getAnimationDrawable error, is not AnimationDrawable");
            }
        }

        return animationDrawable;
    }
    public static int getLoadingAnimationResId(){
        return R.drawable.youku_loading_anim;
    }
    public void start(){
        // Three guards: a drawable exists, it is not already running, and this view has not marked
        // itself animating.
        if (getAnimationDrawable() != null && !getAnimationDrawable().isRunning() && !animating) {
            if (DebugConfig.isEnabled()) {
                Logger2.logErrorWithTag(tag, "start Animation");
            }
            animating = true;
            getAnimationDrawable().start();
        }
    }
    public void startAnimation() {
        start();
    }

    public void stopAnimation() {
        stop();
    }

    public void stop(){
        // Uses the cached field rather than getAnimationDrawable, so stopping before any start
        // never creates or sets a background.
        if (animationDrawable != null && animationDrawable.isRunning() && animating) {
            if (DebugConfig.isEnabled()) {
                Logger2.logErrorWithTag(tag, "stop Animation");
            }
            animating = false;
            animationDrawable.stop();
        }
    }

    /**
     * Static and shared by all Loading views; it affects only views that resolve their drawable
     * afterwards and have no background of their own.
     */
    public static void setLoadingAnimationDrawable(Drawable loadingDrawableArg){
        loadingDrawable = loadingDrawableArg;
    }

    public Loading(Context context) {
        super(context);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Loading);
        if (arr != null) {
            // The start_anim_immediately attribute defaults to true, and when true the constructor
            // schedules a start.
            startAnimImmediately = arr.getBoolean(R.styleable.Loading_start_anim_immediately, true);
            arr.recycle();
        }

        if (startAnimImmediately) {
            startOnMainThread();
        }
    }
    /**
     * Neither this nor the single-argument constructor reads the attribute or schedules a start;
     * startAnimImmediately stays at its default of true.
     */
    public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
