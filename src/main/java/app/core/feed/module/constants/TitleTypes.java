package app.core.feed.module.constants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Component types that render a module title: the generated title nodes (14900-14906,
 * 14915-14917) and the server-sent title components 14016 and 14120.
 */
public final class TitleTypes {
    public static final Set<Integer> types = new HashSet<>(Arrays.asList(
            14900, 14901, 14902, 14903, 14904, 14905, 14906, 14915, 14916, 14917, 14016, 14120));

    private TitleTypes() {
    }
}
