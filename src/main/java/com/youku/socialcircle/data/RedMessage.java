package com.youku.socialcircle.data;

import java.io.Serializable;

/**
 * The red-dot message the square's discover tab carries.
 */
public class RedMessage implements Serializable {
}
