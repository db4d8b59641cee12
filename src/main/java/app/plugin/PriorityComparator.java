/*
 * Orders plugin strategies by ascending priority.
 */
package app.plugin;

import java.util.Comparator;

/**
 * 优先级比较器,对插件进行排序
 */
public class PriorityComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        PluginStrategy a = (PluginStrategy) o1;
        PluginStrategy b = (PluginStrategy) o2;
        // Priorities 0 and 5 give -5, so the strategy with priority 0 sorts first.
        return a.getPriority() - b.getPriority();
    }
}
