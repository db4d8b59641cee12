// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): sends cloud-cast
// commands. There is no cloud service here, so a command is logged and goes nowhere.
package com.youku.multiscreen;

import android.util.Log;

import com.youku.multiscreen.mtop.CloudCastCmdInfo;

public class CloudCastCmdSender {
    public void send(Client target, CloudCastCmdInfo cmd) {
        Log.i("CloudCastCmdSender", "no cloud service, dropped " + cmd + " for " + target);
    }
}
