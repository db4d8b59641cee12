/*
 * Runnable that measures each non-empty title with the view's measureText into a map keyed by
 * title, so duplicate titles share one entry. It then posts the assignment of that map to the
 * view's textSizeMap through the view's handler. The map is filled completely before posting, so
 * the field is replaced in one step on the handler's thread. If the handler is null, the results
 * are dropped.
 */
package app.detail.select;

import android.os.Handler;
import android.text.TextUtils;

import com.youku.newdetail.ui.view.SwitchTextView;

import java.util.HashMap;
import java.util.List;

/**
 * 计算各text的测量结果，再通过SwitchTextView的Handler写回
 */
public class SwitchTextLoader implements Runnable {

    public final SwitchTextView view;
    public final List titles;

    public SwitchTextLoader(SwitchTextView view, List titles) {
        this.view = view;
        this.titles = titles;
    }

    @Override
    public void run() {
        final HashMap map = new HashMap();
        for (Object otitle : titles) {
            String title = (String) otitle;
            if (!TextUtils.isEmpty(title)) {
                map.put(title, view.measureText(title));
            }
        }
        Handler handler = view.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    view.textSizeMap = map;
                }
            });
        }
    }
}
