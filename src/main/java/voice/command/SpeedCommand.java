/*
 * Voice command carrying a speed ratio as a float, typed "speed"; the message path uses 1 when no
 * ratio is given.
 */
package voice.command;

public class SpeedCommand implements VoiceCommand {
    public float speed;

    public SpeedCommand(String platform, float speed, String call_back_id) {
        super();
        this.speed = speed;
    }

    @Override
    public String getCommandType() {
        return "speed";
    }
}
