/*
 * Voice command whose source, command type and session id are fixed at construction, plus a map of
 * extra parameters that callers fill with putParams and read back with getParams, which returns
 * null for a key never put.
 */
package com.youku.osfeature.voice;

import voice.command.VoiceCommand;

import java.util.HashMap;

public class MapParamCommand implements VoiceCommand {
    private String mSource;
    private String mCommonType;
    private String mSessionId;
    private HashMap<String, Object> mParams = new HashMap<>();

    public MapParamCommand(String source, String commandType, String sessionId) {
        mSource = source;
        mCommonType = commandType;
        mSessionId = sessionId;
    }

    public String getSource() {
        return mSource;
    }

    @Override
    public String getCommandType() {
        return mCommonType;
    }

    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Putting the same key again replaces the earlier value.
     */
    public void putParams(String key, Object params) {
        mParams.put(key, params);
    }

    public Object getParams(String key) {
        return mParams.get(key);
    }
}
