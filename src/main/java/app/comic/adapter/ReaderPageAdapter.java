/*
 * Backs the horizontal comic reader list, whose items are chapters, pages and other entries.
 * Batches are added at either end, and after each addition every chapter's index is recomputed.
 * Holders are created by view type and bound with the mode, position and callback. When a holder
 * is attached, images for up to five pages on each side are preloaded, with priority falling as
 * distance grows. When a ReaderItemView is detached, it is recycled and ReaderState.scrolling is
 * cleared.
 */
package app.comic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ali.comic.sdk.data.entity.BaseComicChapter;
import com.ali.comic.sdk.data.entity.ComicChapterPage;
import com.ali.comic.sdk.ui.adapter.ReaderEmptyHolder;
import com.ali.comic.sdk.ui.adapter.ReaderErrorHorizontalHolder;
import com.ali.comic.sdk.ui.adapter.ReaderPageListHorizontalHolder;
import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.hihonor.youku.video.R;

import java.util.List;

import app.core.AppEnvironment;
import app.comic.core.reader.ui.view.ReaderState;
import app.comic.core.reader.ui.view.page.ReaderItemView;
import app.media.image.loader.ImageLoader;
import app.media.image.loader.ImageRequest;

public class ReaderPageAdapter extends ReaderAdapter {
    public ReaderPageAdapter(Context context) {
        super(context);
    }


    @Override
    public void updateChapterPositions() {
        // An empty list has no chapters to renumber.
        if (this.items.size() == 0) {
            return;
        }
        // Each BaseComicChapter stores its current adapter index. This must be rerun after every
        // insertion, because prepending shifts all later indices: prepending 3 items moves a
        // chapter at 0 to 3.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) instanceof BaseComicChapter) {
                BaseComicChapter baseComicChapter = (BaseComicChapter) this.items.get(i);
                baseComicChapter.setPositionInNormalView(i);
            }
        }
    }

    /**
     * z true appends the batch at the end; z false prepends it at index 0.
     */
    @Override
    public void addItems(List<Object> list, boolean z) {
        if (list != null && list.size() != 0) {
            int i = 0;
            int size = list.size();
            if (z) {
                // When appending, inserted rows start at the old size. With 10 items and a batch
                // of 4, rows 10 to 13 are inserted.
                i = this.items.size();
                this.items.addAll(list);
            } else {
                this.items.addAll(0, list);
            }
            // Chapter positions are refreshed before notifying, so binds triggered by the
            // notification see the new indices.
            updateChapterPositions();
            if (z) {
                notifyItemRangeInserted(i, size);
                return;
            }
            // When prepending, i is 0, so every row is marked changed as well as inserted. This
            // rebinds each holder, and binding rewrites the position in m that preloading reads.
            notifyItemRangeInserted(i, size);
            notifyItemRangeChanged(i, getItemCount() - i);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        super.onViewAttachedToWindow(baseViewHolder);
        // m is the adapter position written in onBindViewHolder.
        int i = baseViewHolder.m;
        // Immediate neighbours get level 3, pages two away get level 2, and pages three to five
        // away get level 1. Out-of-range indices are ignored by preloadPage, so at index 1 the
        // calls for i-5 to i-2 do nothing.
        preloadPage(i - 5, 1); // loadLevel=1
        preloadPage(i - 4, 1); // loadLevel=1
        preloadPage(i - 3, 1); // loadLevel=1
        preloadPage(i - 2, 2); // loadLevel=2
        preloadPage(i - 1, 3); // loadLevel=3
        preloadPage(i + 1, 3); // loadLevel=3
        preloadPage(i + 2, 2); // loadLevel=2
        preloadPage(i + 3, 1); // loadLevel=1
        preloadPage(i + 4, 1); // loadLevel=1
        preloadPage(i + 5, 1); // loadLevel=1
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        View view;
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        // A null holder or a holder with no itemView skips recycling but still reaches the
        // superclass call.
        if (!(baseViewHolder == null || (view = baseViewHolder.itemView) == null)) {
            if (view instanceof ReaderItemView) {
                ((ReaderItemView) view).recycle();
                // The scrolling flag is cleared every time a page view leaves the window.
                ReaderState.scrolling = false;
            }
        }
        super.onViewDetachedFromWindow(baseViewHolder);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // Mode and position are stored on the holder before binding. m is read again on attach to
        // centre preloading.
        baseViewHolder.o = this.mode;
        baseViewHolder.m = i;
        baseViewHolder.U(this.callback);
        // The chapter page list holder also receives showPageList, which the other holders do not
        // get.
        if (baseViewHolder instanceof ReaderPageListHorizontalHolder) {
            ((ReaderPageListHorizontalHolder) baseViewHolder).X(this.items.get(i), this.showPageList);
        } else {
            baseViewHolder.S(this.items.get(i));
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        BaseViewHolder readerItemViewHolder;
        // View type 1025 gets the chapter page list holder and 1030 gets the error holder. Type -1
        // and every other value get the empty holder.
        if (i != -1) {
            if (i != 1025) {
                if (i != 1030) {
                    inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comic_item_empty, viewGroup, false);
                    readerItemViewHolder = new ReaderEmptyHolder(inflate, this.context);
                    return readerItemViewHolder;
                }
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comic_item_error_horizontal, viewGroup, false);
                readerItemViewHolder = new ReaderErrorHorizontalHolder(inflate, this.context);
                return readerItemViewHolder;
            }
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comic_item_reader_chapter_horizontal, viewGroup, false);
            readerItemViewHolder = new ReaderPageListHorizontalHolder(inflate, this.context);
            return readerItemViewHolder;
        }
        inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comic_item_empty, viewGroup, false);
        readerItemViewHolder = new ReaderEmptyHolder(inflate, this.context);
        return readerItemViewHolder;
    }

    /**
     * Only in-range ComicChapterPage items are fetched, and only when extraProvider is set. The
     * URL depends on showPageList. loadLevel is set after prepare and before fetch. Any exception
     * is printed and swallowed so a failed preload never interrupts attaching.
     */
    public final void preloadPage(int i, int loadLevel) {
        // preload page
        if (this.items != null && i < this.items.size() && i >= 0) {
            Object obj = this.items.get(i);
            if (obj instanceof ComicChapterPage) {
                try {
                    if (AppEnvironment.getInstance().extraProvider != null) {
                        String s = ((ComicChapterPage) obj).getLoadUrl(this.showPageList);
                        ImageRequest imageRequest = ImageLoader.getInstance().load(s);
                        imageRequest.prepare();
                        imageRequest.options.loadLevel = loadLevel;
                        imageRequest.fetch();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
