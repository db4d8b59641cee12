/*
 * LinearLayoutManager that turns off item prefetch in both constructors and catches any Exception
 * from laying out children, logging only its message through TLog. SelectDialogFragment uses it
 * for its list.
 */
package app.detail.layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.tao.log.TLog;

/**
 * 关闭预取，并吞掉onLayoutChildren中异常的LinearLayoutManager子类
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(Context context) {
        super(context);
        // With prefetch off, RecyclerView does not create or bind views ahead of need while
        // scrolling.
        setItemPrefetchEnabled(false);
    }

    public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setItemPrefetchEnabled(false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            TLog.logd("YoukuLinearLayoutManager", "exception message : " + e.getMessage());
        }
    }
}
