package com.youku.android.dqinteractive;

/** Hears the failures of an interactive (speech) session. */
public interface InteractiveListener {
    /** Why a session failed. */
    enum InteractiveErrorType {
        /** The microphone or the recognition on it failed. */
        Microphone_RunFail,
        /** The microphone could not be opened (no permission). */
        Microphone_PermissionDenied
    }

    void onError(InteractiveErrorType type, String description);
}
