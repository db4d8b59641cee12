package com.youku.android.dlna_plugin.data;

import java.io.Serializable;

/**
 * What a cast receiver says about itself in its model description, parsed by fastjson: its
 * type and model, app version and device id, and what it can play (1 means yes).
 */
public class ClientModelDesc implements Serializable {
    public String type;
    public String device_model;
    public String version_name;
    public String utdid;
    public int enable4k;
    public int h265;
    public int abr;
    public int supportVidPlay;
    /** Bit mask of play abilities, merged into the ability sent with a cast. */
    public int play_ability;
}
