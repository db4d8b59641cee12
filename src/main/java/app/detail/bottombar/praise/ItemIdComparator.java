/*
 * Sorts OpenPlatformInfo entries by platform id read as an integer, in ascending order. For
 * example, ids 3 and 10 give -7, so 3 comes first. If either id can't be parsed, or anything in
 * the try throws, the pair compares as equal.
 */
package app.detail.bottombar.praise;

import app.share.model.platform.OpenPlatformInfo;

import java.util.Comparator;

public final class ItemIdComparator implements Comparator<OpenPlatformInfo> {
    @Override
    public int compare(OpenPlatformInfo openPlatformInfo, OpenPlatformInfo openPlatformInfo2) {
        OpenPlatformInfo openPlatformInfo3 = openPlatformInfo;
        OpenPlatformInfo openPlatformInfo4 = openPlatformInfo2;
        int difference = 0;
        try {
            difference = Integer.parseInt(openPlatformInfo3.getPlatformId()) - Integer.parseInt(openPlatformInfo4.getPlatformId());
        } catch (Exception ignored) {
        }
        return difference;
    }
}
