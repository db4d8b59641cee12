package app.core.flags.share.score.card.image;

import android.graphics.Bitmap;

import app.danmakukit.touch.data.request.QrCodeFetcher;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

import com.taobao.uikit.feature.view.TImageView;

import java.util.HashMap;

/**
 * Gets the QR code of the share link (asked of the server, off the main thread) and shows it in
 * the page's QR view; the bitmap is kept in the page's image helper.
 */
public class ShareImageTask implements Runnable {
    public static final int SIZE = 360;

    public final ReleaseCallback helper;
    public final String url;
    public final TImageView view;

    public ShareImageTask(ReleaseCallback helper, String url, TImageView view) {
        this.helper = helper;
        this.url = url;
        this.view = view;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>(5);
        params.put("width", String.valueOf(SIZE));
        params.put("height", String.valueOf(SIZE));
        params.put("content", url);
        new QrCodeFetcher(true, params).fetch(new AsyncTaskHelper.ImageEmitter() {
            @Override
            public void onSuccess(ImageResult result) {
                if (!(result.value instanceof Bitmap)) {
                    return;
                }
                final Bitmap qr = (Bitmap) result.value;
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        helper.qrBitmap = qr;
                        view.setImageBitmap(qr);
                    }
                });
            }

            @Override
            public void onFailure(ImageResult error) {
            }
        });
    }
}
