package voice.command;

/**
 * VoiceManager sends commands only to the most recently registered handler.
 */
public interface CommandHandler {
    /**
     * 处理命令
     *
     * @param cmd 待处理的命令，注意可能非自己可识别的命令
     * @return CommandResult，为 null 时不回复结果
     */
    CommandResult execute(VoiceCommand cmd);
}
