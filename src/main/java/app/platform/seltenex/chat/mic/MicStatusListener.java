package app.platform.seltenex.chat.mic;

/**
 * Marks the room's mic controller, the object that owns the mic seat state (on/off mic, mute)
 * for the chat room page.
 */
public interface MicStatusListener {
}
