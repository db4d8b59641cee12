package app.util.text.join;

/** Joins text parts without a separator (null parts as "null"). */
public class TextJoiner {
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
