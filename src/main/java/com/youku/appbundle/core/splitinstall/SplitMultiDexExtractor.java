package com.youku.appbundle.core.splitinstall;

/**
 * Reading the dex files of an installed split out of its zip.
 */
public final class SplitMultiDexExtractor {
    private SplitMultiDexExtractor() {
    }

    /** Where a zip's central directory is: its offset from the file start and its size, in bytes. */
    public static class CentralDirectory {
        public long offset;
        public long size;
    }
}
