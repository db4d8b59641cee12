package app.main.abtest.switches.core;

/**
 * The experiment switch of the unic links' url rewrite: the rewrite runs for the users in the
 * experiment ("unic_url_rewrite_ab" on), and only where its gate is open as well.
 */
public class FeatureSwitch {

    public static boolean isEnabled() {
        return app.core.middleware.service.feature.FeatureSwitch.isOn(
                app.core.middleware.service.feature.FeatureSwitch.getValue("unic_url_rewrite_ab", "0"));
    }
}
