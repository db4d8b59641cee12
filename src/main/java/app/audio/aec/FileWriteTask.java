/*
 * Runnable that appends one byte chunk to a FileRecorder's file. The first task for a recorder
 * creates the directory, replaces any existing file with an empty one and opens the stream. Later
 * tasks only write to that stream.
 */
package app.audio.aec;

import java.io.File;
import java.io.FileOutputStream;

import app.logging.core.Logger2;

public class FileWriteTask implements Runnable {
    public final FileRecorder recorder;
    public final byte[] data;

    public FileWriteTask(RecorderManager recoder, FileRecorder recorder, byte[] data) {
        this.recorder = recorder;
        this.data = data;
    }

    @Override
    public void run() {
        FileRecorder recorder = this.recorder;
        byte[] data = this.data;
        // Only the first task opens the stream; later tasks see it set and go straight to the
        // write.
        if (recorder.outputStream == null) {
            try {
                Logger2.debug("FileRecorder", recorder.dirPath);
                File dir = new File(recorder.dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(dir, recorder.fileName);
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    // An existing file is deleted and created again, so each recorder starts from
                    // an empty file even though the stream opens in append mode.
                    file.delete();
                    file.createNewFile();
                }

                recorder.outputStream = new FileOutputStream(file, true);

                Logger2.debug("FileRecorder", "process done");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If opening failed above, outputStream is still null, so this write throws and the catch
        // prints it. The next task tries to open the file again.
        try {
            recorder.outputStream.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
