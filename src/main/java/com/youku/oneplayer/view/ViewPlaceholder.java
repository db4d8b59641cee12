package com.youku.oneplayer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

/**
 * An empty, invisible view that keeps the place of a plug-in view until that view is inflated;
 * its layout can be inflated ahead of time off the main thread.
 */
public class ViewPlaceholder extends View {
    private static final String TAG = "ViewPlaceholder";

    /** Told on the main thread when {@link #asyncPreInflate()} has finished. */
    public interface c_2 {
        void a();
    }

    private int layoutId;
    private boolean debug;
    private c_2 asyncInflateListener;
    private volatile View preInflatedView;
    private boolean preInflating;

    public ViewPlaceholder(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    public int getLayoutId() {
        return layoutId;
    }

    /** Sets the layout of the view this placeholder stands for, if none was given. */
    public void setLayoutId(int layoutId) {
        if (this.layoutId == 0) {
            this.layoutId = layoutId;
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setAsyncInflateListener(c_2 listener) {
        this.asyncInflateListener = listener;
    }

    /** Inflates the layout on a worker thread, so that the later inflate only takes the view. */
    public synchronized void asyncPreInflate() {
        if (layoutId == 0 || preInflating || preInflatedView != null) {
            return;
        }
        preInflating = true;
        final int id = layoutId;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                View view = null;
                try {
                    view = LayoutInflater.from(getContext()).inflate(id, null, false);
                } catch (RuntimeException e) {
                    Log.w(TAG, "async pre-inflate failed, the view will be inflated on use", e);
                }
                if (debug) {
                    Log.d(TAG, "pre-inflated " + id + " in " + (System.currentTimeMillis() - start) + " ms");
                }
                preInflatedView = view;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ViewPlaceholder.this) {
                            preInflating = false;
                        }
                        if (asyncInflateListener != null) {
                            asyncInflateListener.a();
                        }
                    }
                });
            }
        }, "view-pre-inflate").start();
    }

    /** The pre-inflated view, handed out once; null when there is none (yet). */
    public View takePreInflatedView() {
        View view = preInflatedView;
        preInflatedView = null;
        return view;
    }
}
