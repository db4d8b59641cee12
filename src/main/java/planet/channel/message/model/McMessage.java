package planet.channel.message.model;

/**
 * One message the message channel delivered: its id, its type and its payload (JSON text).
 */
public class McMessage {
    public String msgId;
    public String msgType;
    public String data;
}
