package com.app.unic.client.kraken;

import android.text.TextUtils;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Carries the container's events to a Kraken page: once started with the page's JS context id and
 * the engine's Dart executor, an event goes as JSON on the "unic/event" channel, addressed to the
 * context.
 */
public class KrakenRuntimeBridge {
    public static final String CHANNEL = "unic/event";

    public String contextId;
    public DartExecutor dartExecutor;
    public boolean started;

    public void start() {
        started = dartExecutor != null && !TextUtils.isEmpty(contextId);
    }

    /** False before start, or when the event could not be sent. */
    public boolean sendEvent(String event, JSONObject data) {
        if (!started || TextUtils.isEmpty(event)) {
            return false;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("contextId", contextId);
            message.put("eventName", event);
            message.put("data", data == null ? new JSONObject() : data);
            byte[] bytes = message.toString().getBytes(StandardCharsets.UTF_8);
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.nativeOrder());
            buffer.put(bytes);
            buffer.flip();
            dartExecutor.send(CHANNEL, buffer);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
