package app.platform.responsive.config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Picture-in-picture settings of the responsive layout, held by FoldManager.
 */
public class PipConfig {
    public final Set<Integer> enabledTypes = new HashSet<>();

    /** Component types that the wide layout shows as another type. */
    public final Map<Integer, Integer> typeMapping = new HashMap<>();

    public boolean isEnabled(int type) {
        return enabledTypes.contains(type);
    }

    /** Component types the wide layout leaves out. */
    public final Set<Integer> disabledTypes = new HashSet<>();

    public boolean isDisabled(int type) {
        return disabledTypes.contains(type);
    }

    /** The type the wide layout uses for the given one; an unmapped type stays as it is. */
    public Integer mapType(int type) {
        Integer mapped = typeMapping.get(type);
        return mapped != null ? mapped : type;
    }

    public Integer apply(Integer type) {
        return mapType(type);
    }

    /** Whether the wide layout leaves the type out (same as {@link #isDisabled}). */
    public boolean isFiltered(int type) {
        return isDisabled(type);
    }
}
