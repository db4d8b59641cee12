package app.base.vase.content.dialog;

import android.view.View;
import android.widget.TextView;

import com.alibaba.vase.v2.content.FeedDislikeDialog;
import com.hihonor.youku.video.R;

/**
 * A tap on a dislike reason: toggles the reason's selected state (its status tag, which the dialog
 * reads on confirm) and its look, then tells the adapter's listener.
 */
public class ReasonItemClickListener implements View.OnClickListener {
    public final FeedDislikeDialog.ReasonAdapter adapter;

    public ReasonItemClickListener(FeedDislikeDialog.ReasonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object status = v.getTag(R.id.item_dislike_status);
        boolean selected = !(status instanceof Boolean && (Boolean) status);
        v.setTag(R.id.item_dislike_status, selected);
        v.setSelected(selected);
        if (adapter.listener instanceof DislikeReasonClickListener) {
            DislikeReasonClickListener listener = (DislikeReasonClickListener) adapter.listener;
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(selected ? listener.dialog.brandColor : listener.dialog.primaryColor);
            }
            listener.onSelectionChanged();
        }
    }
}
