/*
 * Voice command carrying seriesNum, typed "series"; the message path sets the number to 1 when
 * none is given.
 */
package voice.command;

public class SeriesCommand implements VoiceCommand {
    public int seriesNum;

    public SeriesCommand(String platform, int seriesNum, String call_back_id) {
        this.seriesNum = seriesNum;
    }

    @Override
    public String getCommandType() {
        return "series";
    }
}
