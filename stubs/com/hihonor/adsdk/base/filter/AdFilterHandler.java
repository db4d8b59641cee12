// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.filter): one step of the chain that drops
// unusable ads from an ad server answer before they reach the app.
package com.hihonor.adsdk.base.filter;

import com.hihonor.adsdk.base.callback.filter.ResFilterBean;

public abstract class AdFilterHandler {
    private AdFilterHandler next;

    /** Sets the step after this one and returns it (for chaining). */
    public AdFilterHandler setNext(AdFilterHandler next) {
        this.next = next;
        return next;
    }

    /** Filters the ads of the bean. */
    public abstract void filterData(ResFilterBean resFilterBean);

    /** Runs this step, then the ones after it. */
    public void handle(ResFilterBean resFilterBean) {
        filterData(resFilterBean);
        if (next != null) {
            next.handle(resFilterBean);
        }
    }
}
