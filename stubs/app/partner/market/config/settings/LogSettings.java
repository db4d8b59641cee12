// Stand-in for the partner store's redeem SDK (app.partner.market): its log settings.
package app.partner.market.config.settings;

public class LogSettings {
    /** Debug lines are written while on; change it holding the settings' lock. */
    public boolean debugEnabled;
}
