package app.download.common.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import app.context.AppContext;

import java.io.File;
import java.util.ArrayList;

/**
 * The space of a storage card that videos are cached on (its free and total bytes, read when
 * made), and the list of the device's cards: the primary external storage, then the app's
 * directory on a removable card when one is mounted.
 */
public class SdCardStat {

    /** A card videos can be cached on. */
    public static class Entry {
        public String path;
        /** Whether it is a removable card rather than the primary storage. */
        public boolean external;

        public Entry() {
        }

        public Entry(String path, boolean external) {
            this.path = path;
            this.external = external;
        }
    }

    public final String path;
    public long freeSpace;
    public long totalSpace;
    /** Notes on reading the card, for the logs. */
    public final StringBuilder log = new StringBuilder();

    /** The root of the phone's own (primary) storage, or null when it is not mounted. */
    public static final String phoneRootPath = getPhonePath();

    /** The root of the removable card, or null when none is mounted. */
    public static final String sdCardRootPath = getSdCardRootPath();

    /** Downloads go to the removable card rather than the phone storage. */
    public static boolean useSdCard;

    /** The device shows the storage list in its own form (the paths are filtered before use). */
    public static boolean isCustomStorage;

    /** How many cards the last read of the card list found (0 before the first read). */
    public static int state;

    public SdCardStat(String path) {
        this.path = path;
        if (!TextUtils.isEmpty(path)) {
            try {
                StatFs statFs = new StatFs(path);
                freeSpace = statFs.getAvailableBytes();
                totalSpace = statFs.getTotalBytes();
            } catch (IllegalArgumentException e) {
                // The path is not mounted: no space.
                freeSpace = 0L;
                totalSpace = 0L;
            }
        }
    }

    /** Whether the card is there and has space. */
    public boolean isAvailable() {
        return totalSpace > 0L;
    }

    /** The bytes still free on the card. */
    public long getAvailableSpace() {
        return freeSpace;
    }

    /** The root of the primary external storage, or null when it is not mounted. */
    public static String getPhonePath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The removable card's root: its app directory up to "/Android"; null without a card. */
    private static String getSdCardRootPath() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return null;
        }
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null || dirs.length < 2 || dirs[1] == null) {
            return null;
        }
        String path = dirs[1].getAbsolutePath();
        int end = path.indexOf("/Android");
        return end > 0 ? path.substring(0, end) : path;
    }

    /** The bytes of a file, or of all files under a directory; 0 when it does not exist. */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** The device's cards that are mounted, the primary storage first. */
    public static ArrayList<Entry> getSdCardList() {
        ArrayList<Entry> cards = new ArrayList<Entry>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cards.add(new Entry(Environment.getExternalStorageDirectory().getAbsolutePath(), false));
        }
        Context context = AppContext.getAppContext();
        if (context != null) {
            File[] dirs = context.getExternalFilesDirs(null);
            if (dirs != null && dirs.length > 1 && dirs[1] != null) {
                cards.add(new Entry(dirs[1].getAbsolutePath(), true));
            }
        }
        state = cards.size();
        return cards;
    }

    /** The mounted cards as getSdCardList, noting each card's path in log. */
    public static ArrayList<Entry> getSdCards(StringBuffer log) {
        ArrayList<Entry> cards = getSdCardList();
        for (Entry card : cards) {
            log.append(card.external ? "sdcard " : "phone ").append(card.path).append("; ");
        }
        return cards;
    }
}
