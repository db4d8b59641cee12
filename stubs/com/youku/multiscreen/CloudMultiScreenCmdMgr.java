// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): the cloud-cast command
// manager. Cloud casting reaches receivers through the maker's cloud; with no SDK here the cloud is
// off (isEnabled() is false), no cloud receiver is ever bound and the cloud device list stays empty.
package com.youku.multiscreen;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.multiscreen.callback.CloudBindHandler;
import com.youku.multiscreen.callback.CloudCastDevUpdateCallback;

import java.util.ArrayList;

public class CloudMultiScreenCmdMgr {
    private static final String TAG = "CloudMultiScreenCmdMgr";

    /** The receiver bound through the cloud; its JSON form parses as a Client. */
    public static class BindDev {
        public boolean alived;
        public String deviceUuid;
        public String name;

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    public static CloudMultiScreenCmdMgr instance;

    public final BindDev bindDev = new BindDev();
    public CloudBindHandler bindHandler;
    public CloudCastDevUpdateCallback devUpdateCallback;
    public boolean supportAllVersion;
    public boolean nfcProjReq;
    /** The receiver the next cloud command goes to. */
    public Client targetClient;
    /** Sends the cloud commands; set while the cloud service is up. */
    public CloudCastCmdSender cmdSender;
    public int version;
    /** Whether the cloud device list is being kept up (a refresh of the devices follows when it is). */
    public boolean active;
    private final ArrayList<Client> cloudDevs = new ArrayList<>();

    public static boolean hasInstance() {
        return instance != null;
    }

    public static CloudMultiScreenCmdMgr getInstance() {
        return instance;
    }

    /** The SDK's master switch: off, as there is no cloud service behind this stand-in. */
    public static boolean isEnabled() {
        return false;
    }

    public boolean isCloudCastEnabled() {
        return isEnabled();
    }

    public boolean isBound() {
        return bindDev.deviceUuid != null && bindDev.alived;
    }

    /** The cloud receivers known now (a copy). */
    public synchronized ArrayList<Client> getCloudDevs() {
        return new ArrayList<>(cloudDevs);
    }

    public void startSearch() {
        Log.i(TAG, "startSearch: no cloud service, " + cloudDevs.size() + " cloud devices");
    }

    public void updateVersion(int version) {
        this.version = version;
    }

    /** Casts through the cloud to a bound receiver (request as JSON); no cloud service takes it here. */
    public void startCloudProj(Client dev, String reqJson, int startPosMs, MultiScreen.RendererListener listener) {
        Log.i(TAG, "startCloudProj on " + dev + ": no cloud service");
        if (listener != null) {
            listener.onReqResult(MultiScreen.ERROR_NO_DEVICE);
        }
    }

    /** A transport action ("play", "pause", "seek", "volume") on the cloud cast. */
    public void controlCloudProj(Client dev, String action, int value) {
        Log.i(TAG, "controlCloudProj " + action + "(" + value + ") on " + dev + ": no cloud service");
    }

    public void stopCloudProj() {
        Log.i(TAG, "stopCloudProj: nothing cast through the cloud");
        nfcProjReq = false;
    }
}
