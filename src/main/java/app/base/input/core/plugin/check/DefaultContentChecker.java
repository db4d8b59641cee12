package app.base.input.core.plugin.check;

import android.text.TextUtils;

import app.base.input.core.FeedModule;

import java.util.Collection;
import java.util.Map;

/**
 * The input may be sent when it has text (at least config.minCount characters once trimmed) or a
 * picture (a non-empty "img" or "gif" list); a required, enabled title must be filled in too.
 */
public class DefaultContentChecker implements ContentChecker {

    @Override
    public boolean check(Map<String, Object> data, FeedModule config) {
        if (data == null) {
            return false;
        }
        if (config != null && config.requireTitle && config.titleEnabled && isBlank(data.get("title"))) {
            return false;
        }
        Object content = data.get("content");
        int minCount = config != null ? Math.max(1, config.minCount) : 1;
        if (content instanceof CharSequence && content.toString().trim().length() >= minCount) {
            return true;
        }
        return hasItems(data.get("img")) || hasItems(data.get("gif"));
    }

    public static boolean isBlank(Object value) {
        return !(value instanceof CharSequence) || TextUtils.isEmpty(value.toString().trim());
    }

    public static boolean hasItems(Object value) {
        return value instanceof Collection && !((Collection<?>) value).isEmpty();
    }
}
