package com.youku.phone.subscribe;

public class ISubscribe {

    /** The outcome of a follow (relation) request. */
    public interface Callback {
        void onSuccess();

        /** The server refused the change. */
        void onFailed();

        /** The request did not get through; {@code errorCode} tells why (a network error is -1). */
        void onError(int errorCode);
    }
}
