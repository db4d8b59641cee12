package app.vip;

/**
 * How the next VIP pay page is entered: whether from the regular entry (flag) and the entry
 * type code (99: a player feature switch such as Dolby).
 */
public class VipEntryConfig {

    public static volatile boolean flag = true;
    public static volatile int type;

    public static void setFlag(boolean value) {
        flag = value;
    }

    public static void setType(int value) {
        type = value;
    }
}
