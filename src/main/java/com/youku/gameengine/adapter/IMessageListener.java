package com.youku.gameengine.adapter;

/**
 * Hears the messages a game's player sends; added to and removed from a player.
 */
public interface IMessageListener {
}
