package common.text;

/** String building for log lines. */
public class StringHelper {
    /** A builder holding the parts in order (null parts as "null"). */
    public static StringBuilder builder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb;
    }
}
