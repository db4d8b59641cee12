package app.base.core.util;

import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.property.Reason;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Readies the texts of a card's recommend reasons (and other labels) for display: an icon-font
 * title sent as character references ("&#xe6a1;", "&#59041;" or "\ue6a1") is turned into the
 * characters the icon font draws. Texts without references are left as they are, so running it
 * again changes nothing.
 */
public class DlnaUtils {

    private static final Pattern CHAR_REF = Pattern.compile("&#[xX]([0-9a-fA-F]{1,6});|&#([0-9]{1,7});|\\\\u([0-9a-fA-F]{4})");

    private static final DlnaUtils INSTANCE = new DlnaUtils();

    public static DlnaUtils getInstance() {
        return INSTANCE;
    }

    public void processReasons(List<Reason> reasons) {
        if (reasons == null) {
            return;
        }
        for (Reason reason : reasons) {
            processReason(reason);
        }
    }

    public void processReason(Reason reason) {
        if (reason != null) {
            process(reason.text);
        }
    }

    public void handleReasons(List<Reason> reasons) {
        processReasons(reasons);
    }

    public void handleReason(Reason reason) {
        processReason(reason);
    }

    public void preload(TextDTO text) {
        process(text);
    }

    public void process(TextDTO text) {
        if (text != null && text.iconFontTitle != null && text.iconFontTitle.length() > 0) {
            text.iconFontTitle = decode(text.iconFontTitle);
        }
    }

    private static String decode(String value) {
        Matcher matcher = CHAR_REF.matcher(value);
        if (!matcher.find()) {
            return value;
        }
        StringBuffer out = new StringBuffer();
        do {
            int codePoint;
            try {
                if (matcher.group(1) != null) {
                    codePoint = Integer.parseInt(matcher.group(1), 16);
                } else if (matcher.group(2) != null) {
                    codePoint = Integer.parseInt(matcher.group(2));
                } else {
                    codePoint = Integer.parseInt(matcher.group(3), 16);
                }
            } catch (NumberFormatException e) {
                codePoint = -1;
            }
            String replacement = Character.isValidCodePoint(codePoint)
                    ? new String(Character.toChars(codePoint)) : matcher.group();
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        } while (matcher.find());
        matcher.appendTail(out);
        return out.toString();
    }
}
