package com.youku.socialcircle.data;

import java.io.Serializable;

/**
 * The red-dot message the square's discover tab carries.
 */
public class RedMessage implements Serializable {
    /** Unread count; above 0 the tab shows it in a bubble. */
    public long count;
    /** With no count: whether the tab shows a plain red dot. */
    public boolean dot;
}
