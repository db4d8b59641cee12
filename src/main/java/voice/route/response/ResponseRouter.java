/*
 * Static slot whose handler VoiceManager sets to its dispatcher on first registration.
 */
package voice.route.response;

import voice.command.CommandHandler;

public class ResponseRouter {
    public static ResponseRouter instance;
    public CommandHandler handler;
}
