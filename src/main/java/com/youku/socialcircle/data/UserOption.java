package com.youku.socialcircle.data;

import java.io.Serializable;

/**
 * The option the user voted for in a PK, and the vote's status.
 */
public class UserOption implements Serializable {
    public long optionId;
    public int status;
}
