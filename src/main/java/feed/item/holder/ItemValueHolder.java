/*
 * A mutable box for one BasicItemValue, which can be set or replaced after the box is shared.
 */
package feed.item.holder;

import com.youku.arch.v2.pom.BasicItemValue;

public class ItemValueHolder {
    public BasicItemValue itemValue;
}
