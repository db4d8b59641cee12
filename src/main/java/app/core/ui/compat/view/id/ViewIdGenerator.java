package app.core.ui.compat.view.id;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Next id for views created in code, counted the way View.generateViewId does.
 */
public class ViewIdGenerator {
    public static final AtomicInteger nextViewId = new AtomicInteger(1);
}
