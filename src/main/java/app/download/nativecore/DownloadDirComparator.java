package app.download.nativecore;

import java.io.File;
import java.util.Comparator;

/** Orders task folders for recovery: the most recently changed first. */
public class DownloadDirComparator implements Comparator<File> {
    public final NativeDownloadManager manager;

    public DownloadDirComparator(NativeDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
