package app.login;

/**
 * An event of the cast connection (bind, scan and cast results): code, sub code and description.
 */
public class ConnectionEvent {
    public final int code;
    public final int subCode;
    public final String desc;

    public ConnectionEvent(int code, int subCode, String desc) {
        this.code = code;
        this.subCode = subCode;
        this.desc = desc;
    }
}
