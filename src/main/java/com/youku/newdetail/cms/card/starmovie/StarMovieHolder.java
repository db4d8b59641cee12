/*
 * Holds the views of one star movie card item: a person row, three movie slots bound through
 * MovieItemBinder, and a bottom button with a count and a more icon. The constructor looks up
 * every view once and styles them. It then makes this holder the click listener for the person
 * row, the movie slots and the bottom button. onClick reads the tag on the clicked view and, when
 * listener is set, turns it into a doAction service call on the presenter, with a payload that
 * depends on the tag type.
 */
package com.youku.newdetail.cms.card.starmovie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.detail.anim.ConfigManager2;
import detail.common.util.DetailViewUtils;
import detail.common.util.MovieItemBinder;

import app.core.data.model.starmovie.ComponentClickTag;
import app.core.data.model.starmovie.ItemClickTag;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.newdetail.cms.card.starmovie.mvp.StarMoviePresenter;
import com.youku.newdetail.ui.view.ExTUrlImageView;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.HashMap;

public class StarMovieHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public View view;
    public PersonHolder titleHolder;
    public View bottomBtn;
    public ImageView bottomBtnIcon;
    public TextView personCount;
    public YKIconFontTextView bottomMoreIcon;
    public MovieItemBinder threeItemHolder;
    public MovieItemBinder twoItemHolder;
    public MovieItemBinder oneItemHolder;

    /**
     * Set by whoever creates the holder; while it is null every click is dropped. onClick casts it
     * to StarMoviePresenter to reach its service.
     */
    public ItemClickListener listener;

    public interface ItemClickListener {
    }

    /**
     * Looks up the image, name and title inside the given row view and applies the placeholder and
     * text colors once, at construction.
     */
    public static class PersonHolder {
        public ExTUrlImageView img;
        public TextView name;
        public TextView title;
        public View view;

        public PersonHolder(View view) {
            img = view.findViewById(R.id.person_img);
            DetailViewUtils.setPlaceholder(img);
            name = view.findViewById(R.id.person_name);
            title = view.findViewById(R.id.person_title);
            this.view = view;
            DetailViewUtils.setPrimaryInfoColor(name);
            DetailViewUtils.setTertiaryInfoColor(title);
        }
    }

    public StarMovieHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        titleHolder = new PersonHolder(itemView.findViewById(R.id.title_item_id));
        bottomBtn = itemView.findViewById(R.id.bottom_btn_id);
        bottomBtnIcon = itemView.findViewById(R.id.bottom_btn_iv);
        personCount = itemView.findViewById(R.id.person_count);
        bottomMoreIcon = itemView.findViewById(R.id.bottom_more_icon);
        oneItemHolder = new MovieItemBinder(itemView.findViewById(R.id.one_item_id), false);
        twoItemHolder = new MovieItemBinder(itemView.findViewById(R.id.two_item_id), false);
        threeItemHolder = new MovieItemBinder(itemView.findViewById(R.id.three_item_id), false);
        // bottomBtn is not null-checked, so the item layout must contain bottom_btn_id; the other
        // click targets are guarded below.
        bottomBtn.setOnClickListener(this);

        applyStyles();

        if (titleHolder.view != null) {
            titleHolder.view.setOnClickListener(this);
        }
        if (oneItemHolder.view != null) {
            oneItemHolder.view.setOnClickListener(this);
        }
        if (twoItemHolder.view != null) {
            twoItemHolder.view.setOnClickListener(this);
        }
        if (threeItemHolder.view != null) {
            threeItemHolder.view.setOnClickListener(this);
        }
    }


    /**
     * Colors come from theme tokens with resource fallbacks. Only personCount branches on dark
     * mode, using the primary info color in dark mode and the secondary one otherwise.
     */
    public void applyStyles() {
        DetailViewUtils.setBackgroundResByToken(bottomBtn, "ykn_secondaryBackground", R.drawable.tidbits_bottom_immersive_btn_bg, R.drawable.star_movie_btn_bg);
        DetailViewUtils.setImageByToken(bottomBtnIcon, "ykn_secondaryInfo", R.drawable.detail_immersive_card_bottom_right_arrow, R.drawable.detail_card_bottom_right_arrow);

        if (ConfigManager2.getInstance().isDarkMode()) {
            DetailViewUtils.setPrimaryInfoColor(personCount);
        } else {
            DetailViewUtils.setSecondaryInfoColor(personCount);
        }
        DetailViewUtils.setTextColorByToken(bottomMoreIcon,"cb_1", bottomMoreIcon.getContext().getResources().getColor(R.color.cb_1));

    }

    @Override
    public void onClick(View v) {
        // A view without a tag, or a click before listener is assigned, does nothing; tags of any
        // other type are ignored as well.
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (tag instanceof ItemClickTag) {
            // Item clicks go out as action level 6 and include the clicked view under action_view.
            ItemClickTag itemTag = (ItemClickTag) tag;
            AbsPresenter presenter = (StarMoviePresenter) listener;
            HashMap<String, Object> map = new HashMap<>(3);
            map.put("action_level", 6);
            map.put("action_item", itemTag);
            map.put("action_view", v);
            map.put("targetScope", "container");
            presenter.mService.invokeService("doAction", map);
        } else if (tag instanceof ComponentClickTag) {
            // Component clicks use action level 7 and send only the tag, with no view.
            ComponentClickTag componentTag = (ComponentClickTag) tag;
            AbsPresenter presenter = (StarMoviePresenter) listener;
            HashMap<String, Object> map = new HashMap<>(3);
            map.put("action_level", 7);
            map.put("action_item", componentTag);
            map.put("targetScope", "container");
            presenter.mService.invokeService("doAction", map);
        }
    }
}
