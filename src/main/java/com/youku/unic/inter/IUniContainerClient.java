package com.youku.unic.inter;

import org.json.JSONObject;

/** A render client that takes the container's events ("UnicEvent") to its page. */
public interface IUniContainerClient {
    boolean sendUnicEvent(String event, JSONObject data);
}
