package app.main.message.holder;

import android.view.View;

import com.youku.messagecenter.holder.BaseMessageItemHolder;
import com.youku.messagecenter.holder.ReceiveImageItemHolder;
import com.youku.messagecenter.holder.SendImageItemHolder;

/**
 * A long press on a chat image (received or sent) goes to the row's long-click listener (set by
 * the chat page), if any.
 */
public class ImageLongClickListener implements View.OnLongClickListener {
    public final BaseMessageItemHolder holder;

    public ImageLongClickListener(ReceiveImageItemHolder holder) {
        this.holder = holder;
    }

    public ImageLongClickListener(SendImageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        View.OnLongClickListener listener = holder instanceof ReceiveImageItemHolder
                ? ((ReceiveImageItemHolder) holder).longClickListener
                : ((SendImageItemHolder) holder).longClickListener;
        return listener != null && listener.onLongClick(v);
    }
}
