/*
 * Voice command asking to seek to seekTime_ms, typed "progress"; VoiceMessageHandler passes -1
 * when the seek value is missing.
 */
package voice.command;

public class ProgressCommand implements VoiceCommand {
    public int seekTime_ms;

    public ProgressCommand(String platform, int time, String call_back_id) {
        super();
        this.seekTime_ms = time;
    }

    @Override
    public String getCommandType() {
        return "progress";
    }
}
