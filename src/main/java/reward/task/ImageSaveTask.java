/*
 * Decodes an image from an input stream and saves it as a JPEG row in the shared MediaStore image
 * collection, named after layout.mediaInfo.name. The steps run in order: decode, insert a row,
 * open its descriptor, then compress into it. Each handled failure clears layout.savingMedia,
 * shows the failure toast and returns, and deletes the row once one exists. On success it shows a
 * toast, requests a media scan of the row's URI and clears savingMedia last. The input stream is
 * closed on every exit.
 */
package reward.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.youku.phone.reward.widget.MediaRewardLayout;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageSaveTask implements Runnable {
    private final MediaRewardLayout layout;
    private final InputStream stream;

    public ImageSaveTask(MediaRewardLayout layout, InputStream stream) {
        this.layout = layout;
        this.stream = stream;
    }

    @Override
    public void run() {
        // A null result here, for bytes that are not a decodable image, stops the save before any
        // MediaStore row is created.
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        InputStream is = stream;
        if (bitmap == null) {
            layout.savingMedia = false;
            // 保存失败
            layout.callback.showToast("保存失败，请稍后重试~");
            try {
                is.close();
            } catch (IOException e) {
            }
            return;
        }
        // 插入图片信息
        ContentResolver localContentResolver = layout.getContext().getContentResolver();
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("_display_name", layout.mediaInfo.name + ".jpg");
        localContentValues.put("mime_type", "image/jpeg");
        // One timestamp is reused so that datetaken, date_modified and date_added all match.
        long current = System.currentTimeMillis();
        localContentValues.put("datetaken", current);
        localContentValues.put("date_modified", current);
        localContentValues.put("date_added", current);
        Uri uri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
        if (uri == null) {
            layout.savingMedia = false;
            // 保存失败
            layout.callback.showToast("保存失败，请稍后重试~");
            try {
                is.close();
            } catch (IOException e) {
            }
            return;
        }
        FileOutputStream os = null;
        ParcelFileDescriptor pfd = null;
       //保存图片

        try {
            //通过Uri和ContentResolver将文件保存到相册
            // r=read,w=write,t=truncate
            pfd = localContentResolver.openFileDescriptor(uri, "rw");
            // The return inside the try still runs the finally block, which closes the input
            // stream. The just-inserted row is deleted so no empty entry is left behind.
            if (pfd == null) {
                layout.savingMedia = false;
                // 保存失败
                layout.callback.showToast("保存失败，请稍后重试~");
                try {
                    localContentResolver.delete(uri, null, null);
                } catch (RuntimeException e) {
                }
                return;
            }
            FileDescriptor fd = pfd.getFileDescriptor();
            os = new FileOutputStream(fd);
            // JPEG quality 90 on the 0–100 scale, written straight through the descriptor into the
            // MediaStore row.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            // 保存失败
            layout.savingMedia = false;
            layout.callback.showToast("保存失败，请稍后重试~");
            try {
                localContentResolver.delete(uri, null, null);
            } catch (RuntimeException e2) {
            }
            return;
        } finally {
            // This block also runs after the early returns above, so the input, output and
            // descriptor are released however the try exits.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e2) {
                }
            }
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e2) {
                }
            }
        }
        // The content URI string, not a file path, is what gets passed to the scanner.
        final String imagePath = uri.toString();
        layout.callback.showToast("保存成功！");
        // 通知相册更新数据
        MediaScannerConnection.scanFile(layout.getContext(), new String[]{imagePath}, null, null);
        // Cleared only after the toast and scan request, so the flag stays set for the whole save.
        layout.savingMedia = false;
    }

}
