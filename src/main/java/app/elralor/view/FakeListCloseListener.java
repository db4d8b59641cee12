/*
 * Finishes the fake lover list page passed in at construction whenever the view it is attached to
 * is clicked.
 */
package app.elralor.view;

import android.view.View;

import com.youku.virtuallover.FakeLoverListActivity;

/** 关闭页监听器 */
public class FakeListCloseListener implements View.OnClickListener {

    /** 页 */
    public final FakeLoverListActivity activity;

    /** 构造函数 */
    public FakeListCloseListener(FakeLoverListActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {activity.finish();}
}
