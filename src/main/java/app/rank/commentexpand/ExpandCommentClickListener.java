/*
 * Expands a truncated rank comment when its expand control is clicked, then corrects scrolling
 * inside a pull-to-refresh list. After showing the full text and hiding the control, it defers a
 * check to the view's message queue. If the list is pulled up (negative spinner) and the comment's
 * row is the last child, the check scrolls the row fully into view. Any exception in that deferred
 * step is caught and printed.
 */
package app.rank.commentexpand;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.rankinteraction.widget.RankCommentView;
import com.hihonor.youku.video.R;
import com.youku.cmsui.YKSmartRefreshLayout;

import java.lang.reflect.Field;

public class ExpandCommentClickListener implements View.OnClickListener {

    public final RankCommentView commentView;

    public ExpandCommentClickListener(RankCommentView view) {
        this.commentView = view;
    }

    @Override
    public void onClick(final View view) {
        // Marking the comment data as expanded keeps the state with the comment, apart from the
        // TextView.
        commentView.contentText.setMaxLines(Integer.MAX_VALUE);
        commentView.comment.isExpanded = true;
        TextView expandView = commentView.expandView;
        if (expandView != null) {
            expandView.setVisibility(View.GONE);
        }
        // Deferred with post so the scroll check runs after the expand changes have been handed to
        // the view system rather than during this click.
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Walk up to the RecyclerView, remembering its direct child that holds this view
                    ViewParent parent = view.getParent();
                    ViewParent child = null;
                    while (parent != null && !(parent instanceof RecyclerView)) {
                        child = parent;
                        parent = parent.getParent();
                    }

                    if (parent != null) {
                        RecyclerView recyclerView = (RecyclerView) parent;
                        // Scroll correction applies only when the list sits directly inside a
                        // YKSmartRefreshLayout; other hosts just get the expanded text.
                        if (recyclerView.getParent() instanceof YKSmartRefreshLayout) {
                            YKSmartRefreshLayout refreshLayout = (YKSmartRefreshLayout) recyclerView.getParent();
                            // If the reflection read fails, spinner stays 0, the spinner < 0 check
                            // fails, and nothing scrolls.
                            int spinner = 0;

                            // The layout's current pull offset is only reachable through reflection
                            try {
                                Field field = refreshLayout.getClass().getDeclaredField("mSpinner");
                                field.setAccessible(true);
                                spinner = field.getInt(refreshLayout);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // While pulled up for loading more, scroll the expanded last item fully into view
                            if (spinner < 0) {
                                View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                                // child is the list's direct child holding the clicked view, so
                                // this matches only when the expanded comment is in the last
                                // visible row.
                                if (child == lastChild) {
                                    int recyclerBottom = recyclerView.getBottom();
                                    int commentViewBottom = lastChild.getBottom();
                                    // Overshoot past the list's bottom plus a dim_9 margin. For
                                    // example, with the row bottom at 1040, the list bottom at
                                    // 1000 and dim_9 at 18, diffY = 40 + 18 = 58, and the list
                                    // scrolls up by 58.
                                    int diffY = (commentViewBottom - recyclerBottom) + DimenUtils.getDimen(commentView.getContext(), R.dimen.dim_9);
                                    if (diffY > 0) {
                                        recyclerView.scrollBy(0, diffY);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
