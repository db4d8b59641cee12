package app.praise.anim;

import java.util.Random;

/**
 * The random source shared by the praise animations.
 */
public class ConnectionHolder {
    public static final Random playError = new Random();
}
