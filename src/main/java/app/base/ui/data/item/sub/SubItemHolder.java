package app.base.ui.data.item.sub;

import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;

import com.youku.arch.v2.pom.BasicItemValue;

/**
 * One sub-entry of an item (an entry of its itemData) as an item of its own: the value of the
 * entry, in the parent's page and component.
 */
public class SubItemHolder extends GenericItem<BasicItemValue> {
    public final ComponentItem parent;

    public SubItemHolder(ComponentItem parent, BasicItemValue value) {
        super(parent.getPageContext());
        this.parent = parent;
        this.mProperty = value;
        this.mComponent = parent.getComponent();
    }
}
