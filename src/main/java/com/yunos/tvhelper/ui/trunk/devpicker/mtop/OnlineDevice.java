package com.yunos.tvhelper.ui.trunk.devpicker.mtop;

/**
 * A TV the server knows on the user's network: its uuid, its description URL, its type, and its
 * status (1 online).
 */
public class OnlineDevice {
    public String deviceUUid;
    public String deviceUrl;
    public String deviceType;
    public int status;
}
