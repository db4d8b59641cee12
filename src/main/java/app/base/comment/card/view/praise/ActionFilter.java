package app.base.comment.card.view.praise;

import android.content.Intent;

/** A card that hears praise results: whether a result for this target (action) is its own. */
public interface ActionFilter {
    boolean matches(String action, Intent intent);
}
