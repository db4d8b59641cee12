/*
 * Voice command whose type is the text it carries, so any string can serve as a command type.
 */
package voice.command;

public class TextCommand implements VoiceCommand {
    public String value;

    public TextCommand(String platform, String value, String call_back_id) {
        this.value = value;
    }

    @Override
    public String getCommandType() {
        return value;
    }
}
