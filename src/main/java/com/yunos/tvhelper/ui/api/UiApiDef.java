package com.yunos.tvhelper.ui.api;

/**
 * Shared definitions of the casting UI's API.
 */
public class UiApiDef {

    /** How the cast device was chosen: picked in the device list, the last used one, or unknown. */
    public enum DevpickerSource {
        NORMAL, LAST_USE, UNKNOWN
    }
}
