package app.core.data.feed.layout;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

/**
 * The layout block of one feed component: its margins and paddings (from the margin helper) and
 * offset, a vertical shift in pixels that a component may set to pull its block up (negative) or
 * push it down.
 */
public class ComponentAdapter extends BaseLayoutHelper {
    public int offset;
}
