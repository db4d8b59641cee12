/*
 * Voice command whose only content is its type, "fvv_offset", with no stored parameters.
 */
package voice.command;

public class FvvOffsetCommand implements VoiceCommand {

    public FvvOffsetCommand(String platform, float offset, String call_back_id) {
        super();
    }

    @Override
    public String getCommandType() {
        return "fvv_offset";
    }
}
