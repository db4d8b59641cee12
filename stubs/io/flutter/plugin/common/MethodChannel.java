// Stand-in for the Flutter embedding's method channel (io.flutter.plugin.common): method calls on
// a named channel of a BinaryMessenger. A call travels as the list [method, arguments] in the
// standard codec; its reply as [0, result] on success, [1, code, message, details] on error, or
// no bytes when the other side does not implement the method.
package io.flutter.plugin.common;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class MethodChannel {
    private static final String TAG = "MethodChannel";

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMessageCodec codec = StandardMessageCodec.INSTANCE;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, codec.encodeMessage(Arrays.asList(method, arguments)),
                callback == null ? null : new BinaryMessenger.BinaryReply() {
                    @Override
                    public void reply(ByteBuffer reply) {
                        List<?> envelope = (List<?>) codec.decodeMessage(reply);
                        if (envelope == null) {
                            callback.notImplemented();
                        } else if (Integer.valueOf(0).equals(envelope.get(0))) {
                            callback.success(envelope.get(1));
                        } else {
                            callback.error((String) envelope.get(1), (String) envelope.get(2), envelope.get(3));
                        }
                    }
                });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
                List<?> call = (List<?>) codec.decodeMessage(message);
                try {
                    handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), new Result() {
                        @Override
                        public void success(Object result) {
                            reply.reply(codec.encodeMessage(Arrays.asList(0, result)));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            reply.reply(codec.encodeMessage(Arrays.asList(1, errorCode, errorMessage, errorDetails)));
                        }

                        @Override
                        public void notImplemented() {
                            reply.reply(null);
                        }
                    });
                } catch (RuntimeException e) {
                    Log.e(TAG + "#" + name, "Failed to handle method call", e);
                    reply.reply(codec.encodeMessage(Arrays.asList(1, "error", e.getMessage(), null)));
                }
            }
        });
    }
}
