package app.core.vip.decision.label.detail;

import app.core.vip.decision.label.LabelHandler;

/**
 * Decision results for the play (detail) page.
 */
public class DetailLabelHandler extends LabelHandler {

    public static final int SHOW_TYPE = 4;

    public DetailLabelHandler() {
        super(SHOW_TYPE);
    }

    @Override
    protected String getLabel() {
        return "detail";
    }
}
