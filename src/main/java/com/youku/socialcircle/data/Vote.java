package com.youku.socialcircle.data;

import java.io.Serializable;

/**
 * A PK vote as the vote page sends it back: the vote id, the user's option and the counts of the
 * two sides.
 */
public class Vote implements Serializable {
    public long id;
    public UserOption userOption;
    public Option leftOption;
    public Option rightOption;

    /** One side of the vote and its count. */
    public static class Option implements Serializable {
        public long count;
    }
}
