/*
 * Exposes device level and score, a low-tier check, responsive screen width and height for a
 * context, and whether responsive layout is supported.
 */
package c.q0.u2.api.app;

import android.content.Context;

public interface DeviceLevelProvider {
    boolean checkIfRunningInLowTierDevice();

    int getDeviceLevel();

    int getDeviceScore();

    int getResponsiveScreenHeight(Context context);

    int getResponsiveScreenWidth(Context context);

    boolean isSupportResponsiveLayout();
}
