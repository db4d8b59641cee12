/*
 * Voice command carrying a definition value such as "up", "down" or a string taken from the
 * message, typed "set_definition".
 */
package voice.command;

public class SetDefinitionCommand implements VoiceCommand {
    public String definition;

    public SetDefinitionCommand(String platform, String callback_id, String definition) {
        this.definition = definition;
    }

    @Override
    public String getCommandType() {
        return "set_definition";
    }
}
