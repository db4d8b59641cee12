package com.youku.planet.postcard.vo;

import java.io.Serializable;

/** Where tapping a comment's video goes, on Android. */
public class JumpUrlPO implements Serializable {
    public String androidUrl;
}
