package com.youku.android.paysdk.payManager.trad.entity;

import java.io.Serializable;

/** The answer to a ticket exchange; the exchange took place when the request succeeded. */
public class MtopAlidmeVserveTicketExchangeResponse implements Serializable {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
