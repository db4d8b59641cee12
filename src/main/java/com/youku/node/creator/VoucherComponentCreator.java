package com.youku.node.creator;

import com.youku.arch.v2.creator.ComponentCreator;

/**
 * Creates the components of the node page's voucher cards (14171, 16028, 16031); the
 * parts come from the default creation, and the presenters configured for these types do the rest.
 */
public class VoucherComponentCreator extends ComponentCreator {
}
