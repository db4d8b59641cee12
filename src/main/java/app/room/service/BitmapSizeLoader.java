/*
 * Downloads the image at url on the thread that runs it and decodes it only to learn its width and
 * height. It then frees the bitmap and posts an ImageSendTask carrying {width, height} to the main
 * handler of the target's controller. The target is cast to RoomMessageViewTarget, so any other
 * PlaybackTarget makes run throw ClassCastException. Nothing is posted when the URL is malformed,
 * the request fails or the data cannot be decoded.
 */
package app.room.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.chat.msglist.ImageSendTask;
import app.chat.msglist.MsgListController.RoomMessageViewTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class BitmapSizeLoader implements Runnable {
    public final String url;
    public final RoomUtils.PlaybackTarget target;

    public BitmapSizeLoader(String u, RoomUtils.PlaybackTarget t) {
        this.url = u;
        this.target = t;
    }

    @Override
    public final void run() {
        try {
            URL imageUrl = new URL(this.url);
            try {
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                try {
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        // decodeStream yields null for data it cannot decode; returning here still
                        // runs both finally blocks, so the stream is closed and the connection
                        // dropped.
                        if (bitmap == null) {
                            return;
                        }
                        int[] size = new int[]{bitmap.getWidth(), bitmap.getHeight()};
                        // Only the two dimensions are kept, so the pixel memory is released before
                        // the size is handed on.
                        bitmap.recycle();
                        ((RoomMessageViewTarget) this.target).controller.mainHandler.post(
                                new ImageSendTask((RoomMessageViewTarget) this.target, size));
                    } finally {
                        is.close();
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
        }
    }
}
