/*
 * Maps sensor orientation degrees into buckets for subclasses: 0 for unknown, 1 around 0 and 360,
 * 2 for 46 to 135, 3 for 136 to 225, and 4 for 226 to 315.
 */
package app.player.smarttile;

import android.content.Context;
import android.view.OrientationEventListener;

public abstract class OrientationListener extends OrientationEventListener {
    public OrientationListener(Context context) {
        super(context);
    }

    public abstract void onRotationBucket(int orientation);

    @Override
    public void onOrientationChanged(int orientation) {
        // -1 is ORIENTATION_UNKNOWN. Exactly 0 falls in bucket 1.
        if (orientation == -1) {
            onRotationBucket(0);
        } else if (orientation >= 0 && orientation <= 45) {
            onRotationBucket(1);
        } else if (orientation > 45 && orientation <= 135) {
            onRotationBucket(2);
        } else if (orientation > 135 && orientation <= 225) {
            onRotationBucket(3);
        } else if (orientation > 225 && orientation <= 315) {
            onRotationBucket(4);
        } else if (orientation > 315 && orientation <= 360) {
            onRotationBucket(1);
        }
    }
}
