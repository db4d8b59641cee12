package app.core.usercenter.ui.common.topbar;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.core.usercenter.ui.common.header.bg.ImageLoader;

import com.youku.usercenter.business.uc.delegate.PageTopBarDelegate;

import java.util.List;

/**
 * Puts the blurred header background behind the user-center top bar: the last piece the blur
 * made (the blurred part when there is one) becomes the bar's background, on the main thread.
 */
public class BlurTarget implements ImageLoader.Callback {
    public final PageTopBarDelegate delegate;

    public BlurTarget(PageTopBarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onImagesCut(List<Bitmap> list) {
        final View headerBg = delegate.headerBg;
        if (list == null || list.isEmpty() || headerBg == null) {
            return;
        }
        final Bitmap bitmap = list.get(list.size() - 1);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        headerBg.post(new Runnable() {
            @Override
            public void run() {
                headerBg.setBackground(new BitmapDrawable(headerBg.getResources(), bitmap));
                if (delegate.headerBackBg != null) {
                    delegate.headerBackBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
