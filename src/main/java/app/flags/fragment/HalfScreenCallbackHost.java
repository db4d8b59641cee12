package app.flags.fragment;

import app.flags.callback.HalfScreenCallback;

/** A fragment shown in a half-screen card that wants the card's callback. */
public interface HalfScreenCallbackHost {

    void setHalfScreenCallback(HalfScreenCallback callback);
}
