package com.yunos.tvhelper.ui.trunk.control.data;

/**
 * The query property of the guide request: the scene whose operation items are asked for.
 */
public class GuideProperty {
    public String scene = "dlna_control";
}
