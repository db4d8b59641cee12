package push.trumpet;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import app.core.context.holder.AppContextHolder;
import core.base.push.impl.utils.ToastHelper;

/**
 * Loads the image of the trumpet to show (off the main thread) and fills the trumpet with it on
 * the main thread; without the image the trumpet is dropped ("imageLoadFail").
 */
public class ConnectionHolder implements Runnable {
    public final TrumpetManager manager;

    public ConnectionHolder(TrumpetManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        final MaterialResult bean = manager.pushBean;
        if (bean == null) {
            return;
        }
        final Bitmap bitmap = ToastHelper.loadBitmap(bean.imageUrl);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    manager.reportStatus(bean, "imageLoadFail");
                } else {
                    manager.fillTrumpet(new BitmapDrawable(AppContextHolder.context.getResources(), bitmap));
                }
            }
        });
    }
}
