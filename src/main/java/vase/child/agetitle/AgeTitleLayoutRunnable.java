/*
 * Asks the age title view's user info text to lay itself out again when run.
 */
package vase.child.agetitle;

import com.alibaba.vase.v2.petals.child.age_title.AgeTitleView;

public class AgeTitleLayoutRunnable implements Runnable {

    public final AgeTitleView view;

    public AgeTitleLayoutRunnable(AgeTitleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.mUserInfoText.requestLayout();
    }

}
