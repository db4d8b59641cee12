package com.youku.player2.plugin.opmetapipe;

import java.io.Serializable;

/**
 * The passing profile answer (mtop.youku.danmu.passing.profile) for one video: whether the meta
 * pipe may run for it.
 */
public class MetaRequestData implements Serializable {
    public boolean passingAvailable;
}
