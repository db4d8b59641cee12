package app.login.feed.adornment.listener;

import android.util.Pair;
import android.view.View;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

/**
 * A reason of the feedback list: each tap selects or unselects it. The bound view carries its
 * position (tag -10001), its state "0"/"1" (tag -10002) and its text (tag -10003).
 */
public class ItemClickListener implements View.OnClickListener {
    public final FeedbackLayout.FeedbackAdapter adapter;

    public ItemClickListener(FeedbackLayout.FeedbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        FeedbackLayout layout = adapter.feedbackLayout;
        if (layout == null || !(v.getTag(-10001) instanceof Integer)) {
            return;
        }
        int position = (Integer) v.getTag(-10001);
        String text = v.getTag(-10003) == null ? "" : v.getTag(-10003).toString();
        boolean selected = !"1".equals(v.getTag(-10002));
        v.setTag(-10002, selected ? "1" : "0");
        v.setSelected(selected);
        Pair<Integer, String> item = new Pair<>(position, text);
        if (selected) {
            layout.selectedItems.add(item);
        } else {
            layout.selectedItems.remove(item);
        }
        if (layout.listener != null) {
            layout.listener.onChanged(v, text, layout.selectedItems.size());
        }
    }
}
