package com.youku.playerservice.axp.axpinterface;

/**
 * The actions a caller asks of the player engine through invokeAction, each with its own params
 * map.
 */
public enum PlayerAction {
    /** Sets the client-side sound effect; params carry "audio_filter" (0 turns it off). */
    UPDATE_SOUND_EFFECT_FILTER,
    /** Switches the render mode; params carry "vrMode" and "vrType". */
    SWITCH_PLAYER_MODE,
    /** Asks whether the live stream supports audio enhancement; answers a Boolean. */
    IS_SUPPORT_AUDIO_ENHANCE,
    /** Turns audio enhancement on ("open" = "1") or off; answers the filter result. */
    OPEN_AUDIO_ENHANCE
}
