package app.core.vip.decision.label.reserve;

import app.core.vip.decision.label.LabelHandler;

/**
 * Decision results that suggest a reservation.
 */
public class ReserveLabelHandler extends LabelHandler {

    public static final int SHOW_TYPE = 5;

    public ReserveLabelHandler() {
        super(SHOW_TYPE);
    }

    @Override
    protected String getLabel() {
        return "reserve";
    }
}
