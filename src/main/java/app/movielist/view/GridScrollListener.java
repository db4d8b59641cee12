/*
 * Requests the next search page when a downward scroll brings the grid's last item into view, but
 * only while the fragment reports more data and no request is pending. It sets fragment.selected
 * before the request and NextPageCallback clears it, so only one next-page request runs at a time.
 */
package app.movielist.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.seltenex.request.mtop.SelteNexRequests;

import com.youku.ykletuslook.chat.movielist.MoviesFragment;

public class GridScrollListener extends RecyclerView.OnScrollListener {
    public final GridLayoutManager layoutManager;
    public final MoviesFragment fragment;

    public GridScrollListener(MoviesFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 //是向下滚动
                && fragment.hasMore //有更多数据
                && !fragment.selected) {//当前没有在准备拉取下一页
            int childCount = layoutManager.getChildCount();//当前RecyclerView的所有子项个数
            int itemCount = layoutManager.getItemCount();//RecyclerView中的总共条目数
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();//获取RecyclerView中第一个可见条目数
            // For example, first visible position 9 plus 12 attached children reaches 21 items, so
            // the bottom is on screen.
            if (firstVisibleItem + childCount >= itemCount) {//判断是否滚动到底部
                fragment.selected = true;
                // The page number is raised before the request, so the callback's data belongs to
                // this new page.
                fragment.page += 1;
                SelteNexRequests.fetchSearch(fragment.getContext(), fragment.page, fragment.pageKey,
                        new NextPageCallback(fragment));
            }
        }
    }
}
