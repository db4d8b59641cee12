package app.core.flags.share.score;

import app.core.flags.page.half.host.FragmentHost;
import app.flags.callback.HalfScreenCallback;
import app.flags.fragment.HalfScreenCallbackHost;

/**
 * A share page shown in a half-screen card: the card hands it its panel (setCallback) when it
 * attaches the fragment (CommonHalfScreenCard.attachFragment).
 */
public interface Engine extends HalfScreenCallbackHost {
    void setCallback(FragmentHost host);

    @Override
    default void setHalfScreenCallback(HalfScreenCallback callback) {
        if (callback instanceof FragmentHost) {
            setCallback((FragmentHost) callback);
        }
    }
}
