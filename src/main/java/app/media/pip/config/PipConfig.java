package app.media.pip.config;

import java.util.HashSet;
import java.util.Set;

/**
 * The component types that take part in picture-in-picture folding.
 */
public class PipConfig {

    public final Set<Integer> types = new HashSet<>();

    /** Reads a comma separated list of types, e.g. "14001,14002"; bad entries are skipped. */
    public static PipConfig parse(String typeList) {
        PipConfig config = new PipConfig();
        if (typeList != null) {
            for (String part : typeList.split(",")) {
                try {
                    config.types.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException e) {
                    // skipped
                }
            }
        }
        return config;
    }

    public boolean supports(int type) {
        return types.contains(type);
    }
}
