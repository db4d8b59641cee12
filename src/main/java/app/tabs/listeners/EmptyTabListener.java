package app.tabs.listeners;

import com.youku.upgc.widget.header.FVTabLayout;

/**
 * @class EmptyTabListener
 * @description 空标签监听器
 * 职责：FVTabLayout.TabListener 的空实现
 */
public class EmptyTabListener implements FVTabLayout.TabListener {
    /**
     * Holds no state and overrides nothing.
     */
    public EmptyTabListener(FVTabLayout tabLayout) {
    }
}
