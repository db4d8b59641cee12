package com.youku.socialcircle.commongame.collect.data;

import java.io.Serializable;

/**
 * The common collect state that rides along with a game entry.
 */
public class CommonCollectInfo implements Serializable {
}
