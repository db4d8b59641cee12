/*
 * A string map that can be copied.
 */
package app.clue;

import java.util.HashMap;
import java.util.Map;

public class ClueProps implements Cloneable {
    public final Map<String, String> props = new HashMap<>();
    public ClueProps copy() {
        try {
            // Object.clone copies fields shallowly, so the copy shares this same props map; only
            // if super.clone throws does the fallback build a separate map holding the same
            // entries.
            return (ClueProps)super.clone();
        } catch (CloneNotSupportedException e) {
            ClueProps clone = new ClueProps();
            clone.props.putAll(this.props);
            return clone;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ClueProps clone;
        try {
            clone = (ClueProps)super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new ClueProps();
            clone.props.putAll(this.props);
        }
        return clone;
    }
}
