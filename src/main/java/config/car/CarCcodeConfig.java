package config.car;

import app.core.middleware.service.feature.FeatureSwitch;

/**
 * Whether car devices play with the car ccode: the remote switch "donot_use_car_ccode" (0 uses
 * it), read once per run.
 */
public final class CarCcodeConfig {
    /** The switch value; -1 until it was read. */
    public static int disableCarCcode = -1;

    private CarCcodeConfig() {
    }

    /** A remote switch value as a number; defaultValue when unset or not a number. */
    public static int getInt(String key, int defaultValue) {
        return FeatureSwitch.getInt(key, defaultValue);
    }
}
