package app.core.flags.page.half.host;

import app.flags.callback.HalfScreenCallback;

/**
 * The half-screen panel a page fragment is shown in, as the fragment holds it (the card's
 * FragmentCallbackAdapter): the fragment closes the panel through it.
 */
public interface FragmentHost extends HalfScreenCallback {
}
