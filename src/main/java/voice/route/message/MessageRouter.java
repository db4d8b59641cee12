/*
 * Static slot whose handler VoiceManager fills on first registration; VoiceMessageHandler reads
 * it.
 */
package voice.route.message;

import voice.command.CommandHandler;

/** 持有处理语音消息的 CommandHandler */
public class MessageRouter {
    public static MessageRouter instance;
    public CommandHandler handler;
}
