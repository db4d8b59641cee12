/*
 * Copies a video from an input stream into a new MediaStore video row named after
 * layout.mediaInfo.name plus .mp4. The steps run in order: insert the row, open a read-write
 * descriptor, then stream the bytes across. A failed insert or a null descriptor clears
 * layout.savingMedia, shows the failure toast and closes the input, and the row is deleted in the
 * descriptor case. Any Throwable during the copy also deletes the partial row. On success it shows
 * a toast, requests a media scan of the row's URI and clears savingMedia last.
 */
package reward.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.youku.phone.reward.widget.MediaRewardLayout;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoSaveTask implements Runnable {
    private final MediaRewardLayout layout;
    private final InputStream stream;

    public VideoSaveTask(MediaRewardLayout layout, InputStream stream) {
        this.layout = layout;
        this.stream = stream;
    }

    @Override
    public void run() {
        // is may be null, so every close is guarded. A null stream makes the read loop throw, and
        // the Throwable catch then does the cleanup.
        InputStream is = stream;
        FileOutputStream os = null;
        ParcelFileDescriptor pfd = null;
        // 插入视频信息
        ContentResolver localContentResolver = layout.getContext().getContentResolver();
        ContentValues localContentValues = new ContentValues();
        // One timestamp fills all three date columns so that they agree.
        long current = System.currentTimeMillis();
        localContentValues.put("title", layout.mediaInfo.name + ".mp4");
        localContentValues.put("_display_name", layout.mediaInfo.name + ".mp4");
        localContentValues.put("mime_type", "video/mp4");
        localContentValues.put("datetaken", current);
        localContentValues.put("date_modified", current);
        localContentValues.put("date_added", current);
        // insert returns null when the provider refuses the row. No entry exists then, so only the
        // flag, the toast and the input stream are handled.
        Uri uri = localContentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
        if (uri == null) {
            layout.savingMedia = false;
            // 保存失败
            layout.callback.showToast("保存失败，请稍后重试~");
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            return;
        }
        try {
            //通过Uri和ContentResolver将文件保存到相册
            // r=read,w=write,t=truncate
            pfd = localContentResolver.openFileDescriptor(uri, "rw");
            // This try has no finally, so this path closes the input itself and deletes the row it
            // just inserted.
            if (pfd == null) {
                // 保存失败
                layout.callback.showToast("保存失败，请稍后重试~");
                layout.savingMedia = false;
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                try {
                    localContentResolver.delete(uri, null, null);
                } catch (RuntimeException e) {
                }
                return;
            }
            FileDescriptor fd = pfd.getFileDescriptor();
            os = new FileOutputStream(fd);
            // The buffer holds 1024 * 100 = 102,400 bytes, and each read fills at most that much.
            // A 250,000-byte video therefore takes at least three reads.
            byte[] bs = new byte[1024 * 100];
            int n;
            // read returns -1 only at end of stream. Each write copies exactly the n bytes just
            // read, so a short final read adds no stale buffer bytes.
            while ((n = is.read(bs)) != -1) {
                os.write(bs, 0, n);
            }
        } catch (Throwable e) {
            // 保存失败
            try {
                // The nested try/finally closes the input stream, output stream and descriptor and
                // removes the incomplete entry even if showToast itself throws. Throwable is caught, so any failure during the
                // copy ends here.
                layout.callback.showToast("保存失败，请稍后重试~");
                layout.savingMedia = false;
            } finally {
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
                try {
                    localContentResolver.delete(uri, null, null);
                } catch (RuntimeException e2) {
                }
            }
            // Returning after cleanup keeps the success toast and scan below from running for a
            // partial copy.
            return;
        }
        // On the success path the resources are closed here by hand, because the try above has no
        // finally.
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
            }
        }
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
            }
        }
        // The content URI string, not a file path, is what gets passed to the scanner.
        final String videoPath = uri.toString();
        layout.callback.showToast("保存成功！");
        MediaScannerConnection.scanFile(layout.getContext(), new String[]{videoPath}, null, null);
        // Cleared last, so savingMedia stays true until the scan has been requested.
        layout.savingMedia = false;
    }
}
