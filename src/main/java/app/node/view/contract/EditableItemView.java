/*
 * Contract for an editable child view: refresh accessibility text, bind the page value and style,
 * and toggle highlighting.
 */
package app.node.view.contract;

import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.PageValue;

/**
 * 可编辑的子视图
 *
 */
public interface EditableItemView {

	void updateAccessibility();

	void bind(PageValue pageValue, Style style);

    void setHighlighted(boolean variable);
}
