package core.modules.service.push.utils;

import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The push tags of this device (comma-separated when set); "" clears them. */
public class PushTagHolder {
    public static volatile Set<String> tags = Collections.emptySet();

    public static void setTags(String value) {
        Set<String> set = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(value)) {
            for (String tag : value.split(",")) {
                if (!tag.trim().isEmpty()) {
                    set.add(tag.trim());
                }
            }
        }
        tags = Collections.unmodifiableSet(set);
    }
}
