// Stand-in for the room's real-time signal service client (core.module.room.signal.client): the
// signal server is an outside service, so no command leaves the machine; each command is built,
// kept as the last one sent and logged.
package core.module.room.signal.client;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MicSignalClient {
    private static final String TAG = "MicSignalClient";

    /** The last command built, as it would go to the signal server. */
    public String lastCommand;

    /**
     * Sends a mic command (signalType, e.g. 201 a host accepting a guest's mic request) to
     * targetUser ("accountId_utdid_appKey"). Returns whether it reached the server: never here.
     */
    public boolean sendMicCommand(int signalType, boolean openMic, boolean mute, String targetUser) {
        JSONObject command = new JSONObject();
        try {
            command.put("signalType", signalType);
            command.put("openMic", openMic ? 1 : 0);
            command.put("mute", mute ? 1 : 0);
            command.put("targetUser", targetUser);
        } catch (JSONException e) {
            Log.e(TAG, "sendMicCommand", e);
            return false;
        }
        lastCommand = command.toString();
        Log.i(TAG, "signal server not reachable, command kept: " + lastCommand);
        return false;
    }
}
