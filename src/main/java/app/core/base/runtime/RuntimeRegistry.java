package app.core.base.runtime;

import app.core.player.plugin.feeds.ReportStub;

/**
 * The player runtime's providers, set up when a player is initialised.
 */
public class RuntimeRegistry {

    public static final RuntimeRegistry INSTANCE = new RuntimeRegistry();

    public volatile ReportStub provider;
}
