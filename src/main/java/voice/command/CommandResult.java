/*
 * Reply to a handled VoiceCommand: the command, a message text and an HTTP-style code.
 */
package voice.command;

public interface CommandResult {

    VoiceCommand getCommand();

    /**
     * 响应消息
     */
    String getMessage();

    /**
     * 响应码，参照 http
     * @return 200.. 404..
     */
    int getCode();
}
