package com.youku.newdetail.cms.framework.component;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

/**
 * The buy card (type 10145) of the detail page. A detail page component like the others: its data, items and
 * refreshes are DetailComponent's; its card's presenter reads them.
 */
public class YouKuBuyCardComponent extends DetailComponent {

    public YouKuBuyCardComponent(IContext context, Node data) {
        super(context, data);
    }
}
