/*
 * Holds the inputs of one ad slot request: the slot, a requested count, a response callback and a
 * request id. Callers chain the Builder's setters and then call build, which hands the Builder to
 * the constructor. The constructor reads the Builder through its static accessors and sets each
 * field once; afterwards the fields are only read. No value is checked, so an unset reference
 * stays null and an unset count stays zero.
 */
package com.hihonor.adsdk.base.d;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.filter.Callback2;

/**
 * AdSlot request.
 */
public class AdSlotRequest {

    private AdSlot adSlot;

    /**
     * Stays 0 when setCount is never called, and no range is enforced on it.
     */
    private int count;

    private Callback2<BaseAdInfoResp> callback;

    private String requestId;

    /**
     * Construct object for class AdSlotRequest.
     *
     * @param builder Builder
     */
    public AdSlotRequest(Builder builder) {
        // Values are copied at construction, so later setter calls on the same Builder leave this
        // request unchanged.
        adSlot = Builder.getAdSlot(builder);
        callback = Builder.getCallback(builder);
        count = Builder.getCount(builder);
        requestId = Builder.getRequestId(builder);
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public int getCount() {
        return count;
    }

    public Callback2<BaseAdInfoResp> getCallback() {
        return callback;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Builder request.
     */
    public static class Builder {

        private AdSlot adSlot;

        private Callback2<BaseAdInfoResp> callback;

        private int count;

        private String requestId;


        /**
         * These static accessors take the builder as an argument and return its fields exactly as
         * the setters left them, null or zero if unset.
         */
        public static AdSlot getAdSlot(Builder builder) {
            return builder.adSlot;
        }

        public static Callback2<BaseAdInfoResp> getCallback(Builder builder) {
            return builder.callback;
        }

        public static int getCount(Builder builder) {
            return builder.count;
        }

        public static String getRequestId(Builder builder) {
            return builder.requestId;
        }

        /**
         * setAdSlot
         *
         * @param adSlot Ad slot.
         * @return Builder
         */
        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        /**
         * setCallback
         *
         * @param callback Request callback.
         * @return Builder
         */
        public Builder setCallback(Callback2<BaseAdInfoResp> callback) {
            this.callback = callback;
            return this;
        }

        /**
         * setCount
         *
         * @param count Request quantity.
         * @return Builder
         */
        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        /**
         * setRequestId
         *
         * @param requestId Request id.
         * @return Builder
         */
        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * build request.
         *
         * @return AdSlotRequest
         */
        public AdSlotRequest build() {
            // Each call builds a new request from the Builder's current values, so one Builder can
            // yield several independent requests.
            return new AdSlotRequest(this);
        }
    }
}
