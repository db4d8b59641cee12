/*
 * Handles clicks on a bookshelf recommend item in one of two modes, chosen by the holder flag u.
 * In selection mode it toggles the bean's selection and mirrors it on the ComicItemView. It then
 * sends event 301 through the holder callback r and reports a click tagged with the book id.
 * Otherwise it reports a plain click and passes the item's action to ConfigManager.G, using the
 * holder's c_4 as the Activity.
 */
package reader.adapter.bookshelf;

import android.app.Activity;
import android.view.View;

import com.ali.comic.baseproject.data.entity.ComicEvent;
import com.ali.comic.baseproject.data.entity.StatisticsParam;
import com.ali.comic.baseproject.third.ConfigManager;
import com.ali.comic.sdk.data.entity.BaseComic;
import com.ali.comic.sdk.data.entity.ComicBookShelfItemBean;
import com.ali.comic.sdk.ui.adapter.viewholder.BookshelfRecommendViewHolder;
import com.ali.comic.sdk.ui.custom.ComicItemView;

import java.util.HashMap;
import java.util.Objects;

import app.comic.core.base.callback.ItemCallback;
import app.comic.core.base.stats.ComicStatistics;

public class BookshelfItemClickListener implements View.OnClickListener {

    public final BookshelfRecommendViewHolder viewHolder;
    public final ComicBookShelfItemBean shelfItemBean;
    public final ComicItemView itemView;

    public BookshelfItemClickListener(BookshelfRecommendViewHolder bookshelfRecommendViewHolder, ComicBookShelfItemBean comicBookShelfItemBean, ComicItemView comicItemView) {
        this.viewHolder = bookshelfRecommendViewHolder;
        this.shelfItemBean = comicBookShelfItemBean;
        this.itemView = comicItemView;
    }

    @Override
    public void onClick(View view) {
        if (this.viewHolder.u) {
            // The new state is read back from the bean so the view and the bean always agree.
            this.shelfItemBean.setSelected(!shelfItemBean.isSelected());
            this.itemView.setSelect(this.shelfItemBean.isSelected());
            ItemCallback itemCallback = this.viewHolder.r;
            if (itemCallback != null) {
                itemCallback.onEvent(ComicEvent.obtainEmptyEvent(301));
            }

            BookshelfRecommendViewHolder bookshelfRecommendViewHolder = this.viewHolder;
            BaseComic baseComic = (BaseComic) this.shelfItemBean;
            Objects.requireNonNull(bookshelfRecommendViewHolder);
            // A click is reported only when the action and its reportExtend both exist. The extend
            // map is replaced by one that holds only book_bid.
            if (!(baseComic == null || baseComic.getAction() == null || baseComic.getAction().getReportExtend() == null)) {
                StatisticsParam reportExtend = baseComic.getAction().getReportExtend();
                HashMap hashMap = new HashMap();
                hashMap.put("book_bid", baseComic.getBid());
                reportExtend.setExtend(hashMap);
                ComicStatistics.reportClick(reportExtend);
            }
        } else {
            BaseComic baseComic = (BaseComic) this.shelfItemBean;
            BookshelfRecommendViewHolder bookshelfRecommendViewHolder = this.viewHolder;
            Objects.requireNonNull(bookshelfRecommendViewHolder);
            // In this mode reporting needs only a non-null action.
            if (baseComic != null && baseComic.getAction() != null) {
                ComicStatistics.reportClick(baseComic.getAction().getReportExtend());
            }
            // c_4 must be an Activity for this cast. The action is handed over whether or not a
            // click was reported.
            ConfigManager.G((Activity) this.viewHolder.c_4, this.shelfItemBean.getAction());
        }
    }
}
