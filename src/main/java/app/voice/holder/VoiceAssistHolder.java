/*
 * Keeps a static shared instance and a public command handler reference.
 */
package app.voice.holder;

import voice.command.CommandHandler;

public class VoiceAssistHolder {

    public static VoiceAssistHolder instance;

    public CommandHandler engine;
}
