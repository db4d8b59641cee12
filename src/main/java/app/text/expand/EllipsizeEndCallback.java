/*
 * Records where TextUtils.ellipsize puts its ellipsis by writing the start offset into slot 0 of
 * an array the caller owns.
 */
package app.text.expand;

import android.text.TextUtils;

public final class EllipsizeEndCallback implements TextUtils.EllipsizeCallback {
    public final int[] ellipsisStart;

    public EllipsizeEndCallback(int[] ellipsisStart) {
        this.ellipsisStart = ellipsisStart;
    }

    @Override
    public void ellipsized(int start, int end) {
        // The end offset is ignored.
        ellipsisStart[0] = start;
    }
}
