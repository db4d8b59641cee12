package app.main.media.axp.config;

/**
 * The remote switch of the AXP player for ad landing pages, once read: null until read, then
 * whether it is on.
 */
public class AxpPlayerSwitch {
    public static volatile Boolean cachedEnabled;
}
