package app.core.vip.decision.label.exp;

import app.core.vip.decision.label.LabelHandler;

/**
 * Decision results that choose an experiment bucket.
 */
public class ExpLabelHandler extends LabelHandler {

    public static final int SHOW_TYPE = 2;

    public ExpLabelHandler() {
        super(SHOW_TYPE);
    }

    @Override
    protected String getLabel() {
        return "exp";
    }
}
