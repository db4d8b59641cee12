/*
 * Writes recorded bytes to one file in a given directory. FileWriteTask opens the stream lazily on
 * the first write and reuses it after that. destroy flushes the stream and then closes it.
 */
package app.audio.aec;

import java.io.FileOutputStream;
import java.io.IOException;

import app.login.interaction.speech.base.ComponentLifecycle;
import app.login.interaction.speech.util.IoUtils;

public class FileRecorder implements ComponentLifecycle {

    public final String dirPath;
    public final String fileName;

    /**
     * Stays null until the first FileWriteTask runs; it is shared with every later write task.
     */
    public FileOutputStream outputStream;

    public FileRecorder(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public void destroy() {

        try {

            // 刷新
            if (outputStream != null) {
                outputStream.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so the stream is closed even when the flush throws.
            IoUtils.closeQuietly(outputStream);
        }

    }

}
