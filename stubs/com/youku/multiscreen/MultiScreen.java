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

    /** The answer of a receiver to a DOP (control) request: the answer's JSON, or an error code. */
    public interface DopListener {
        void onResp(String respJson);

        void onError(int code);
    }

    /** Sends a DOP request (apiName with its JSON body) to the receiver; none answers here. */
    public static void sendDopRequest(Client dev, String apiName, String reqJson, DopListener listener) {
        Log.i(TAG, "sendDopRequest " + apiName + " to " + dev + ": no receiver to ask");
        if (listener != null) {
            listener.onError(ERROR_NO_DEVICE);
        }
    }

    /** What a receiver's media renderer reports for a cast. */
    public interface RendererListener {
        /** 0 when the receiver took the media, else an error code. */
        void onReqResult(int code);

        void onUriChanged(String uri);

        void onProgressChanged(int posMs);

        void onDurationChanged(long durationMs);

        void onVolumeChanged(int volume);

        /** The renderer's transport state, e.g. "PLAYING", "STOPPED". */
        void onStatChanged(String stat);

        void onMetadataChanged(String metadata);
    }

    /**
     * Hands the media (uri, with its title and start position) to the receiver's renderer; its
     * reports go to the listener until stopRenderer. No receiver takes it here.
     */
    public static void startRenderer(Client dev, String uri, String title, int startPosMs, RendererListener listener) {
        Log.i(TAG, "startRenderer " + uri + " on " + dev + ": no receiver to ask");
        if (listener != null) {
            listener.onReqResult(ERROR_NO_DEVICE);
        }
    }

    /** A transport action on the renderer: "play", "pause", "seek" (value ms), "volume" (value level). */
    public static void controlRenderer(Client dev, String action, int value) {
        Log.i(TAG, "controlRenderer " + action + "(" + value + ") on " + dev + ": no receiver to ask");
    }

    /** Stops the renderer and drops the listener given to startRenderer. */
    public static void stopRenderer(Client dev) {
        Log.i(TAG, "stopRenderer on " + dev);
    }
}
