package app.main.circle.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.page.PageHost;
import app.main.module.comment.input.CommentInputModule;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.socialcircle.fragment.PostDetailFragment;

import java.util.List;

/**
 * Scrolls the post detail page's list so the comments (the first CommentInputModule) start at the
 * top. Without a comment module nothing moves.
 */
public class ScrollToCommentRunnable implements Runnable {
    public final PostDetailFragment fragment;

    public ScrollToCommentRunnable(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        RecyclerView recyclerView = fragment.getRecyclerView();
        PageHost pageHost = fragment.getPageContainer();
        if (recyclerView == null || pageHost == null || pageHost.getModules() == null) {
            return;
        }
        // The list position of a module is the number of list items of the modules before it.
        int position = 0;
        boolean found = false;
        List<IModule> modules = pageHost.getModules();
        for (IModule module : modules) {
            if (module instanceof CommentInputModule) {
                found = true;
                break;
            }
            List<VBaseAdapter> adapters = module.getAdapters();
            if (adapters != null) {
                for (VBaseAdapter adapter : adapters) {
                    position += adapter.getItemCount();
                }
            }
        }
        if (!found) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
