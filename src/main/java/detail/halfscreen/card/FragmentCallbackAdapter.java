/*
 * Callback that attachFragment hands to HalfScreenCallbackHost fragments; it holds the owning card
 * and declares no methods of its own.
 */
package detail.halfscreen.card;

import app.flags.callback.HalfScreenCallback;

public class FragmentCallbackAdapter implements HalfScreenCallback, app.core.flags.page.half.host.FragmentHost {

    public final CommonHalfScreenCard card;

    public FragmentCallbackAdapter(CommonHalfScreenCard card) {
        this.card = card;
    }

}
