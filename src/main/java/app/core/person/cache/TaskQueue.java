package app.core.person.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Work the personal page's cards leave for the page to run once it is shown (the page runs every
 * queued task when it is shown without swipe, and drops them when it is destroyed).
 */
public class TaskQueue {
    public final List<Runnable> tasks = new ArrayList<>();
}
