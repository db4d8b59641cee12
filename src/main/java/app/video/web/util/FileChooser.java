package app.video.web.util;

import android.content.Intent;

/** The file request of a web page. */
public class FileChooser {

    /** What the page asks for: the picker intent, the accepted types, camera capture, several files. */
    public interface FileChooserCallback {
        Intent createIntent();

        String[] getAcceptTypes();

        boolean isCaptureEnabled();

        boolean allowsMultiple();
    }
}
