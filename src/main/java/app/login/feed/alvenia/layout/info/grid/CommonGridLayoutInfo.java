package app.login.feed.alvenia.layout.info.grid;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;

/**
 * A component laid out as a grid block: its side paddings, the spacing between its
 * columns and their count, in px, from which its items take their widths.
 */
public class CommonGridLayoutInfo extends GenericComponent<ComponentValue> {
    public int leftPadding;
    public int rightPadding;
    public int spacing;
    public int columnCount = 1;

    public CommonGridLayoutInfo(IContext pageContext) {
        super(pageContext);
    }

    public CommonGridLayoutInfo(IContext pageContext, Node node) {
        super(pageContext, node);
    }
}
