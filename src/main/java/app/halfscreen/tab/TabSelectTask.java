/*
 * Runnable that moves the fragment's view pager to the fragment's stored position, reading it when
 * the task runs rather than when it is built.
 */
package app.halfscreen.tab;

import com.youku.upgc.onearch.fragment.UPGCMultiTabFragment;

public class TabSelectTask implements Runnable {


    public final UPGCMultiTabFragment fragment;


    public TabSelectTask(UPGCMultiTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewPager.setCurrentItem(fragment.position);
    }
}
