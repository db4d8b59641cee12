package com.youku.newdetail.cms.framework.component;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

/**
 * The smart vertical list (types 10055, 10026) of the detail page. A detail page component like the others: its data, items and
 * refreshes are DetailComponent's; its card's presenter reads them.
 */
public class DetailSmartVerticalComponent extends DetailComponent {

    public DetailSmartVerticalComponent(IContext context, Node data) {
        super(context, data);
    }
}
