package com.youku.player2.plugin.series.dto;

import java.io.Serializable;

/**
 * A tab of the player's episode panel as the series data lists it: its title, code ("episode",
 * "fvv" ...), kind, icon and the url it opens.
 */
public class SeriesTabDTO implements Serializable {
    public String title;
    public String url;
    public String code;
    public int type;
    public String img;
}
