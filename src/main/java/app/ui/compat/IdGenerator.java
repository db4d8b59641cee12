package app.ui.compat;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Source of generated view ids on releases without View.generateViewId.
 */
public class IdGenerator {

    public static final AtomicInteger nextGeneratedId = new AtomicInteger(1);
}
