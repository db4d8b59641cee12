package com.youku.live.dago.widgetlib.giftboard.bean;

import java.io.Serializable;

/**
 * An experiment the gift board runs under (gift config v3): its name and the style it picks
 * ("new" for the new send window on the "giftConfig" experiment).
 */
public class ExperimentBean implements Serializable {
    public String experimentName;
    public String style;
}
