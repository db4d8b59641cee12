// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): the device search. It
// stands for the receivers on the network; with no SDK here nothing is searched, so the device list
// stays empty and media queries report that no receiver answered.
package com.youku.multiscreen;

import android.util.Log;

import dlna.tracking.DurationTracker;
import dlna.tracking.MediaInfoTracker;

import java.util.ArrayList;

public class MultiScreen {
    private static final String TAG = "MultiScreen";
    /** Error code: no receiver to ask. */
    public static final int ERROR_NO_DEVICE = -1;

    private static final ArrayList<Client> clients = new ArrayList<>();

    /** Starts a search; returns 0 when started, ERROR_NO_DEVICE when searching is not possible. */
    public static int search() {
        Log.i(TAG, "search: no casting SDK, no device search");
        return ERROR_NO_DEVICE;
    }

    public static void checkDeviceOnline() {
        Log.i(TAG, "checkDeviceOnline: " + clients.size() + " devices");
    }

    public static synchronized ArrayList<Client> getClients() {
        return new ArrayList<>(clients);
    }

    public static synchronized void clearDeviceList() {
        clients.clear();
    }

    public static synchronized void removeDevice(String uuid) {
        for (int i = clients.size() - 1; i >= 0; i--) {
            if (uuid != null && uuid.equals(clients.get(i).getDeviceUuid())) {
                clients.remove(i);
            }
        }
    }

    /** Description urls found by another discovery path; kept nowhere without the SDK. */
    public static void downloadDeviceDesUrls(int source, String urlsJson) {
        Log.i(TAG, "downloadDeviceDesUrls from source " + source + " ignored: no casting SDK");
    }

    public static void getMediaInfoAsync(MediaInfoTracker tracker) {
        if (tracker != null) {
            tracker.onError(ERROR_NO_DEVICE);
        }
    }

    /** No receiver answers, so no duration comes; the tracker's own timeout ends the wait. */
    public static void getMediaDurationAsync(DurationTracker tracker) {
        Log.i(TAG, "getMediaDurationAsync: no receiver to ask");
    }
}
