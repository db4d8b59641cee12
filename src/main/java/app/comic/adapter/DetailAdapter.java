/*
 * Drives the comic detail page list: a cover card, book info cards, an update-info row with a sort
 * control, a continue-reading row and chapter index rows. Beans come from a DetailDataSource
 * through getBean(position, showAll), so the showAll flag decides which bean sits at each
 * position, and the data source's count sets the length. getItemViewType turns the bean's meta
 * type, and for book meta also the position, into a view type, and onCreateViewHolder builds the
 * matching holder. onBindViewHolder fills chapter index rows directly from their chapter card
 * before handing every row to the holder's own bindData. Detaching a row resets its exposure state
 * when the holder supports it.
 */
package app.comic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ali.comic.baseproject.data.entity.BaseBean;
import com.ali.comic.sdk.data.entity.ComicDetail;
import com.ali.comic.sdk.ui.adapter.DetailBookCoverHolder;
import com.ali.comic.sdk.ui.adapter.DetailBookHolder;
import com.ali.comic.sdk.ui.adapter.DetailContinueHolder;
import com.ali.comic.sdk.ui.adapter.DetailIndexViewHolder;
import com.ali.comic.sdk.ui.adapter.DetailSortHolder;
import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.hihonor.youku.video.R;

import app.comic.module.base.listener.ItemCallback;
import app.comic.module.sdk.data.source.DetailDataSource;
import app.comic.module.sdk.expose.Exposable;

/**
 * 详情页Adapter
 */
public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public DetailDataSource dataSource;
    /**
     * Passed to every getBean lookup and also copied to the sort holder as reverseOrder, so
     * flipping it needs a full rebind to keep row order and the sort control in step.
     */
    public boolean showAll = false;

    /**
     * Selects the night colour set for chapter index rows.
     */
    public boolean isNightMode = false;
    /**
     * Chapter id compared with each card's chid to decide which row shows the current-chapter
     * indicator.
     */
    public String currentChid;
    public ItemCallback callback;

    public DetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.count;
    }

    @Override
    public int getItemViewType(int position) {
        String metaType = null;
        // A null data source or a negative position leaves metaType null, which falls through to
        // the chapter index type.
        if (dataSource != null && position >= 0) {
            BaseBean baseBean = dataSource.getBean(position, showAll);
            if (baseBean != null) {
                metaType = baseBean.getMetaType();
            }
        }
        if ("BOOK_META".equals(metaType)) {
            // Book meta at position 0 is shown as the cover card; book meta at any other position
            // uses the book info layout.
            if (position == 0) {
                return 4;
            } else {
                return 2;
            }
        } else if ("UPDATE_INFO".equals(metaType)) {
            return 3;
        } else if ("CONTINUE_READ".equals(metaType)) {
            return 5;
        } else {
            // Every other meta type, null included, becomes a chapter index row, matching the
            // default branch of onCreateViewHolder.
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        if (viewHolder != null) {
            if (viewHolder instanceof DetailIndexViewHolder) {
                DetailIndexViewHolder indexHolder = (DetailIndexViewHolder) viewHolder;
                indexHolder.nightMode = isNightMode;
                if (dataSource != null) {
                    ComicDetail.CardListBean detailCard = null;
                    BaseBean baseBean = dataSource.getBean(position, showAll);
                    if (baseBean != null && dataSource.getBean(position, showAll) instanceof ComicDetail.CardListBean) {
                        detailCard = (ComicDetail.CardListBean) dataSource.getBean(position, showAll);
                    }
                    String chid = currentChid;
                    indexHolder.cardBean = detailCard;
                    // Rows with no chapter card or no holder context skip this direct filling;
                    // bindData below still runs for them.
                    if (detailCard != null && indexHolder.context != null) {
                        // 封面地址变化时先清掉旧图
                        String coverTag = (String) indexHolder.coverView.getTag();
                        if (TextUtils.isEmpty(detailCard.getCoverImage()) || !detailCard.getCoverImage().equals(coverTag)) {
                            indexHolder.coverView.setImageUrl(null);
                        }
                        // doesBenefit 0 shows the lock icon and any other value the unlock icon;
                        // doesCharge 0 hides both the lock and the charge views.
                        indexHolder.lockView.setImageResource(detailCard.getDoesBenefit() == 0 ? R.mipmap.comic_icon_lock
                                : R.mipmap.comic_icon_unlock);
                        indexHolder.lockView.setVisibility(detailCard.getDoesCharge() == 0 ? View.GONE : View.VISIBLE);
                        indexHolder.titleView.setText(detailCard.getTitle());
                        indexHolder.coverView.setImageUrl(detailCard.getCoverImage());
                        indexHolder.coverView.setTag(detailCard.getCoverImage());
                        // INVISIBLE rather than GONE keeps the indicator's space in the row
                        // whether or not it is the current chapter.
                        indexHolder.currentIndicator.setVisibility(chid != null && chid.equals(detailCard.getChid())
                                ? View.VISIBLE : View.INVISIBLE);
                        // Display mode 0 uses the primary highlight colour; any other mode uses
                        // light gray at night and black by day.
                        if (indexHolder.displayMode == 0) {
                            indexHolder.currentIndicator.setColorFilter(indexHolder.resolveColor(R.color.ykn_primary_like_info));
                        } else {
                            indexHolder.currentIndicator.setColorFilter(indexHolder.resolveColor(indexHolder.nightMode
                                    ? R.color.comic_gray_cecece : R.color.comic_black));
                        }
                        indexHolder.chargeView.setVisibility(detailCard.getDoesCharge() == 0 ? View.GONE : View.VISIBLE);
                        String tagText = null;
                        if (detailCard.getTag() != null && !TextUtils.isEmpty(detailCard.getTag().getText())) {
                            tagText = detailCard.getTag().getText();
                        }
                        indexHolder.tagContainer.setVisibility(tagText != null ? View.VISIBLE : View.GONE);
                        indexHolder.tagView.setText(tagText);
                        // Uses the tag's back colour when present, otherwise a fixed default; the
                        // string must be one that Color.parseColor accepts, or it throws.
                        String tagColor = detailCard.getTag() != null && !TextUtils.isEmpty(detailCard.getTag().getBackColor())
                                ? detailCard.getTag().getBackColor() : "#FC4273";
                        // The tag background is taken as a GradientDrawable so its fill can be
                        // recoloured in place, and the same drawable is set back afterwards.
                        GradientDrawable background = (GradientDrawable) indexHolder.tagContainer.getBackground();
                        if (background != null) {
                            background.setColor(Color.parseColor(tagColor));
                        }
                        indexHolder.tagContainer.setBackgroundDrawable(background);
                        // Example: night mode gives nightIndex 1, flipped by ^1 to row 0, so a
                        // read value of 1 picks titleColors[0][1]; read is used directly as a
                        // column index. Outside display mode 1, read 0 gives the tertiary text
                        // colour and any other value the secondary one.
                        int nightIndex = indexHolder.nightMode ? 1 : 0;
                        int read = detailCard.getRead();
                        indexHolder.titleView.setTextColor(indexHolder.resolveColor(indexHolder.displayMode == 1
                                ? DetailIndexViewHolder.titleColors[nightIndex ^ 1][read]
                                : read == 0 ? R.color.ykn_tertiary_info : R.color.ykn_secondary_info));
                    }
                    // The colours above used the holder's previous displayMode, set at creation or
                    // on the last bind; it is refreshed from the data source only here, after use.
                    indexHolder.displayMode = dataSource.mode;
                }
            }
            if (viewHolder instanceof DetailSortHolder) {
                ((DetailSortHolder) viewHolder).reverseOrder = showAll;
            }
            // Every detail row is given mode 1 before bindData runs.
            viewHolder.mode = 1;
            if (dataSource != null) {
                viewHolder.bindData(dataSource.getBean(position, showAll));
            }
            viewHolder.setActionListener(callback);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comic_item_detail_card_book_info, parent, false);
                viewHolder = new DetailBookHolder(view, context);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comic_item_detail_card_cover, parent, false);
                viewHolder = new DetailBookCoverHolder(view, context);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comic_item_detail_card_update_info, parent, false);
                viewHolder = new DetailSortHolder(view, context);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comic_item_detail_card_continue_read, parent, false);
                viewHolder = new DetailContinueHolder(view, context);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comic_item_detail_index, parent, false);
                viewHolder = new DetailIndexViewHolder(view, context);
                break;
        }
        // Index holders get the data source's mode at creation so their first bind already picks
        // the right colours.
        if (viewHolder instanceof DetailIndexViewHolder && dataSource != null) {
            ((DetailIndexViewHolder) viewHolder).displayMode = dataSource.mode;
        }

        return viewHolder;
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Resetting exposure on detach means the row's exposure state starts fresh the next time
        // it is attached.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        super.onViewDetachedFromWindow(viewHolder);
        if (viewHolder != null) {
            if (viewHolder instanceof Exposable) {
                ((Exposable) viewHolder).resetExpose();
            }
        }
    }


}
