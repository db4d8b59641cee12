// Stand-in for the Alibaba crash reporter's storage (com.alibaba.motu.crashreporter2): the process's
// tombstone folder, where crash and ANR logs are written.
package com.alibaba.motu.crashreporter2;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;

public class StorageManager {
    private final File tombstoneDir;

    public StorageManager(Context context) {
        this.tombstoneDir = new File(context.getFilesDir(), "tombstone");
    }

    public File getTombstoneDir() {
        return tombstoneDir;
    }

    /** The tombstone files the filter accepts; null when the folder does not exist. */
    public File[] listProcessTombstoneFiles(FileFilter filter) {
        return tombstoneDir.isDirectory() ? tombstoneDir.listFiles(filter) : null;
    }
}
