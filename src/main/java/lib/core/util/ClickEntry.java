package lib.core.util;

import androidx.core.util.Pair;

/**
 * Two values held together, such as a clicked view and what the click means.
 */
public class ClickEntry<F, S> extends Pair<F, S> {

    public ClickEntry(F first, S second) {
        super(first, second);
    }
}
