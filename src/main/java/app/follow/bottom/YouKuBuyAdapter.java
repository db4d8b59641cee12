/*
 * Binds a list of ComponentItems to product cards that show a title, an optional subtitle, a
 * current price, a struck-through former price, an image and an optional corner mark.
 * onCreateViewHolder inflates each card, and BuyViewHolder resolves its views and applies the
 * loaded typeface to both prices. Under the new style, BuyViewHolder also sets a themed background
 * and sizes the image and card to a two- or three-column grid. onBindViewHolder clears every
 * field, reads BuyData from the item's YouKuBuyItemValue property, tags the card with its item and
 * attaches the shared click listener. Outside the new style it draws a shadowed background, and
 * with accessibility on it composes a spoken description.
 */
package app.follow.bottom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.detail.anim.MarkRenderer;
import app.detail.anim.adapter.DetailBaseAdapter;
import detail.common.util.DetailViewUtils;
import app.dto.buy.BuyData;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.FontUtils;
import app.core.theme.manager.ThemeManager3;
import app.ui.drawable.ShadowDrawable;
import app.fold.util.DisplayUtils;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.youkubuy.YouKuBuyItemValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.resource.widget.YKImageView;

import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.GuideLineUtil;

public class YouKuBuyAdapter extends DetailBaseAdapter<RecyclerView.ViewHolder, ComponentItem> {

    /**
     * Shared by every card and attached during binding, where the card's tag holds its
     * ComponentItem. Because it is read at bind time, a change only reaches cards bound
     * afterwards.
     */
    public View.OnClickListener itemClickListener;
    public LayoutInflater inflater;
    /**
     * Loaded once per adapter from the app assets and applied to both price views in every holder.
     */
    public Typeface typeface;

    public YouKuBuyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        typeface = FontUtils.loadTypeface(context.getAssets(), "Akrobat-Bold.ttf");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BuyViewHolder buyHolder = (BuyViewHolder) holder;
        View.OnClickListener listener = this.itemClickListener;
        // Holders are recycled, so every field is reset first; if the item cannot be read, the
        // card stays blank instead of showing a previous row's product.
        buyHolder.title.setText("");
        buyHolder.subtitle.setText("");
        buyHolder.currentPrice.setText("");
        buyHolder.beforePrice.setText("");
        buyHolder.image.hideAll();
        buyHolder.image.setImageDrawable(null);
        BuyData data = null;
        // A failure before getBuyData returns is logged and leaves data null, so the whole content
        // block below is skipped. Examples are a bad index, a null property, or a property that is
        // not a YouKuBuyItemValue.
        try {
            ComponentItem item = dataList.get(i);
            YouKuBuyItemValue value = (YouKuBuyItemValue) item.getProperty();
            data = value.getBuyData();
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(listener);
            ActionBean actionBean = value.getActionBean();
            // Exposure is tracked only when the action exists and carries a report.
            if (actionBean != null && null != actionBean.getReport()) {
                DetailViewUtils.trackExposeReport(holder.itemView, actionBean.getReport(), "all_tracker");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Under the old style the card background is drawn on each bind; under the new style it
        // was set once in BuyViewHolder.
        if (!DeviceUtils.isNewStyle()) {
            setHomePageContentStyle(holder.itemView);
        }
        if (null != data) {
            String beforePrice, currentPrice, subtitle;
            subtitle = data.subtitle;
            boolean hasSubtitle = !TextUtils.isEmpty(subtitle);
            // With a subtitle the title is held to one line to leave room; without one it takes
            // two lines and the subtitle view is removed from layout.
            buyHolder.title.setLines(hasSubtitle ? 1 : 2);
            buyHolder.title.setText(data.getTitle());
            buyHolder.title.setTextColor(DetailViewUtils.getPrimaryInfoColor());
            buyHolder.subtitle.setVisibility(hasSubtitle ? View.VISIBLE : View.GONE);
            buyHolder.subtitle.setText(subtitle);
            currentPrice = TextUtils.isEmpty(data.currentPrice) ? "" : data.currentPrice;
            buyHolder.currentPrice.setText(currentPrice);
            beforePrice = TextUtils.isEmpty(data.beforePrice) ? "" : data.beforePrice;
            buyHolder.beforePrice.setText(beforePrice);
            // setFlags replaces all paint flags with strike-through plus anti-alias, and this is
            // redone on every bind.
            buyHolder.beforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            buyHolder.image.setImageUrl(data.image);
            // The mark is drawn only when mark, cornerMark and its text are all present; the
            // earlier hideAll clears any mark left by a recycled row.
            if (data.getMark() != null && data.getMark().cornerMark != null) {
                String text = data.getMark().cornerMark.text;
                if (!TextUtils.isEmpty(text)) {
                    buyHolder.image.setTopRight(text, MarkRenderer.parseColor(data.getMark().cornerMark.color));
                }
            }
            // The description joins labelled parts for the title, subtitle, current price and
            // original price, each only when non-empty; the two prices carry a currency unit. It
            // always ends with a fixed hint to double-tap for details. For example, a title and
            // current price alone yield the title part, the price part and the hint.
            if (DeviceUtils.isAccessibilityEnabled()) {
                View itemView = holder.itemView;
                CharSequence productName = data.getTitle();
                CharSequence nowPrice = TextUtils.isEmpty(data.currentPrice) ? "" : data.currentPrice;
                CharSequence originPrice = TextUtils.isEmpty(data.beforePrice) ? "" : data.beforePrice;
                if (DeviceUtils.isAccessibilityEnabled() && itemView != null) {
                    StringBuilder sb = new StringBuilder("");
                    if (!TextUtils.isEmpty(productName)) {
                        MiscUtils.appendLabel("商品名称:", productName.toString(), sb);
                    }
                    if (!TextUtils.isEmpty(subtitle)) {
                        MiscUtils.appendLabel(" 商品介绍:", subtitle, sb);
                    }
                    if (!TextUtils.isEmpty(nowPrice)) {
                        MiscUtils.appendPrice(" 现价:", nowPrice.toString(), "元", sb);
                    }
                    if (!TextUtils.isEmpty(originPrice)) {
                        MiscUtils.appendPrice(" 原价:", originPrice.toString(), "元", sb);
                    }
                    sb.append("双击查看商品详情");
                    itemView.setContentDescription(sb.toString());
                    // The card is then made focusable through DetailUtils so the composed
                    // description can be reached.
                    DetailUtils.setFocusableAccessible(itemView);
                }
            }
        }

    }

    // Rounded card background with a soft shadow.
    private void setHomePageContentStyle(View itemView) {
        // Uses the theme's card background and stroke colors, a 1 px stroke, a fixed shadow color
        // with a 5 dp radius, zero offset, and the same secondary-medium radius on all four
        // corners.
        int bgColor = DetailViewUtils.getCardBgColor();
        int strokeColor = DetailViewUtils.getCardStrokeColor();
        int shadowColor = Color.parseColor("#0F000000");
        int shadowRadius = CommonUtil.dp2px(itemView.getContext(), 5.0F);
        int offsetY = CommonUtil.dp2px(itemView.getContext(), 0.0F);
        int radius = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.radius_secondary_medium);
        ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
        builder.bgColor = bgColor;
        builder.strokeColor = strokeColor;
        builder.strokeWidth = 1;
        builder.shadowColor = shadowColor;
        builder.shadowRadius = shadowRadius;
        builder.setCornerRadii(radius, radius, radius, radius);
        builder.offsetX = 0;
        builder.offsetY = offsetY;
        // A new drawable is built and applied on every old-style bind, so recycled cards never
        // share one.
        ShadowDrawable.setShadowBackground(itemView, builder.build());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching, so the RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.card_youku_buy_item, viewGroup, false);
        return new BuyViewHolder(view);
    }

    /**
     * An inner, non-static class because it reads the adapter's typeface, so each holder is tied
     * to the adapter that created it.
     */
    public class BuyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;
        public TextView currentPrice;
        public TextView beforePrice;

        public YKImageView image;

        public BuyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_youku_buy_title);
            subtitle = itemView.findViewById(R.id.tv_youku_buy_subtitle);
            currentPrice = itemView.findViewById(R.id.tv_youku_buy_current_price);
            beforePrice = itemView.findViewById(R.id.tv_youku_buy_before_price);
            image = itemView.findViewById(R.id.img_id);
            currentPrice.setTypeface(typeface);
            beforePrice.setTypeface(typeface);
            if (DeviceUtils.isNewStyle()) {
                // The day or night drawable is chosen only when the holder is created, so a
                // recycled holder keeps the theme it was built with.
                itemView.setBackgroundResource(ThemeManager3.instance.isNightMode() ? R.drawable.detail_newfunction_merge_ball_night_4dp : R.drawable.detail_newfunction_merge_ball_day_4dp);
            }
            if (DeviceUtils.isNewStyle() && null != image) {
                // Size the card so that two or three columns fit the available width.
                int screenWidth;
                // With a guide line, the width basis is 60% of the longer screen side; otherwise
                // it is the shorter side. A basis above 1100 px gives three columns, otherwise
                // two.
                if (GuideLineUtil.hasGuideLine()) {
                    screenWidth = (int) (Math.max(DisplayUtils.getScreenWidth(image.getContext()), DisplayUtils.getScreenHeight(image.getContext())) * 0.6F);
                } else {
                    screenWidth = Math.min(DisplayUtils.getScreenWidth(image.getContext()), DisplayUtils.getScreenHeight(image.getContext()));
                }
                int columnNum = screenWidth > 1100 ? 3 : 2;
                // Item width is the basis minus the left and right margins and the gaps between
                // columns, divided by the column count and truncated. For example, a basis of
                // 1080, margins of 36 each, spacing of 24 and two columns give (1080 - 72 - 24) /
                // 2 = 492.
                int gridItemWidth = (int) ((float) (screenWidth - DetailUtil.getMarginLeft(image.getContext()) - DetailUtil.getMarginRight(image.getContext()) -
                        DetailUtil.getColumnSpacing(image.getContext()) * (columnNum - 1)) / columnNum);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
                layoutParams.width = gridItemWidth;
                // Image height keeps a 132:121 width-to-height ratio with integer division; for
                // example, 492 * 121 / 132 = 451.
                layoutParams.height = gridItemWidth * 121 / 132;
                image.setLayoutParams(layoutParams);

                // The card gets the same width as its image so the columns line up, and its height
                // is left to the layout.
                ViewGroup.MarginLayoutParams cardLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                cardLayoutParams.width = gridItemWidth;
                itemView.setLayoutParams(cardLayoutParams);
            }
        }
    }

}
