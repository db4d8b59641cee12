/*
 * Voice command carrying a rewind step in milliseconds, typed "fast_rewind"; the message path
 * reads it from duration, with 10000 when absent.
 */
package voice.command;

public class FastRewindCommand implements VoiceCommand {
    public int duration_ms;

    public FastRewindCommand(String platform, int duration_ms, String call_back_id) {
        this.duration_ms = duration_ms;
    }

    @Override
    public String getCommandType() {
        return "fast_rewind";
    }
}
