/*
 * Binds a list of ComponentItem entries into three kinds of RecyclerView rows: ordinary circle
 * cards, activity cards and a trailing more button. getItemViewType maps each item's raw type to a
 * view type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * hands the item to that holder's bindItem. Every holder stores its item as the row's tag and
 * registers the adapter itself as click listener, so onClick can pass the tagged item on to
 * itemClickListener. Each bind also attaches exposure tracking through bindTracker when the item
 * carries an ActionBean.
 */
package c.q0.g3.g.a.hotcircle;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.data.ActionBean2;
import app.core.data.model.hotcircle.HotCircleItemData;
import app.detail.anim.adapter.DetailBaseAdapter;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import detail.common.util.DetailViewUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.detail.dto.hotcircle.HotCircleItemValue;
import com.youku.detail.dto.scrolllistmorebtn.ScrollListMoreBtnItemValue;
import com.youku.newdetail.cms.card.hotcircle.mvp.LoopImageRecyclerView;
import com.youku.newdetail.ui.view.CustomerSuffixTextView;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class HotCircleAdapter extends DetailBaseAdapter<RecyclerView.ViewHolder, ComponentItem> implements View.OnClickListener{

    /**
     * Built once in the constructor from the given context and reused for every row inflation.
     */
    public LayoutInflater inflater;

    /**
     * 视图点击回调
     */
    public ItemClickListener itemClickListener;

    public HotCircleAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // dataList comes from the base adapter and may be null, which gives an empty list; the
        // other callbacks index it directly because RecyclerView only asks for positions below
        // this count.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Raw type 10134 becomes the more button (view type 2), 10136 an activity card (3), and
        // anything else, such as 10130, an ordinary card (1). The factory builds a
        // ScrollListMoreBtnItemValue only for 10134, which is the property MoreButtonHolder casts
        // to.
        int type = dataList.get(position).getType();

        if (type == 10134) {
            return 2;
        }

        if(type == 10136) {
            return 3;
        }

        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        HotCircleHolder holder = null;

        // These view type values must match getItemViewType; any value other than 2 or 3 takes the
        // ordinary-card layout.
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.hot_circle_more_btn_ly, parent, false);
            holder = new MoreButtonHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.hot_circle_act_ly, parent, false);
            holder = new ActivityHolder(view);
        } else {
            View view = inflater.inflate(R.layout.hot_circle_item_ly, parent, false);
            holder = new ItemHolder(view);
        }

        return holder;
    }

    /**
     * The cast holds because every holder made by onCreateViewHolder extends HotCircleHolder; each
     * bindItem then reads the property as its own value type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HotCircleHolder)holder).bindItem(dataList.get(position));
    }

    /**
     * 绑定埋点数据
     */
    public static void bindTracker(HotCircleAdapter adapter, View view, ActionBean actionBean) {
        // Items without an ActionBean are skipped and get no exposure report; otherwise the report
        // is passed on with the fixed key all_tracker.
        if (actionBean != null) {
            DetailViewUtils.trackExposeReport(view, actionBean.getReport(), "all_tracker");
        }
    }

    public void bindPicture(TUrlImageView imageView, PictureDTO pictureDTO){

        // 将dp单位转换为Pixel单位
        int size = (int)MiscUtils.convertDimension(1, 117.0F);

        // Width and height use the same value, so the picture is loaded as a square; with a screen
        // density of 2.0 the 117 dp side becomes 234 pixels.
        DetailViewUtils.loadCroppedImage(imageView, size, size, pictureDTO);
    }
    /**
     * Common base so onBindViewHolder can bind any row through one cast, whatever layout the row
     * uses.
     */
    public abstract class HotCircleHolder extends RecyclerView.ViewHolder{
        public HotCircleHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindItem(ComponentItem item);
    }

    /**
     * 活动圈子view
     */
    public class ActivityHolder extends HotCircleHolder {
        public CustomerSuffixTextView titleView;
        public YKTextView countView;
        public YKTextView nameView;
        public YKTextView summaryView;
        public YKImageView imageView;

        public ActivityHolder(View rootView) {
            super(rootView);

            this.titleView = (CustomerSuffixTextView) rootView.findViewById(R.id.hot_circle_text_id);
            this.countView = (YKTextView) rootView.findViewById(R.id.up_count_id);
            this.nameView = (YKTextView) rootView.findViewById(R.id.circle_friend_name_id);
            this.summaryView = (YKTextView) rootView.findViewById(R.id.circle_sub_summary_id);
            this.imageView = (YKImageView) rootView.findViewById(R.id.img_id);

                // Only the right-side corners are flattened, once at creation, so recycled holders
                // keep this shape without redoing it in bindItem.
                this.imageView.setRoundRightBottomRadius(0);
                this.imageView.setRoundRightTopCornerRadius(0);

        }

        @Override
        public void bindItem(ComponentItem item) {
            // onClick reads this tag back as a ComponentItem, so it must be the item itself; the
            // adapter is the one listener shared by all rows.
            itemView.setTag(item);
            itemView.setOnClickListener(HotCircleAdapter.this);
            // The row background is set again on every bind rather than once in the constructor.
            itemView.setBackgroundDrawable(itemView.getResources().getDrawable(R.drawable.hot_circle_item_bg));
            // Expects the property to be a HotCircleItemValue, which the factory creates for types
            // 10130, 10131, 10132 and 10136.
            HotCircleItemValue itemValue = (HotCircleItemValue) item.getProperty();
            HotCircleItemData data = itemValue.getHotCircleItemData();
            // Bold is faked on the paint rather than through a typeface; if the paint is null the
            // title stays regular.
            TextPaint paint = this.titleView.getPaint();
            if (paint != null) {
                paint.setFakeBoldText(true);
            }
            this.titleView.requestLayout();
            this.titleView.setText(data.getTitle());
            this.titleView.setContentDescription(data.getTitle());
            DetailViewUtils.setPrimaryInfoColor(this.titleView);
            String imageUrl = data.imageUrl;
            // Without an image URL the image view is taken out of layout (GONE) instead of leaving
            // an empty box.
            if (!TextUtils.isEmpty(imageUrl)) {
                this.imageView.setImageUrl(imageUrl);
                this.imageView.setVisibility(View.VISIBLE);
            } else {
                this.imageView.setVisibility(View.GONE);
            }

            this.countView.setText(data.count);
            this.nameView.setText(data.name);
            this.summaryView.setText(data.summary);

            // A null or empty summary collapses its view so no blank line takes space.
            this.summaryView.setVisibility(TextUtils.isEmpty(data.summary) ? View.GONE : View.VISIBLE);

            bindTracker(HotCircleAdapter.this, itemView, itemValue.getActionBean());
        }
    }

    /**
     * 普通热门圈子view
     */
    public class ItemHolder extends HotCircleHolder {

        public CustomerSuffixTextView titleView;
        public YKImageView imageView;
        public LoopImageRecyclerView loopView;
        public View iconView;
        public YKTextView nameView;
        public YKTextView countView;
        public YKTextView upCountView;
        public View tagLayout;
        public YKTextView tagText;
        public YKImageView tagIcon;
        public View headPanel;


        public ItemHolder(View itemView) {
            super(itemView);

            this.titleView = (CustomerSuffixTextView) itemView.findViewById(R.id.hot_circle_text_id);
            this.imageView = (YKImageView) itemView.findViewById(R.id.img_id);
                this.imageView.setRoundRightTopCornerRadius(0);
                this.imageView.setRoundRightBottomRadius(0);
            this.loopView = (LoopImageRecyclerView) itemView.findViewById(R.id.image_id_loop);
            this.iconView = itemView.findViewById(R.id.img_icon_id);
            YKIconFontTextView friendIconView = (YKIconFontTextView) itemView.findViewById(R.id.circle_friend_icon_id);
            this.nameView = (YKTextView) itemView.findViewById(R.id.circle_friend_name_id);
            this.countView = (YKTextView) itemView.findViewById(R.id.circle_friend_count_id);
            YKIconFontTextView friendCountTagView = (YKIconFontTextView) itemView.findViewById(R.id.circle_friend_count_tag_id);
            this.upCountView = (YKTextView) itemView.findViewById(R.id.up_count_id);
            this.tagLayout = itemView.findViewById(R.id.tag_layout);
            this.tagText = (YKTextView) itemView.findViewById(R.id.tag_text);
            this.tagIcon = (YKImageView) itemView.findViewById(R.id.tag_icon);
            this.headPanel = itemView.findViewById(R.id.circle_head_panel_id);

        }


        @Override
        public void bindItem(ComponentItem item) {
            // Same tag and listener pattern as the activity row, so onClick works the same for
            // both kinds.
            itemView.setTag(item);
            itemView.setOnClickListener(HotCircleAdapter.this);
            itemView.setBackgroundDrawable(itemView.getResources().getDrawable(R.drawable.hot_circle_item_bg));
            HotCircleItemValue itemValue = (HotCircleItemValue) item.getProperty();
            HotCircleItemData data = itemValue.getHotCircleItemData();
            TextPaint paint = this.titleView.getPaint();
            if (paint != null) {
                paint.setFakeBoldText(true);
            }
            this.titleView.requestLayout();
            CustomerSuffixTextView customerSuffixTextView = this.titleView;
            // suffixEnabled is switched on before the suffix is set. The shown text is prefix plus
            // that suffix, while the content description holds the prefix alone, so the
            // description never includes the suffix.
            customerSuffixTextView.suffixEnabled = true;
            String suffix = customerSuffixTextView.getResources().getString(R.string.hot_circle_content_end);
            this.titleView.setCustomerSuffix(suffix);
            this.titleView.setText(data.prefix + suffix);
            this.titleView.setContentDescription(data.prefix);
            // The name row shows the item title, while the main title line shows data.prefix.
            this.nameView.setText(data.getTitle());

            this.countView.setText(data.count);

            // Tag and up count share one slot: a non-empty tagText shows the tag layout with its
            // icon and hides upCount, otherwise the reverse. Both branches set both visibilities
            // because a recycled holder may carry either state.
            if (!TextUtils.isEmpty(data.tagText)) {
                this.upCountView.setVisibility(View.GONE);
                this.tagLayout.setVisibility(View.VISIBLE);
                this.tagText.setText(data.tagText);
                this.tagIcon.setImageUrl(data.tagIconUrl);
            } else {
                this.tagLayout.setVisibility(View.GONE);
                this.upCountView.setVisibility(View.VISIBLE);
                this.upCountView.setText(data.upCount);
            }

            // Picture choice, for example: [type 1, type 5] puts the type-5 picture in imageView;
            // [type 1, type 1] starts the loop view with both; a single type-1 picture goes to
            // imageView. Where pictures exist, exactly one of imageView and loopView is visible;
            // with none, both are hidden.
            if (data.pictures != null && !data.pictures.isEmpty()) {
                // 取第一张有url且type为5的图片
                PictureDTO gif = null;
                for (int index = 0; index < data.pictures.size(); index++) {
                    PictureDTO picture = data.pictures.get(index);
                    if (picture != null && !TextUtils.isEmpty(picture.url) && picture.type == 5) {
                        gif = picture;
                        break;
                    }
                }
                if (gif != null && !TextUtils.isEmpty(gif.url)) {
                    this.imageView.setVisibility(View.VISIBLE);

                    this.loopView.setVisibility(View.GONE);
                    bindPicture(this.imageView, gif);

                } else if (data.pictures.size() > 1) {
                    this.imageView.setVisibility(View.GONE);

                    this.loopView.setVisibility(View.VISIBLE);
                    // The list is cleared before refilling so a recycled row does not keep the
                    // previous item's pictures.
                    this.loopView.pictures.clear();
                    this.loopView.pictures.addAll(data.pictures);
                    this.loopView.startLoop();

                } else {
                    PictureDTO url= data.pictures.get(0);
                    this.imageView.setVisibility(View.VISIBLE);

                    this.loopView.setVisibility(View.GONE);
                    bindPicture(imageView,url);

                }
            } else {
                this.imageView.setVisibility(View.GONE);
                this.loopView.setVisibility(View.GONE);
            }

            // The icon overlay is shown or hidden on every bind, so no state is carried over from
            // a recycled row.
            this.iconView.setVisibility(data.showIcon ? View.VISIBLE : View.GONE);
            bindTracker(HotCircleAdapter.this, itemView, itemValue.getActionBean());
            // The head panel and name row are laid out again after their text changes, and the
            // colour calls come last, after all text is set.
            headPanel.requestLayout();
            nameView.requestLayout();
            DetailViewUtils.setPrimaryInfoColor(this.titleView);
            DetailViewUtils.setTertiaryInfoColor(this.upCountView);
        }

    }

    /**
     * 查看更多按钮
     */
    public class MoreButtonHolder  extends HotCircleHolder{

        public YKIconFontTextView moreText;
        public MoreButtonHolder(View iconView) {
            super(iconView);
            // The inflated root view is itself the icon-font text view, so hot_circle_more_btn_ly
            // must have a YKIconFontTextView as its root.
            this.moreText = (YKIconFontTextView) iconView;
        }

        @Override
        public void bindItem(ComponentItem item) {
            this.itemView.setTag(item);
            this.itemView.setOnClickListener(HotCircleAdapter.this);
            this.itemView.setBackgroundDrawable(this.itemView.getResources().getDrawable(R.drawable.hot_circle_item_bg));
            // Expects the property to be a ScrollListMoreBtnItemValue, the type the factory builds
            // for item type 10134.
            ScrollListMoreBtnItemValue itemValue = (ScrollListMoreBtnItemValue) item.getProperty();
            ActionBean2 data = itemValue.getScrollListMoreBtnItemData();
            // The label is the title followed by the detail_base_icon_font_more string, shown in
            // this icon-font view.
            this.moreText.setText(data.getTitle() + this.moreText.getResources().getString(R.string.detail_base_icon_font_more));
            DetailViewUtils.setSecondaryInfoColor(this.moreText);
            bindTracker(HotCircleAdapter.this, itemView, itemValue.getActionBean());
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks made before a listener is set are dropped; the tag is the ComponentItem stored by
        // bindItem.
        if (itemClickListener != null) {
            itemClickListener.onItemClick((ComponentItem) view.getTag(), view);
        }
    }

}
