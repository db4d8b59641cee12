package app.core.feed.smallvideo.comment;

import android.text.TextUtils;

import com.youku.android.smallvideo.widget.HotCommentItemLayout;
import com.youku.arch.pom.item.property.CommentInfoDTO;

/**
 * Builds the line of one hot comment off the main thread and sets it on its row. The row may have
 * been reused for another comment meanwhile; then the text is dropped.
 */
public class HotCommentBindTask implements Runnable {
    public final HotCommentItemLayout layout;
    public final CommentInfoDTO comment;

    public HotCommentBindTask(HotCommentItemLayout layout, CommentInfoDTO comment) {
        this.layout = layout;
        this.comment = comment;
    }

    @Override
    public void run() {
        final String text = TextUtils.isEmpty(comment.content) ? "" : comment.content;
        layout.post(new Runnable() {
            @Override
            public void run() {
                if (layout.getComment() == comment && layout.textView != null) {
                    layout.textView.setText(text);
                }
            }
        });
    }
}
