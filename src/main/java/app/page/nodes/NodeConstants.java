/*
 * Holds DEFAULT_VALUE, which is 0, plus a static initializer that constructs an ArrayMap.
 */
package app.page.nodes;

import androidx.collection.ArrayMap;

/** * 内部/中间依赖/常量 */

public class NodeConstants {
    public final static int DEFAULT_VALUE = 0;

    static {
        new ArrayMap<>();
    }
}
