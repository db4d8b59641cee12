package app.core.vip.decision.label.product;

import app.core.vip.decision.label.LabelHandler;

/**
 * Decision results that recommend a VIP product.
 */
public class ProductLabelHandler extends LabelHandler {

    public static final int SHOW_TYPE = 1;

    public ProductLabelHandler() {
        super(SHOW_TYPE);
    }

    @Override
    protected String getLabel() {
        return "product";
    }
}
