package common.app.media.light;

/**
 * Receives ambient light readings (lux) and the screen's brightness (nit) while the light sensor
 * is enabled.
 */
public interface LightSensorListener {
    boolean onLightChange(int lux);

    void onLcmNitChange(int nit);
}
