package com.youku.phone.freeflow;

import com.youku.phone.freeflow.model.CarrierType;

/** The free-data state for one play: the carrier, and whether (and how) traffic is free. */
public class YKFreeFlowResult {
    private final CarrierType carrierType;
    private final boolean freeFlow;

    public YKFreeFlowResult(CarrierType carrierType, boolean freeFlow) {
        this.carrierType = carrierType == null ? CarrierType.UNKNOWN : carrierType;
        this.freeFlow = freeFlow;
    }

    public CarrierType getCarrierType() {
        return carrierType;
    }

    public boolean isFreeFlow() {
        return freeFlow;
    }

    /** Free traffic through a carrier proxy needs the play URL rewritten. */
    public boolean isNeedTransformUrl() {
        return freeFlow && isProxyType();
    }

    public boolean isProxyReplaceHost() {
        return false;
    }

    /** Whether the carrier proxy serves the new (retrofitted) domains: only for proxy-type free data. */
    public boolean isProxyDomainRetrofitEnable() {
        return isProxyType();
    }

    /** The phone number the carrier proxy is bound to; none, as this result has no proxy type. */
    public String getPhoneNumber() {
        return null;
    }

    public boolean isProxyReplaceUrl() {
        return isNeedTransformUrl();
    }

    public boolean isProxyType() {
        return false;
    }

    /** Whether P2P (PCDN) acceleration may run on cellular data: only when that traffic is free. */
    public boolean isCellularUsePcdn() {
        return freeFlow;
    }

    public boolean isTimerTryout() {
        return false;
    }

    @Override
    public String toString() {
        return "YKFreeFlowResult{carrier=" + carrierType + ", freeFlow=" + freeFlow + "}";
    }
}
