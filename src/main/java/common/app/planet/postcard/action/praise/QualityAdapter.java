package common.app.planet.postcard.action.praise;

import android.content.Intent;

/** A card that hears praise results: whether a result for this target id is its own. */
public interface QualityAdapter {
    boolean matchesTarget(String targetId, Intent intent);
}
