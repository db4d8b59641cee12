/*
 * Holds the component and the item behind one scroll entry, and derives the wrapping setting and
 * the image URL from them.
 */
package app.sport.scroll.data;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;

/**
 * 单Item展示信息数据
 */
public class ItemDisplayInfo {
    /**
     * 当前位置的组件信息
     */
    public ComponentItem component;

    /**
     * 当前Item的展示信息
     */
    public BasicItemValue item;

    /**
     * 是否允许换行
     */
    public boolean isNewlineEnabled() {
        // Wrapping is enabled only when the component's property is a BasicComponentValue; any
        // other property, or a null component, gives false.
        if (component != null && component.getComponent() != null && component.getComponent().getProperty() instanceof BasicComponentValue) {
            BasicComponentValue componentValue = (BasicComponentValue) component.getComponent().getProperty();
            return componentValue.isEnableNewline();
        }
        return false;
    }

    public String getImageUrl() {
        if (item != null) {
            // Prefers the gif image and falls back to the static image; returns null when there is
            // no item.
            return !TextUtils.isEmpty(item.gifImg) ? item.gifImg : item.img;
        }
        return null;
    }
}
