/*
 * Voice command carrying delay_second, typed "timer_power_off"; VoiceMessageHandler builds it with
 * -1 as the delay.
 */
package voice.command;

public class TimerPowerOffCommand implements VoiceCommand {
    public int delay_second;

    public TimerPowerOffCommand(String platform, int delay_second, String call_back_id) {
        super();
        this.delay_second = delay_second;
    }

    @Override
    public String getCommandType() {
        return "timer_power_off";
    }
}
