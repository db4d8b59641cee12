/*
 * Base for a half-screen card: it holds the host activity, the manager that shows and hides the
 * card, and the dim ratio, and it leaves dismiss to subclasses.
 */
package app.halfscreen.sheet;

import android.content.Context;

import app.halfscreen.sheet.card.CommonHalfScreenCard;

import androidx.fragment.app.FragmentActivity;

public abstract class AbstractHalfScreenCard {
    public FragmentActivity activity;
    public HalfScreenManager manager;
    /**
     * Final alpha fraction of the black dim behind the sheet, so 0.6 gives alpha 153 of 255. A
     * value of 0 makes the manager clear the background instead of animating it.
     */
    public float expandRatio = 0.6f;

    public AbstractHalfScreenCard(FragmentActivity activity, HalfScreenManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    // Falls back to the card's root view when no activity is set
    public Context getContext() {
        // The fallback cast assumes this is a CommonHalfScreenCard.
        Context context = activity;
        if (context == null &&
                ((CommonHalfScreenCard) this).rootView != null) {
            context = ((CommonHalfScreenCard) this).rootView.getContext();
        }
        return context;
    }

    public abstract void dismiss();

}
