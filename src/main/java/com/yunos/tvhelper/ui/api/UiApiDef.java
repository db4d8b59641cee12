package com.yunos.tvhelper.ui.api;

/**
 * Shared definitions of the casting UI's API.
 */
public class UiApiDef {

    /** How the cast device was chosen: picked in the device list, the last used one, or unknown. */
    public enum DevpickerSource {
        NORMAL, LAST_USE, UNKNOWN
    }

    /** How the device picker opens: whether it may reuse the last used device, and the NFC tag id it came from. */
    public static class DevpickerOpt {
        public boolean mUseLastDevIfAvailable;
        public String mNFCID;

        @Override
        public String toString() {
            return "DevpickerOpt{useLastDev=" + mUseLastDevIfAvailable + ", nfcId=" + mNFCID + "}";
        }
    }
}
