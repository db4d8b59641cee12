package com.youku.android.liveservice.bean;

import java.io.Serializable;

/**
 * Player features of a live room, bound by fastjson: casting ("1" allowed), post processing and
 * its config (JSON text), client config, seamless transition, 50 fps and super resolution.
 */
public class PlayerWidget implements Serializable {
    public String castScreen;
    public int postProcess;
    public String postProcessConfig;
    public String clientConfig;
    public String seamlessTransition;
    public Fps50Config fps50Config;
    public SrConfig srConfig;

    /** Background play: 0 = off. */
    public int bgPlay;
}
