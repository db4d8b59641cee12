package app.core.data.model.starmovie;

import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;

import com.youku.detail.dto.DetailBaseItemValue;

/**
 * The tag of a star movie card's component-level click target (title row, bottom button): the
 * component, the card's value and the card item, handed to doAction as the action item.
 */
public class ComponentClickTag {
    public ModuleComponent component;
    public DetailBaseItemValue property;
    public ComponentItem item;
}
