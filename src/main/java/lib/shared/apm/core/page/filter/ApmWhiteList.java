package lib.shared.apm.core.page.filter;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The activities and pages (class names) the performance monitor measures the launch on.
 */
public class ApmWhiteList {
    public static final Set<String> activities = new CopyOnWriteArraySet<>();
    public static final Set<String> pages = new CopyOnWriteArraySet<>();
}
