/*
 * Holds the title, description, version and background image settings of an update prompt, with
 * chained setters that parse fills in from a JSON string. parseSaveConfig reads the saved config
 * text from app-private storage, and callers such as UpdateDialog parse that text themselves.
 * Neither method returns null. Empty input, or a parse that yields null, gives an object with
 * default fields.
 */
package app.update.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class UpdateConfig {

    public String version;
    public String title;
    public String description;
    public String backgroundUrl;
    /**
     * UpdateDialog compares this value against System.currentTimeMillis(). A value of 0 means no
     * expiry was set, and the background image is then not used.
     */
    public long backgroundUrlExpiration;
    //是否强制更新
    public boolean forceupdate;

    public static UpdateConfig parse(String configStr) {
        // Null or empty input gives a default config: null strings, expiration 0 and forceupdate
        // false.
        if (TextUtils.isEmpty(configStr)) {
            return new UpdateConfig();
        }

        UpdateConfig config = new UpdateConfig();
        JSONObject jsonObject = JSON.parseObject(configStr);
        // A null parse result also returns the defaults rather than null.
        if (jsonObject == null) {
            return config;
        }

        // getLongValue yields 0 when the key is absent, so a config without an expiration ends
        // with 0. forceupdate is never read here and stays false. setBackgroundUrlExpiration
        // returns void, so it has to be the last call in the chain.
        config.setVersion(jsonObject.getString("version"))
                .setTitle(jsonObject.getString("title"))
                .setDescription(jsonObject.getString("description"))
                .setBackgroundUrl(jsonObject.getString("backgroundUrl"))
                .setBackgroundUrlExpiration(jsonObject.getLongValue("backgroundUrlExpiration"));
        return config;
    }

    public static String parseSaveConfig(Context context) {
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            // Opens the file in the app's private files directory. A missing file raises
            // FileNotFoundException, an IOException caught below, so the method then returns an
            // empty string.
            inputStream = context.openFileInput("ykUpdateConfigFile");
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String content;
            // readLine drops line terminators, so a multi-line file is joined into one line.
            // Newlines between JSON tokens are only whitespace, so the joined text still parses.
            while ((content = reader.readLine()) != null) {
                builder.append(content);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed first because it wraps the stream. Each close has its own try,
            // so a failure closing one does not skip the other.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    public String getVersion() {
        return version;
    }

    public UpdateConfig setVersion(String version) {
        this.version = version;
        return this;
    }

    public boolean isForceupdate() {
        return forceupdate;
    }

    public void setForceupdate(boolean forceupdated) {
        this.forceupdate = forceupdated;
    }

    public String getTitle() {
        return title;
    }

    public UpdateConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public UpdateConfig setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public UpdateConfig setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
        return this;
    }

    public long getBackgroundUrlExpiration() {
        return backgroundUrlExpiration;
    }

    /**
     * Unlike the other setters this one returns void, so in a setter chain it can only come last.
     */
    public void setBackgroundUrlExpiration(long backgroundUrlExpiration) {
        this.backgroundUrlExpiration = backgroundUrlExpiration;
    }
}
