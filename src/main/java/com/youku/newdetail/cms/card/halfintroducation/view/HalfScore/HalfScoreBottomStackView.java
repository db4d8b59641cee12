/*
 * Shows a horizontal row of round avatars from a list of image URLs, using a RecyclerView inside a
 * FrameLayout. The layout manager lays items out reversed and stacked from the end. The adapter
 * binds each URL to one inflated item and sets the item's margins from its position. Callers fill
 * adapter.avatarUrls and notify the adapter themselves.
 */
package com.youku.newdetail.cms.card.halfintroducation.view.HalfScore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCircleImageView;

import java.util.ArrayList;

public class HalfScoreBottomStackView extends FrameLayout {

    public AvatarAdapter adapter;

    public HalfScoreBottomStackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HalfScoreBottomStackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        RecyclerView list = new RecyclerView(getContext());
        // The third argument, true, reverses the layout, so position 0 is drawn at the right end.
        // stackFromEnd starts the filling from that end as well.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true);
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        adapter = new AvatarAdapter(getContext());
        list.setAdapter(adapter);

        addView(list);
    }

    public static class AvatarViewHolder extends RecyclerView.ViewHolder {
        public YKCircleImageView avatarView;
        /**
         * This holds a copy of the inflated item's margins, taken in the constructor, so that a
         * recycled holder can get back its original margins after being bound at position 0.
         */
        private MarginLayoutParams defaultMargins;

        public AvatarViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.detail_user_avatar);
            if (itemView.getLayoutParams() instanceof MarginLayoutParams) {
                defaultMargins = new MarginLayoutParams((MarginLayoutParams) itemView.getLayoutParams());
            }
        }
    }

    public static class AvatarAdapter extends RecyclerView.Adapter {

        /**
         * The adapter reads this list directly and never copies it, so whoever changes it must
         * then call a notify method for the rows to update.
         */
        public ArrayList<String> avatarUrls = new ArrayList<>();
        public Context context;

        public AvatarAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attach set to false gives the item RecyclerView layout
            // params, which are MarginLayoutParams, so the margin code below applies.
            return new AvatarViewHolder(LayoutInflater.from(context).inflate(R.layout.card_detail_half_score_bottom_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AvatarViewHolder vh = ((AvatarViewHolder) holder);
            // A position outside the list leaves the holder exactly as it was.
            if (position < 0 || position >= avatarUrls.size()) {
                return;
            }
            if (vh.itemView.getLayoutParams() instanceof MarginLayoutParams) {
                // Position 0 loses all margins. Every other position gets its default margins
                // restored, which is needed because holders are reused and one bound at 0 would
                // otherwise keep zero margins.
                if (position == 0) {
                    ((MarginLayoutParams) vh.itemView.getLayoutParams()).setMargins(0, 0, 0, 0);
                } else if (vh.defaultMargins != null) {
                    ((MarginLayoutParams) vh.itemView.getLayoutParams()).setMargins(vh.defaultMargins.leftMargin,
                            vh.defaultMargins.topMargin, vh.defaultMargins.rightMargin, vh.defaultMargins.bottomMargin);
                }
            }
            vh.avatarView.setImageUrl(avatarUrls.get(position));
        }

        @Override
        public int getItemCount() {
            return avatarUrls.size();
        }
    }
}
