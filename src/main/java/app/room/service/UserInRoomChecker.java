/*
 * Asks the configured endpoint whether the logged-in user is listed and reports the answer through
 * the callback, on the thread that runs this task. It sends a GET with a 3-second connect timeout
 * and reads the body only on HTTP 200. The connection is held in the static
 * RoomConfigLoader.connection field, and later steps read it back from there. Each entry of the
 * JSON "data" array is compared with the upper-cased MD5 of (MD5 of the user id + "WT"). The
 * callback gets true if any entry matches and false otherwise, and it is never called after a
 * connect failure, a non-200 status or bad JSON.
 */
package app.room.service;

import common.collection.ListUtils;
import app.seltenex.room.AppConfig;
import app.player.helpers.PlayerUtils4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserInRoomChecker implements Runnable {
    public final RoomUtils.BooleanCallback callback;

    public UserInRoomChecker(RoomUtils.BooleanCallback cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(AppConfig.CONFIG_FULL_URL);
            try {
                RoomConfigLoader.connection = (HttpURLConnection) url.openConnection();
                conn = RoomConfigLoader.connection;
                RoomConfigLoader.connection.setConnectTimeout(3000);
                RoomConfigLoader.connection.setRequestMethod("GET");
                // Any status other than 200 leaves is null, so the connection is dropped below and
                // no callback is made.
                if (RoomConfigLoader.connection.getResponseCode() == 200) {
                    is = RoomConfigLoader.connection.getInputStream();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (MalformedURLException e3) {
            e3.printStackTrace();
        }

        // No response body to read when the request failed
        if (is == null) {
            if (conn != null) {
                conn.disconnect();
            }
            return;
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String str = "";
            try {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are joined without separators, and the JSON parser does not need them.
                    str = str + line;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Disconnects through the static field, so it closes whichever connection was stored
            // there last.
            RoomConfigLoader.connection.disconnect();
            try {
                JSONObject json = new JSONObject(str);
                // A body without a "data" array throws JSONException, which is caught below
                // without calling back.
                JSONArray data = json.getJSONArray("data");
                if (data == null) {
                    return;
                }
                json.toString();
                boolean inRoom = false;
                // The loop does not stop at a match; once inRoom is true, later entries cannot
                // reset it.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = (JSONObject) data.get(i);
                    String userId = RoomUtils.getLoginUserId();
                    String[] speedModels = PlayerUtils4.SPEED_MODELS;
                    // The same digest is rebuilt for every entry, and after upper-casing it must
                    // equal the entry's userId text exactly.
                    String md5 = ListUtils.md5(ListUtils.md5(userId) + "WT");
                    md5.toUpperCase();
                    if (md5.toUpperCase().equals(item.getString("userId"))) {
                        item.getString("userId");
                        inRoom = true;
                    }
                }
                this.callback.onResult(inRoom);
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
        } catch (UnsupportedEncodingException e5) {
            e5.printStackTrace();
        }
    }
}
