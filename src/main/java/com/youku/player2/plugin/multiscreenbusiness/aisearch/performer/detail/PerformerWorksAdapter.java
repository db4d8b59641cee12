/*
 * Binds the works list of a performer detail page, one PerformerDetailBean.Work per row. Each row
 * shows a cover, an optional badge, a title, a description, types, an intro and a one-line summary
 * built from the work's JSON tags. The items list starts empty, and getItemCount reads its size.
 * onBindViewHolder fills the views, reports the work's action and a show event for the shared
 * player, and then attaches click listeners to the row, the description and the expand icon, each
 * given this adapter. The holder looks up its views and, in fold hovered mode, re-anchors the
 * expand icon to a left guideline.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.aisearch.performer.parse.PerformerIntroToggleListener;
import app.aisearch.performer.parse.PerformerPlayClickListener;
import app.aisearch.performer.parse.WorkClickListener;
import multiscreen.exp.data.MultiScreenExpDataManager;
import app.core.player.plugin.widget.badge.PlayerUtils;
import app.player.util.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player2.Player;
import app.fold.util.DisplayUtils;
import app.modules.common.json.JsonUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.resource.widget.YKImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PerformerWorksAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public List<PerformerDetailBean.Work> items;
    public Context context;
    public Paint paint;
    /**
     * Read from the shared player context at construction; it stays null when there is none and is
     * passed as is to the show tracking on every bind.
     */
    public Player player;

    public PerformerWorksAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        this.context = context;
        paint = new Paint();

        if (MultiScreenExpDataManager.getInstance().playerContext != null) {
            player = MultiScreenExpDataManager.getInstance().playerContext.getPlayer();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        // The cast holds because onCreateViewHolder only ever returns PerformerWorksViewHolder.
        PerformerWorksViewHolder holder = (PerformerWorksViewHolder)vh;
        PerformerDetailBean.Work work = items.get(position);
        holder.imageView.setImageUrl(work.imageUrl);
        // The badge is set only when both the tag and its style exist; the style fields are passed
        // by key, with imageUrl under "img" and iconFont under "iconfont".
        if(work.tag != null) {
            if(work.tag.style != null) {
                String text = work.tag.style.text;
                HashMap<String, Object> map = new HashMap<>(6);
                map.put("type", work.tag.type);
                map.put("color", work.tag.style.color);
                map.put("colorValue", work.tag.style.colorValue);
                map.put("startColor", work.tag.style.startColor);
                map.put("endColor", work.tag.style.endColor);
                map.put("img", work.tag.style.imageUrl);
                map.put("textColor", work.tag.style.textColor);
                map.put("iconfont", work.tag.style.iconFont);
                PlayerUtils.setTopRightBadge(text, map, holder.imageView);
            }
        }

        holder.titleView.setText(work.title);

        // Desc and types are hidden with GONE when null or empty, so a recycled row never shows
        // the previous work's text in them.
        if(!TextUtils.isEmpty(work.desc)) {
            holder.descView.setText(work.desc);
            holder.descView.setVisibility(View.VISIBLE);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(work.types)) {
            holder.typesView.setText(work.types);
            holder.typesView.setVisibility(View.VISIBLE);
        } else {
            holder.typesView.setVisibility(View.GONE);
        }
        holder.detailIntroView.setText(work.intro);
        // Without a tags array the summary line is hidden; with one, empty-typed or empty-text
        // entries are skipped, STAR texts are joined with "/", and CATEGORY and YEAR texts are
        // appended with no separator.
        if(work.tags != null) {
            StringBuilder actorsBuilder = new StringBuilder();
            StringBuilder typeBuilder = new StringBuilder();
            StringBuilder yearBuilder = new StringBuilder();

            for(int i=0; i<work.tags.size(); i++) {
                JSONObject object = work.tags.getJSONObject(i);
                String type = JsonUtils.getString(object, "type", "");
                String text = JsonUtils.getString(object, "text", "");

                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(text)) {
                    if ("STAR".equals(type)) {
                        if (actorsBuilder.length() > 0) {
                            actorsBuilder.append("/");
                        }
                        actorsBuilder.append(text);
                    }
                    if ("CATEGORY".equals(type)) {
                        typeBuilder.append(text);
                    }
                    if ("YEAR".equals(type)) {
                        yearBuilder.append(text);
                    }
                }
            }

            StringBuilder tempBuilder = new StringBuilder();
            // All three parts give "actors·category·year". Otherwise each pair is tried in turn;
            // with exactly two non-empty parts only one pair matches. For example, STAR "A", STAR
            // "B" and YEAR "Y" give "A/B·Y". With a single part or none the result is empty, and
            // the line is hidden.
            if(!TextUtils.isEmpty(actorsBuilder.toString()) && !TextUtils.isEmpty(typeBuilder.toString()) && !TextUtils.isEmpty(yearBuilder.toString())) {
                tempBuilder.append(actorsBuilder.toString());
                tempBuilder.append("·");
                tempBuilder.append(typeBuilder.toString());
                tempBuilder.append("·");
                tempBuilder.append(yearBuilder.toString());
            } else {
                if(!TextUtils.isEmpty(actorsBuilder.toString()) && !TextUtils.isEmpty(typeBuilder.toString())) {
                    tempBuilder.append(actorsBuilder.toString());
                    tempBuilder.append("·");
                    tempBuilder.append(typeBuilder.toString());
                }
                if(!TextUtils.isEmpty(actorsBuilder.toString()) && !TextUtils.isEmpty(yearBuilder.toString())) {
                    tempBuilder.append(actorsBuilder.toString());
                    tempBuilder.append("·");
                    tempBuilder.append(yearBuilder.toString());
                }
                if(!TextUtils.isEmpty(typeBuilder.toString()) && !TextUtils.isEmpty(yearBuilder.toString())) {
                    tempBuilder.append(typeBuilder.toString());
                    tempBuilder.append("·");
                    tempBuilder.append(yearBuilder.toString());
                }
            }

            if(!TextUtils.isEmpty(tempBuilder.toString())) {
                // Drop the year when the line is wider than the available width.
                int distance = (int)(MultiScreenExpDataManager.tabSpacing - DisplayUtils.dpToPx(context, 100.0F));
                // When the line is too wide it is rebuilt without the year: "actors·category" if
                // both exist, otherwise whichever of actors or category is present. A
                // category-and-year line therefore becomes just the category. The shortened line
                // is not measured again.
                if(holder.performersView.getPaint().measureText(tempBuilder.toString()) > distance) {
                    tempBuilder = new StringBuilder();
                    if(!TextUtils.isEmpty(actorsBuilder.toString()) && !TextUtils.isEmpty(typeBuilder.toString())) {
                        tempBuilder.append(actorsBuilder.toString());
                        tempBuilder.append("·");
                        tempBuilder.append(typeBuilder.toString());
                    } else {
                        if(!TextUtils.isEmpty(actorsBuilder.toString())) {
                            tempBuilder.append(actorsBuilder.toString());
                        }
                        if(!TextUtils.isEmpty(typeBuilder.toString())) {
                            tempBuilder.append(typeBuilder.toString());
                        }
                    }
                }

                holder.performersView.setText(tempBuilder.toString());
                holder.performersView.setVisibility(View.VISIBLE);
            } else {
                holder.performersView.setVisibility(View.GONE);
            }
        } else {
            holder.performersView.setVisibility(View.GONE);
        }

        // Every row gets the same play icon image.
        holder.playIcon.setImageUrl("https://assets.example/prod/upload/53ac4c59baf84a068691ecd05faf6f25.webp.png");

        // Both reports run on every bind, so a row that scrolls back into view and is rebound
        // reports again.
        PlayerHelper.reportActionWithoutExtras(work.action);
        PlayerUtHelper.trackShowContentOn(player, "page_playpage", "a2h08.8165823.fullplayer.tongping_searchpeopleshowmore");

        // New listeners are set on every bind, replacing those from the row's previous work on a
        // recycled holder.
        holder.rootView.setOnClickListener(new WorkClickListener(this, work));
        holder.descView.setOnClickListener(new PerformerIntroToggleListener(this, holder));
        holder.expandIcon.setOnClickListener(new PerformerPlayClickListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView adds
        // the view itself.
        View view = inflater.inflate(R.layout.ai_search_performer_works_item, parent, false);
        return new PerformerWorksViewHolder(view);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class PerformerWorksViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public YKImageView imageView;
        public TextView titleView;
        public TextView typesView;
        public TextView performersView;
        public TextView descView;
        public TextView detailIntroView;
        public PlayerIconTextView expandIcon;
        public TUrlImageView playIcon;

        public PerformerWorksViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = itemView.findViewById(R.id.works_img);
            titleView = itemView.findViewById(R.id.works_title);
            PlayerIconTextView favoriteView = (PlayerIconTextView) itemView.findViewById(R.id.works_favorite);
            typesView = itemView.findViewById(R.id.works_types);
            performersView = itemView.findViewById(R.id.works_performers);
            descView = itemView.findViewById(R.id.works_desc);
            detailIntroView = itemView.findViewById(R.id.works_detail_intro);
            expandIcon = itemView.findViewById(R.id.works_expand_icon);
            playIcon = itemView.findViewById(R.id.works_play_icon);

            // Only in hovered mode is the icon's left edge tied to the guideline and its right
            // constraint cleared (-1 is ConstraintLayout's unset value); otherwise the XML
            // constraints stay. The params are edited in place before the first layout.
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) expandIcon.getLayoutParams();
            if (MultiScreenExpDataManager.isFoldScreenHovered()) {
                lp2.leftToLeft = R.id.guideline_left;
                lp2.rightToRight = -1;
            }
        }
    }
}
