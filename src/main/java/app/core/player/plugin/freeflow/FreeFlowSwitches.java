package app.core.player.plugin.freeflow;

/**
 * Free-flow (carrier data plan) switches of the player, as last loaded from the free-flow config;
 * both off until it was.
 */
public class FreeFlowSwitches {
    /** Whether the cellular tip may be shown at all. */
    public static volatile boolean tipSwitchOn;
    /** Whether free-flow tryout is offered. */
    public static volatile boolean tryoutEnabled;
}
