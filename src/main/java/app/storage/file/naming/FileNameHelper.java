package app.storage.file.naming;

/**
 * Turns arbitrary text (a URL) into a name usable as a file or preference key.
 */
public class FileNameHelper {

    /** Keeps letters, digits, '.', '-' and '_'; every other character becomes '_'. */
    public static String toFileName(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean safe = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '-' || c == '_';
            sb.append(safe ? c : '_');
        }
        return sb.toString();
    }
}
