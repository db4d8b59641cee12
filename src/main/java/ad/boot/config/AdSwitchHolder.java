/*
 * Singleton holding one on/off flag, false until a caller sets it.
 */
package ad.boot.config;

public class AdSwitchHolder {

    public static final AdSwitchHolder INSTANCE = new AdSwitchHolder();

    public boolean enabled;

}
