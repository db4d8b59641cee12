/*
 * Exposes a content URI to the player's local-stream interface as a seekable byte stream. open
 * stores the URI, opens an InputStream through the ContentResolver and then fills contentLength.
 * It tries the provider's size column, then the file descriptor's channel size, then available()
 * or Integer.MAX_VALUE, and marks the stream at its start. read and skip advance bytesRead, which
 * seek treats as the current position. Forward seeks skip ahead; backward seeks rewind to the mark
 * or reopen the URI and skip from zero. Failures return -1 from open, -3 from read and -4 from
 * seek.
 */
package player.core.stream;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;

import com.youku.alixplayer.localstream.IStreamProtocol;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class LocalStreamProtocol implements IStreamProtocol {
    public Context context;
    public InputStream inputStream;
    public long contentLength = -1L;//NOTE-不为空也不为0才算有效
    /**
     * Current stream position: bytes consumed by read and skip since open or the last rewind in
     * seek.
     */
    public long bytesRead = 0L;
    public String url;

    public LocalStreamProtocol(Context context) {
        this.context = context;
    }

    /**
     * Returns at once when a positive length is known, so in open the descriptor query below only
     * runs if this one found nothing.
     */
    public final void queryContentSize(String url) {
        if(contentLength > 0) {
            return;
        }

        Cursor cursor = null;
        try {
            // Queries through AppContextHolder.context, not the context field that openStream
            // uses.
            cursor = AppContextHolder.context.getContentResolver().query(Uri.parse(url),null, null,null,null);
            if(cursor!=null && cursor.moveToFirst()) {
                final int sizeIdx = cursor.getColumnIndex(OpenableColumns.SIZE);
                // The size column may hold null for providers that don't know the size;
                // contentLength then stays as it was.
                if (!cursor.isNull(sizeIdx)) {
                    contentLength = cursor.getLong(sizeIdx);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Measures the file behind the URI by opening a read descriptor and asking its FileChannel for
     * the size; any exception leaves contentLength unchanged.
     */
    public final void queryFileSize(String url){
        if(contentLength > 0) {
            return;
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream fileInputStream = null;
        try {
            parcelFileDescriptor = AppContextHolder.context.getContentResolver().openFileDescriptor(Uri.parse(url), "r");
            fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
            FileChannel fileChannel = fileInputStream.getChannel();
            contentLength = fileChannel.size();
            fileChannel.close();
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing again in finally releases the stream and descriptor even when the try block
            // failed early; errors from a repeated close are ignored.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
            }
            try {
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
            } catch (Exception e) {
            }
        }
    }


    public InputStream openStream(String url) {
        // With no context the stream can't be opened, and open then returns -1.
        if(this.context == null) {
            Log.e("LocalStreamProtocol", "[LocalStream]mContext == null");
            return null;
        }

        InputStream inputStream = null;
        Uri uri = Uri.parse(url);
        try {
            String openMessage = "[LocalStream]getInputStream open:" + uri;
            inputStream = context.getContentResolver().openInputStream(uri);
            String streamMessage = "[LocalStream]getInputStream inputStream:" + inputStream;
        }catch (Exception e) {
            MiscUtils.logError(e, MiscUtils.buildErrorMessage(e, "[LocalStream]getInputStream EXCEPTION!!!, msg:"), "LocalStreamProtocol");
        }
        return inputStream;
    }

    @Override
    public int open(String id) {
        url = id;//NOTE-接收到的是url
        inputStream = openStream(id);
        if(inputStream == null) {
            return -1;
        }

        try {
            queryContentSize(id);
            queryFileSize(id);
            if(contentLength <= 0) {
                // available() may report 0 when a stream can't tell its length; Integer.MAX_VALUE
                // is then used as the size, and whence 2 seeks count back from it.
                contentLength = inputStream.available() == 0 ? Integer.MAX_VALUE : inputStream.available();
            }
            if (inputStream.markSupported()) {
                // The mark at position zero is what seek's reset returns to; the read limit is the
                // length cast to int.
                inputStream.mark((int)contentLength);
            }

        } catch (Exception e) {
            return -1;
        }
        return 0;
    }

    @Override
    public int read(ByteBuffer buffer, int offset, int length) {
        if (inputStream == null) {
            return -3;
        }
        try {
            // clear only resets position and limit. The data goes straight into the backing array
            // at arrayOffset() plus offset, so the buffer's position doesn't move and the buffer
            // needs an accessible array.
            buffer.clear();
            int readLength = this.inputStream.read(buffer.array(), buffer.arrayOffset() + offset, length);
            // end of stream (-1) does not move the position
            if (readLength > 0) {
                bytesRead += readLength;
            }
            return readLength;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return -3;
    }

    @Override
    public int seek(long offset, int whence) {
        if (inputStream == null) {
            return -4;
        }
        try {
            long delta;
            long absolutePosition = toAbsolutePosition(offset, whence);
            // Example: after reading 1000 bytes, a whence 0 seek to 400 gives delta -600. The
            // stream rewinds, bytesRead becomes 0 and delta becomes 400, which is then skipped.
            delta = absolutePosition - bytesRead;
            if(delta < 0) {
                if (inputStream.markSupported()) {
                    inputStream.reset();
                } else {
                    inputStream.close();
                    // A stream without mark support is replaced by a fresh one from the stored
                    // url, which starts at byte zero.
                    inputStream = openStream(url);
                    if(inputStream == null) {
                        Log.e("LocalStreamProtocol", "[LocalStream]reopen mInputStream == null.");
                        return -4;
                    }
                }
                bytesRead = 0L;
                delta = absolutePosition;
            }

            long length;
            // skip may move fewer bytes than asked, so it repeats until delta reaches zero or a
            // skip moves nothing, as at the end of the stream.
            do{
                length = inputStream.skip(delta);
                bytesRead += length;
                delta -= length;
            }while (delta > 0 && length > 0);
            // Returns 0 even when the loop stopped short because the stream ended.
            return 0;
        }catch (Exception e) {

        }
        return -4;
    }

    // whence: 0 = from start, 1 = from current position, 2 = from end
    public final long toAbsolutePosition(long offset, int whence) {
        long resPosition = offset;
        switch (whence) {
            case 0:
                resPosition = offset;
                break;
            case 1:
                resPosition = bytesRead + offset;
                break;
            case 2:
                // Counts back from the end, e.g. length 5000 and offset 100 give position 4900. An
                // unknown whence keeps offset as an absolute position.
                resPosition = this.contentLength - offset;
                break;
            default:
                break;
        }
        return resPosition;
    }

    @Override
    public long getSize() {
        return contentLength;
    }

    @Override
    public void close() {
        if(inputStream != null) {
            try {
                inputStream.close();
            }catch (Exception e) {

            }
            // With the stream nulled, later read and seek calls return -3 and -4 until open runs
            // again.
            inputStream = null;
        }
    }
}
