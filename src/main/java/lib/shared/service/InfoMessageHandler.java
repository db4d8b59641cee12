package lib.shared.service;

import lib.shared.callback.OnInfoMessageListener;

/** An info-message listener that the player hands every info message to. */
public interface InfoMessageHandler extends OnInfoMessageListener {
}
