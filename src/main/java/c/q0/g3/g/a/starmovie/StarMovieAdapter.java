/*
 * Fills star-movie rows, each showing one person with role and name, up to three movie posters and
 * a button for all people. onCreateViewHolder inflates the row and gives every holder the shared
 * click callback, and onBindViewHolder delegates to the static bindHolder, which can also be
 * called without an adapter instance. bindHolder puts click tags on the clickable views: an
 * ItemClickTag per movie slot and one ComponentClickTag shared by the header and the bottom
 * button. It also attaches exposure tracking to each of those views.
 */
package c.q0.g3.g.a.starmovie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.data.model.starmovie.ComponentClickTag;
import app.core.data.model.starmovie.ItemClickTag;
import app.core.data.model.starmovie.StarMovieData;
import app.core.data.model.starmovie.StarMoviePosterData;
import app.detail.anim.ConfigManager2;
import detail.common.util.DetailViewUtils;
import detail.common.util.MovieItemBinder;
import app.image.render.bitmap.effect.BitmapProcessor;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.detail.dto.starmovie.StarMovieItemValue;
import com.youku.detail.dto.starmovie.StarVideoItemValue;
import com.youku.newdetail.cms.card.starmovie.StarMovieHolder;

import java.util.List;

public class StarMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from outside; a null list shows no rows.
     */
    public List<ComponentItem> items;
    public StarMovieHolder.ItemClickListener holderCallback;
    public LayoutInflater inflater;

    public StarMovieAdapter(StarMovieHolder.ItemClickListener callback) {
        this.holderCallback = callback;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            // The inflater is created from the first parent's context and reused for later rows.
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.star_movie_item_ly, parent, false);
        StarMovieHolder holder = new StarMovieHolder(view);
        // Each holder copies the callback at creation, so assigning holderCallback later does not
        // reach holders that already exist.
        holder.listener = holderCallback;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StarMovieHolder) holder, items.get(position));
    }

    public static void bindHolder(StarMovieHolder holder, ComponentItem item) {
        StarMovieItemValue itemValue = (StarMovieItemValue) item.getProperty();
        StarMovieData data = itemValue.getStarMovieData();
        // 演员信息
        StarMovieHolder.PersonHolder starHolder = holder.titleHolder;
        DetailViewUtils.setPlaceholder(starHolder.img);
        // The star image loads with a BitmapProcessor option, after the placeholder has been set
        // on the same view.
        starHolder.img.setImageUrl(data.imageUrl, new PhenixOptions().bitmapProcessors(new BitmapProcessor()));
        starHolder.title.setText(data.role);
        DetailViewUtils.setTertiaryInfoColor(starHolder.title);
        starHolder.name.setText(data.getTitle());
        DetailViewUtils.setPrimaryInfoColor(starHolder.name);
        // 全部人物按钮
        DetailViewUtils.setBackgroundResByToken(holder.bottomBtn, "ykn_secondaryBackground", R.drawable.tidbits_bottom_immersive_btn_bg, R.drawable.star_movie_btn_bg);
        if (ConfigManager2.getInstance().isDarkMode()) {
            DetailViewUtils.setPrimaryInfoColor(holder.personCount);
        } else {
            DetailViewUtils.setSecondaryInfoColor(holder.personCount);
        }
        holder.personCount.setText(data.personCountText);
        // 电影1
        if (data.posters.size() > 0) {
            bindMovieItem(data.posters.get(0), holder.oneItemHolder);
            StarVideoItemValue item1 = data.videos.get(0);
            ItemClickTag tag1 = new ItemClickTag();
            tag1.item = item;
            tag1.video = item1;
            holder.oneItemHolder.view.setTag(tag1);
            bindTracker(holder.oneItemHolder.view, item1);
        }
        // 电影2
        if (data.posters.size() > 1) {
            holder.twoItemHolder.view.setVisibility(View.VISIBLE);
            bindMovieItem(data.posters.get(1), holder.twoItemHolder);
            StarVideoItemValue item2 = data.videos.get(1);
            ItemClickTag tag2 = new ItemClickTag();
            tag2.item = item;
            tag2.video = item2;
            holder.twoItemHolder.view.setTag(tag2);
            bindTracker(holder.twoItemHolder.view, item2);
        } else {
            // Clearing the tag stops a recycled holder from keeping the previous row's video on
            // this hidden slot.
            holder.twoItemHolder.view.setTag(null);
            holder.twoItemHolder.view.setVisibility(View.INVISIBLE);
        }
        // 电影3
        if (data.posters.size() > 2) {
            holder.threeItemHolder.view.setVisibility(View.VISIBLE);
            bindMovieItem(data.posters.get(2), holder.threeItemHolder);
            StarVideoItemValue item3 = data.videos.get(2);
            ItemClickTag tag3 = new ItemClickTag();
            tag3.item = item;
            tag3.video = item3;
            holder.threeItemHolder.view.setTag(tag3);
            bindTracker(holder.threeItemHolder.view, item3);
        } else {
            holder.threeItemHolder.view.setTag(null);
            holder.threeItemHolder.view.setVisibility(View.INVISIBLE);
        }
        // 模块点击
        ComponentClickTag clickTag = new ComponentClickTag();
        // Header and bottom button share one ComponentClickTag carrying the component, the item
        // value and the item.
        clickTag.component = item.getComponent();
        clickTag.property = itemValue;
        clickTag.item = item;
        holder.titleHolder.view.setTag(clickTag);
        bindTracker(holder.titleHolder.view, itemValue);
        holder.bottomBtn.setTag(clickTag);
        bindTracker(holder.bottomBtn, itemValue);

        // Styles are applied only after all content and tags are set.
        holder.applyStyles();
    }

    /**
     * Copies a poster's image, title, subtitle, score and count into any MovieItemBinder, such as
     * the holder's three movie slots.
     */
    public static void bindMovieItem(StarMoviePosterData posterData, MovieItemBinder binder) {
        binder.setImage(posterData.imageUrl);
        binder.setTitle(posterData.getTitle());
        binder.setSubtitle(posterData.subtitle);
        binder.setScoreAndCount(posterData.score, posterData.count);
    }

    public static void bindTracker(View view, DetailBaseItemValue value) {
        // value must not be null; a value without an ActionBean gets no exposure report.
        if (value.getActionBean() != null) {
            DetailViewUtils.trackExposeReport(view, value.getActionBean().getReport(), "all_tracker");
        }
    }
}
