/*
 * Shows a bubble-shaped feedback panel with a two-column grid of text reasons, a confirm button, a
 * favourite or track button and a follow row. The view is built from a layout resource, and
 * onFinishInflate looks up the children and creates the grid's adapter and click listeners.
 * setData, setFollowInfo and setOnFavClickListener all need those children, so they only work
 * after inflation. setFavorDTO must come before setOnFavClickListener, because the favourite
 * button is set up only when both the data and the listener are present.
 */
package com.youku.phone.pgcadornmentclub.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.login.feed.adornment.binder.FeedbackItemBinder;
import app.login.feed.adornment.listener.ConfirmClickListener;
import app.login.feed.adornment.listener.FavClickListener;
import app.login.feed.adornment.listener.FavStateCallback;
import app.login.feed.adornment.listener.FeedbackAdapterCallbackImpl;
import app.login.feed.adornment.listener.FollowClickListener;
import app.login.feed.adornment.listener.ItemClickListener;
import app.log3.Logger2;
import app.log3.ViewUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.phone.pgcadornmentclub.view.BubbleLayout;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedbackLayout extends BubbleLayout {
    public TextView confirmView;
    public TextView favView;
    public FrameLayout followLayout;
    public View separator;
    public JSONObject favorDTO;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public FeedbackAdapter adapter;
    public String[] items;
    /** The confirm button's texts: with nothing picked, and with feedback picked. */
    public String[] confirmTexts;
    public FeedbackListener listener;
    public OnFavClickListener favClickListener;
    public OnUnFollowClickListener unFollowListener;
    //点击收藏和已收藏的icon
    public Drawable favDrawable;
    public Drawable favedDrawable;
    public int favIconSize;

    /**
     * Inflates with a null root, so the panel gets no parent layout params and the caller must
     * attach it; the cast needs the layout's root element to be a FeedbackLayout.
     */
    public static FeedbackLayout inflate(Context context) {
        return (FeedbackLayout) LayoutInflater.from(context).inflate(R.layout.feedbacklayout, null, false);
    }

    public FeedbackLayout(Context context) {
        super(context);
    }

    public FeedbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each entry pairs a grid position with its text, the same shape FeedbackListener.onSelected
     * receives; the set drops a repeated identical pair.
     */
    public Set<Pair<Integer, String>> selectedItems = new HashSet<>();

    public TextView getConfirm() {
        return confirmView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        recyclerView = this.findViewById(R.id.feedback_rlv);
        confirmView = this.findViewById(R.id.confirm_tv);
        // Two columns here must match the spanCount given to SpacingItemDecoration below, or the
        // first-column test there picks the wrong items.
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new SpacingItemDecoration(2, ViewUtils.dpToPx(getContext(), 9.0F), ViewUtils.dpToPx(getContext(), 9.0F)));

        // The adapter and its callback both get this layout, so they can reach its views and
        // fields.
        adapter = new FeedbackAdapter(this, new FeedbackAdapterCallbackImpl(this));
        recyclerView.setAdapter(adapter);
        confirmView.setOnClickListener(new ConfirmClickListener(this));
        //收藏按钮
        favView = this.findViewById(R.id.feedback_fav);
        favView.setOnClickListener(new FavClickListener(this));
        followLayout = this.findViewById(R.id.feed_back_follow_layout);
        YKIconFontTextView followIcon = findViewById(R.id.feed_back_follow_icon);
        TextView feedBackFollowText = findViewById(R.id.feed_back_follow_text);
        followLayout.setOnClickListener(new FollowClickListener(this));
        separator = this.findViewById(R.id.separator);
    }

    /**
     * Clears before adding, so a null list leaves the grid empty rather than keeping old entries;
     * notifyDataSetChanged then rebinds every row.
     */
    public void setData(List<String> data) {
        adapter.data.clear();
        if (data != null) {
            adapter.data.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public void setFavorDTO(JSONObject data) {
        this.favorDTO = data;
    }

    /**
     * A null object leaves both flags false, so the follow row is hidden and the grid is shown;
     * getBooleanValue also gives false for a missing key.
     */
    public void setFollowInfo(JSONObject jsonObject) {
        boolean isShow = false;
        boolean isFollow = false;
        if (jsonObject != null) {
            isShow = jsonObject.getBooleanValue("isShow");
            isFollow = jsonObject.getBooleanValue("isFollow");
        }

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("FeedbackLayout", MiscUtils.concat("setFollowInfo: isShow=", isShow, ",isFollow=",
                    isFollow, ",followJson is null=").append(jsonObject == null).toString());
        }


        // The follow row replaces the grid only when both flags are true; for example isShow=true
        // with isFollow=false takes the else branch and keeps the grid visible.
        if (isShow && isFollow) {
            DebugModule.showView(separator);
            DebugModule.showView(followLayout);
            DebugModule.hideView(recyclerView);
        } else {
            followLayout.setVisibility(GONE);
            DebugModule.showView(recyclerView);
        }
    }

    /**
     * Icons and texts are set up only when both this listener and favorDTO are non-null; the
     * empty-grid check at the end runs either way.
     */
    public void setOnFavClickListener(OnFavClickListener favClickListener) {
        this.favClickListener = favClickListener;
        if (this.favClickListener != null && favorDTO != null) {
            favIconSize = getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_21);
            favDrawable = getContext().getResources().getDrawable(R.drawable.new_feedback_fav);
            favedDrawable = getContext().getResources().getDrawable(R.drawable.new_feedback_faved);
            String favText = getResources().getString(R.string.double_feed_info_addfav);
            String favedText = getResources().getString(R.string.double_feed_info_faved);

            //追剧
            if ("TRACK_SHOW".equals(favorDTO.getString("type"))) {
                favDrawable = getContext().getResources().getDrawable(R.drawable.feedback_trackshow);
                favedDrawable = getContext().getResources().getDrawable(R.drawable.feedback_trackshowed);
                favText = getResources().getString(R.string.double_feed_info_addtrackshow);
                favedText = getResources().getString(R.string.double_feed_info_trackshowed);
            }

            // setCompoundDrawables draws with the drawable's own bounds, so each icon gets a
            // favIconSize square here or it would not appear at the right size.
            favDrawable.setBounds(0, 0, favIconSize, favIconSize);
            favedDrawable.setBounds(0, 0, favIconSize, favIconSize);
            DebugModule.showView(separator);
            DebugModule.showView(favView);
            // isFavor picks the already-favourited icon and text; a missing key reads as false and
            // shows the add state.
            if (favorDTO.getBooleanValue("isFavor")) {
                favView.setCompoundDrawables(favedDrawable, null, null, null);
                favView.setText(favedText);
            } else {
                favView.setCompoundDrawables(favDrawable, null, null, null);
                favView.setText(favText);
            }

            //追剧
            if ("TRACK_SHOW".equals(favorDTO.getString("type"))) {
                // For the track type the icon is then removed, so only the text chosen above is
                // shown.
                favView.setCompoundDrawables(null, null, null, null);
            }
        }
        // Hides the grid when the adapter has no rows, so setData should be called before this to
        // keep a non-empty grid visible.
        if (adapter == null || adapter.getItemCount() == 0) {
            DebugModule.hideView(recyclerView);
        }
    }

    public void setOnUnFollowClickListener(OnUnFollowClickListener unFollowListener) {
        this.unFollowListener = unFollowListener;
    }


    //列表分割线
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;// 列数
        public int leftSpacing;// 列间水平间隔
        public int bottomSpacing;// 行间垂直间隔

        public SpacingItemDecoration(int spanCount, int leftSpacing, int bottomSpacing) {
            this.spanCount = spanCount;
            this.leftSpacing = leftSpacing;
            this.bottomSpacing = bottomSpacing;
        }

        /**
         * Assumes every item spans one column; for example with spanCount 2, position 3 gives 3 %
         * 2 = 1, so it gets leftSpacing, while position 4 gives 0 and sits flush left.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position % spanCount == 0) {
                outRect.left = 0;
            } else {
                outRect.left = leftSpacing;
            }
            // Every item gets bottom spacing, including those in the last row.
            outRect.bottom = bottomSpacing;
        }
    }

    /**
     * Layout 回调
     */
    public interface FeedbackListener {
        void onSelected(View view, String feed, Set<Pair<Integer, String>> selected);

        void onChanged(View view, String feed, int selected);
    }

    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView, so textView and itemView are the
            // same view.
            textView = (TextView) itemView;
        }
    }

    public static class FeedbackAdapter extends RecyclerView.Adapter {
        public List<String> data = new ArrayList<>();

        //adapter 回调
        public AdapterCallback callback;

        public FeedbackLayout feedbackLayout;

        //设置 binder
        public FeedbackItemBinder itemBinder;

        public FeedbackAdapter(FeedbackLayout layout, AdapterCallback callback) {
            this.callback = callback;
            this.feedbackLayout = layout;
        }

        @Override
        public int getItemCount() {
            // Guards against data being set to null from outside, since the field is public.
            return data != null ? data.size() : 0;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
            FeedbackViewHolder holder = (FeedbackViewHolder) viewHolder;
            String text = data.get(i);
            holder.textView.setText(text);
            // Stores the position, the string "0" and the text on the item view under fixed keys,
            // so code holding only the view can read them back with the same keys.
            holder.itemView.setTag(-10001, i);
            holder.itemView.setTag(-10002, "" + 0);
            holder.itemView.setTag(-10003, text);

            // The optional binder runs after the defaults are set, so it can change the text
            // view's look for this item.
            if (itemBinder != null) {
                itemBinder.bind(feedbackLayout, holder.textView, data.get(i));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feedbackitemlayout, viewGroup, false);
            FeedbackViewHolder holder = new FeedbackViewHolder(v);
            // One listener is made per created holder and gets the adapter; because textView is
            // the item's root, a tap anywhere on the item reaches it.
            holder.textView.setOnClickListener(new ItemClickListener(this));
            return holder;
        }

        /**
         * adapter callback
         */
        public interface AdapterCallback {

        }
    }

    //收藏icon的事件
    public interface OnFavClickListener {
        void onFavClick(View view, FavStateCallback stateCallback);
    }

    public interface FeedbackCallback {

    }

    public interface OnUnFollowClickListener {
        void onUnFollowClick(View view);
    }
}
