/*
 * Binds top-comment cards and "more" button entries to a RecyclerView. getItemViewType maps item
 * type 10134 to view type 2 (the more button) and every other item to 1 (a comment card), and
 * onCreateViewHolder inflates the matching layout. Each holder binds its item from the item's
 * property object, stores the item as the view tag and registers the adapter as click listener.
 * onClick can then hand the tapped item to itemClickListener. Both holders share the rounded card
 * background and an exposure report.
 */
package app.detail.topcomments;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import base.core.app.api.text.RemoteConfig;
import app.data.ActionBean2;
import app.data.topcomments.TopCommentData;
import app.detail.anim.adapter.DetailBaseAdapter;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import detail.common.util.DetailViewUtils;
import detail.util.CommonUtil;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detail.dto.scrolllistmorebtn.ScrollListMoreBtnItemValue;
import com.youku.detail.dto.topcomments.TopCommentsItemValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.planet.postcard.vo.subvo.PicResVO;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

public class TopCommentsAdapter extends DetailBaseAdapter<RecyclerView.ViewHolder, ComponentItem> implements View.OnClickListener {
    public LayoutInflater inflater;
    public int extraCount = 0;
    /**
     * Receives taps on any bound row together with its ComponentItem; taps are ignored while it is
     * null.
     */
    public ItemClickListener itemClickListener;

    public TopCommentsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * ViewHolder基类
     */
    public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public BaseViewHolder2(View itemView) {
            super(itemView);
        }

        /**
         * onBindViewHolder casts every holder to this type, so onCreateViewHolder creates only its
         * subclasses.
         */
        public abstract void bind(ComponentItem itemValue);
    }

    /**
     * Shows one comment: its text, the author's name and avatar, the like count, and either the
     * first attached picture or a fixed placeholder image.
     */
    public class CommentViewHolder extends BaseViewHolder2 {
        public YKTextView commentText;
        public YKTextView userNameText;
        public YKCircleImageView userIcon;
        public YKIconFontTextView likeCountText;
        public TUrlImageView picView;
        public TUrlImageView noPicView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            DetailViewUtils.scaleLayoutHeightByScreen(itemView);
            commentText = itemView.findViewById(R.id.comment_text_id);
            userNameText = itemView.findViewById(R.id.user_name_id);
            userIcon = itemView.findViewById(R.id.user_icon_id);
            likeCountText = itemView.findViewById(R.id.up_count_id);
            picView = itemView.findViewById(R.id.picView);
            noPicView = itemView.findViewById(R.id.noPicBack);
        }

        @Override
        public void bind(ComponentItem itemValue) {
            // The tag and listener are set first, so onClick can read the item back from the view.
            itemView.setTag(itemValue);
            itemView.setOnClickListener(TopCommentsAdapter.this);

            // The item's property must be a TopCommentsItemValue. A null comment payload leaves
            // the rest of the row unbound.
            TopCommentsItemValue commentsItemValue = (TopCommentsItemValue) itemValue.getProperty();
            TopCommentData commentsBean = commentsItemValue.getTopCommentsItemData();
            if (commentsBean == null) {
                return;
            }
            PicResVO picBean = null;
            // Only the first picture is shown; null or empty pics count as no picture.
            if (null != commentsBean.pics && !commentsBean.pics.isEmpty()) {
                picBean = commentsBean.pics.get(0);
            }
            // Without a picture the user name is capped at 5 ems; with one it is capped at 10 ems.
            if (picBean == null) {
                picView.setVisibility(View.GONE);
                noPicView.setVisibility(View.VISIBLE);

                noPicView.setImageUrl("https://cdn.example/images/comment-no-pic.png");

                userNameText.setMaxEms(5);
            } else {
                picView.setVisibility(View.VISIBLE);

                picView.setImageUrl(picBean.getImageUrl());

                noPicView.setVisibility(View.GONE);
                userNameText.setMaxEms(10);
            }

            commentText.setText(RemoteConfig.parseText(commentText.getContext(), commentsBean.getTitle()));
            userNameText.setText(commentsBean.user.nickName);
            // For example, 12345 likes become ("1.2", "万"), so the label reads "1.2万赞".
            Pair<String, String> countPair = convert(commentsBean.likeCount);
            likeCountText.setText(new StringBuilder().append(countPair.first + countPair.second).append("赞").toString());
            userIcon.setImageUrl(commentsBean.user.avatarUrl);

            applyItemBackground(TopCommentsAdapter.this, itemView);

            trackExpose(itemView, commentsItemValue.getActionBean());

            DetailViewUtils.setPrimaryInfoColor(commentText);
            DetailViewUtils.setTertiaryInfoColor(userNameText);
            DetailViewUtils.setTertiaryInfoColor(likeCountText);
        }
    }

    /**
     * The more-button layout's root must itself be a YKIconFontTextView, because the constructor
     * casts itemView to it.
     */
    public class MoreButtonViewHolder extends BaseViewHolder2 {

        public YKIconFontTextView moreText;

        public MoreButtonViewHolder(View itemView) {
            super(itemView);
            DetailViewUtils.scaleLayoutHeightByScreen(itemView);
            moreText = (YKIconFontTextView) itemView;
        }

        @Override
        public void bind(ComponentItem itemValue) {
            itemView.setTag(itemValue);
            itemView.setOnClickListener(TopCommentsAdapter.this);

            ScrollListMoreBtnItemValue more = (ScrollListMoreBtnItemValue)itemValue.getProperty();
            ActionBean2 data = more.getScrollListMoreBtnItemData();

            // Appends the icon-font "more" glyph string to the server title.
            moreText.setText(data.getTitle() + moreText.getResources().getString(R.string.detail_base_icon_font_more));
            DetailViewUtils.setTextSizeByToken(moreText, "secondry_auxiliary_text");
            applyItemBackground(TopCommentsAdapter.this, itemView);

            DetailViewUtils.setSecondaryInfoColor(moreText);

            trackExpose(itemView, more.getActionBean());
        }
    }

    /**
     * Gives a row a rounded background in the elevated primary color, with a 1 dp stroke in the
     * separator color and the secondary-medium corner radius.
     */
    public static void applyItemBackground(TopCommentsAdapter adapter, View view) {
        int backgroundColor = DetailViewUtils.getElevatedPrimaryColor();
        int strokeColor = DetailViewUtils.getColorByToken("ykn_seconary_separator");
        int strokeWidth = CommonUtil.dipToPx(view.getContext(), 1.0F);
        int radius = view.getContext().getResources().getDimensionPixelSize(R.dimen.radius_secondary_medium);
        view.setBackground(DetailViewUtils.createRoundedDrawable(radius, backgroundColor, strokeWidth, strokeColor));
    }

    /**
     * Sends an exposure report for a bound row; rows without an action bean are not reported.
     */
    private void trackExpose(View view, ActionBean actionBean) {
        if (actionBean != null) {
            DetailViewUtils.trackExposeReport(view, actionBean.getReport(), "all_tracker");
        }
    }


    /**
     * 点赞数转换为数值和单位（万、亿）
     */
    private static Pair<String, String> convert(long value) {
        // Below 10000 the raw number is kept with no unit. Below 100000000 it is divided by 10^4
        // with unit 万; otherwise it is divided by 10^8 with unit 亿, each to one decimal. For
        // example, 99999999 rounds to "10000.0" 万 and 150000000 gives "1.5" 亿.
        if (value < 10000L) {
            return new Pair<>(String.valueOf(value), "");
        }
        return value < 100000000L
                ? new Pair<>(String.format("%.1f", value / Math.pow(10.0, 4.0)), "万")
                : new Pair<>(String.format("%.1f", value / Math.pow(10.0, 8.0)), "亿");
    }

    @Override
    public int getItemViewType(int position) {
        // Type 10134 is the more button (view type 2); every other type, unknown ones included,
        // gets the comment layout.
        ComponentItem componentItem = dataList.get(position);
        if (componentItem.getType() == 10134) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // A null dataList counts as empty.
        return this.dataList == null ? 0 : (this.dataList.size());
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder2) holder).bind(dataList.get(position));
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // Hands over the item stored as the view tag in bind.
            itemClickListener.onItemClick((ComponentItem) v.getTag(), v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 viewHolder;
        // View type 2 inflates the more-button layout; any other value inflates the comment
        // layout.
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.top_comments_more_btn_ly, parent, false);
            viewHolder = new MoreButtonViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.top_comments_item_text_ly, parent, false);
            viewHolder = new CommentViewHolder(view);
        }
        return viewHolder;
    }
}
