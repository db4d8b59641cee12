package app.core.vip.decision.label.dialog;

import app.core.vip.decision.label.LabelHandler;

/**
 * Decision results that show a VIP pop-up.
 */
public class DialogLabelHandler extends LabelHandler {

    public static final int SHOW_TYPE = 3;

    public DialogLabelHandler() {
        super(SHOW_TYPE);
    }

    @Override
    protected String getLabel() {
        return "dialog";
    }
}
