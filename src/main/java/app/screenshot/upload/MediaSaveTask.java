/*
 * Copies a local video file into the shared media store as an MP4 under Movies/Folder with the
 * given display name. It inserts a pending row on the primary external volume and writes the
 * file's bytes to that row's URI. It then clears the pending flag so the entry appears in the
 * media library. If the insert returns null, nothing is written or updated.
 */
package app.screenshot.upload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import app.common.helpers.MiscUtils;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public final class MediaSaveTask implements Runnable {
    public final String displayName;
    public final String filePath;
    public final Context context;

    public MediaSaveTask(String displayName, String filePath, Context context) {
        this.displayName = displayName;
        this.filePath = filePath;
        this.context = context;
    }

    public void run() {
        String name = this.displayName;
        String path = this.filePath;
        Uri uri = null;
        ContentResolver resolver = this.context.getContentResolver();
        ContentValues values;
        (values = MiscUtils.contentValuesOf("_display_name", name, "mime_type", "video/mp4")).put("relative_path", "Movies/Folder");
        // 添加标志位，在公有目录没有写入文件之前，文件状态为is_pending=1
        values.put("is_pending", 1);
        uri = resolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), values);
        if (uri != null) {
            try {
                // The write-mode descriptor stays open while the copy runs and is closed in the
                // finally below; the bytes themselves go through a separate stream from
                // openOutputStream.
                ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "w", null);
                Throwable primary = null;
                try {
                    if (descriptor != null) {
                        OutputStream output = resolver.openOutputStream(uri);
                        try {
                            Sink sink = Okio.sink(output);
                            File file = new File(path);
                            BufferedSource source = Okio.buffer(Okio.source(file));
                            try {
                                // readAll moves every byte from the file into the sink, and the
                                // source is closed even if this fails; a missing source file
                                // throws FileNotFoundException when the source is opened above.
                                source.readAll(sink);
                            } finally {
                                source.close();
                            }
                            output.flush();
                        } finally {
                            output.close();
                        }
                    }
                } catch (Throwable error) {
                    // The failure is kept so that an error from closing the descriptor is attached
                    // to it as suppressed instead of replacing it; IOExceptions then reach the
                    // catch below, and other throwables leave run.
                    primary = error;
                    throw error;
                } finally {
                    if (descriptor != null) {
                        if (primary != null) {
                            try {
                                descriptor.close();
                            } catch (Throwable closeError) {
                                primary.addSuppressed(closeError);
                            }
                        } else {
                            descriptor.close();
                        }
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 在已经写入视频文件之后，更新状态is_pending=0，使文件在媒体库可见
        values.clear();
        // The same ContentValues is reused with only is_pending left in it; this update also runs
        // after an IOException was caught above, but not when another throwable left run.
        values.put("is_pending", 0);
        if (uri != null) {
            resolver.update(uri, values, null, null);
        }

    }
}
