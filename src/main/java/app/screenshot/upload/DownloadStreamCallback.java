/*
 * Handles XcdnEngine download events for one file. When a download finishes, it copies the
 * downloaded file at path into the caller's output stream, sets success in the shared
 * DownloadState and releases one permit on doneSignal. The semaphore and the DownloadState are
 * shared with the code that created the callback. The done flag keeps a second event from
 * releasing another permit.
 */
package app.screenshot.upload;

import android.util.Log;

import app.common.helpers.MiscUtils;

import com.youku.phone.xcdnengine.XcdnEngine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Semaphore;

public final class DownloadStreamCallback implements XcdnEngine.DownloadCallback {
    public final String path;
    public final OutputStream output;
    public final Utils.DownloadState progress;
    public final Semaphore doneSignal;
    public final String label;

    public DownloadStreamCallback(String path,OutputStream output,Utils.DownloadState progress,String label,Semaphore doneSignal){
        this.path=path;
        this.output=output;
        this.progress=progress;
        this.label=label;
        this.doneSignal=doneSignal;
    }

    public void onEvent(long taskId, int downloadRate, int stateCode, String msg) {
        // Events with any other downloadRate are ignored entirely; they neither copy nor release.
        if(downloadRate == 8) {
            // 回调状态检测，32 表示下载完成
            if (stateCode == 32) {
                File file;
                // 缓存是否存在
                if ((file = new File(path)).exists()) {
                    BufferedInputStream reader = null;
                    BufferedOutputStream writer = null;
                    try {
                        // 打开输入输出流
                        reader = new BufferedInputStream(new FileInputStream(path), 8 * 1024);
                        writer = new BufferedOutputStream(output, 8 * 1024);
                        // 写入
                        int read;
                        // Copies one byte per read call; the 8 KB buffers on both sides keep this
                        // from touching the file or stream for each byte.
                        while ((read = reader.read()) != -1) {
                            writer.write(read);
                        }
                        writer.flush();
                        // Set only after the full copy and flush; any exception leaves it false.
                        progress.success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            try {
                                // Closing the BufferedOutputStream also closes the caller's output
                                // stream; the nested finally still closes the reader if that close
                                // throws.
                                if (writer != null) {
                                    writer.close();
                                }
                            } finally {
                                if (reader != null) {
                                    reader.close();
                                }
                            }
                        } catch (IOException ioError) {
                            Log.e("Utils", "downloadUrlToStream: ", ioError);
                        }
                    }
                }
            } else {
                MiscUtils.appendAndLog(MiscUtils.newBuilder("download file "), this.label, " failed:", msg, "Utils");
            }

            // The permit is released whether or not the copy succeeded, and done makes this happen
            // at most once for this state.
            if (!progress.done) { // release
                doneSignal.release();
                progress.done = true;
            }

        }
    }
}
