package lib.app.vase.petal.special.container.child.itema;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;

/** Data of the special container's tall A card, filled after the click handler is made. */
public class ItemAModel {
    public BasicItemValue itemValue;
    public Mark mark;

    /** The item's action; null without an item value. */
    public Action getAction() {
        return itemValue == null ? null : DebugModule.getActionFromBasicItem(itemValue);
    }
}
