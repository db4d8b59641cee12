package com.yk.sixdof.data;

import java.io.Serializable;

/**
 * One bullet-time moment of a clip, as the player reports it once the clip's list is known.
 */
public class BulletDetail implements Serializable {
    public String videoId;
    /** Position of the moment in the clip, in milliseconds. */
    public long position;
    public String title;
}
