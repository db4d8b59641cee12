/*
 * Base contract for voice commands; handlers tell commands apart only by the getCommandType
 * string.
 */
package voice.command;

public interface VoiceCommand {
    /** 命令类型 */
    String getCommandType();
}
