/*
 * Turns a list of ButtonDTO entries into button views for the ButtonGroupAdapter base, inflating
 * one soku_item_program_button layout per item. setData stores the buttons together with blocks, a
 * progress index, continue text and a listener. onBindViewHolder passes all of these to the
 * holder's bind for each position. bind fills the label, corner tag, margin, colors and background
 * from the DTO, may swap the label for a continue or language label, sets up tracking and
 * accessibility, and reports the bound holder to the listener last.
 */
package com.renvomex.searchsdk.new_arch.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.IconCornerDTO;
import com.renvomex.searchsdk.new_arch.utils.SokuTrackerUtils;
import com.renvomex.searchsdk.widget.SokuCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;

import vendor.soku.search.util.SokuColors;
import vendor.soku.search.util.SokuDimens;
import vendor.soku.search.util.SokuUtils;
import vendor.soku.search.widget.adapter.ButtonGroupAdapter;
import vendor.youku.core.app.AppGlobals;
import vendor.youku.resource.color.CornerColors;

import java.util.HashMap;
import java.util.List;

public class ButtonGroupPoolAdapter extends ButtonGroupAdapter {

    /**
     * For funcType 1, 2 and 4 buttons, a non-empty value together with a non-zero progressIndex
     * replaces the label with the continue-play text; the value HIDE keeps it out of extraText.
     */
    public SpannableString continueText;
    /**
     * Zero is treated like missing continue text, which sends funcType 1, 2 and 4 buttons to the
     * language branch instead.
     */
    public int progressIndex;
    public List<ButtonDTO> buttons;
    /**
     * Only the first element's displayName is read, as the language label.
     */
    public List<BlockDTO> blocks;
    public ButtonActionListener listener;
    public Context context;

    public ButtonGroupPoolAdapter(Context context){
        this.context = context;
    }

    @Override
    public ButtonGroupAdapter.ButtonViewHolder onCreateViewHolder(View contentView, int viewType) {
        // The layout is inflated with no parent; the base holder receives both the container view
        // and this new item view.
        View itemView = LayoutInflater.from(context).inflate(R.layout.soku_item_program_button, null);
        return new ButtonGroupPoolAdapter.ButtonViewGroupHolder(contentView, itemView);
    }

    @Override
    public int getItemCount() {
        // Gives zero when SokuUtils.isEmpty reports the list as empty, so nothing is bound.
        return !SokuUtils.isEmpty(buttons) ? buttons.size() : 0;
    }

    @Override
    public void onBindViewHolder(int position, ButtonGroupAdapter.ButtonViewHolder holder) {
        // Holders of any other ButtonViewHolder type are left unbound.
        if (holder instanceof ButtonGroupPoolAdapter.ButtonViewGroupHolder) {
            ((ButtonGroupPoolAdapter.ButtonViewGroupHolder) holder).bind(buttons.get(position), position, blocks, progressIndex, continueText,listener);
        }
    }

    /**
     * Only stores references; no view refresh is started here, and later binds read whatever was
     * stored last.
     */
    public void setData(List<ButtonDTO> buttons, List<BlockDTO> blocks, int progressIndex,
                        SpannableString continueText, ButtonActionListener listener) {
        this.buttons = buttons;
        this.blocks = blocks;
        this.listener = listener;
        this.continueText = continueText;
        this.progressIndex = progressIndex;

    }


    public static class ButtonViewGroupHolder extends ButtonGroupAdapter.ButtonViewHolder {
        public ConstraintLayout rootLayout;
        public YKIconFontTextView contentText;
        public SokuCircleImageView extraImage;
        public YKIconFontTextView extraIcon;
        public TextView extraText;
        public TextView tipsText;
        /**
         * Captured at construction so that visionType 2 can put back the layout's own extraText
         * colors after an earlier bind of this view set other colors.
         */
        private final ColorStateList extraTextDefaultColors;

        public ButtonViewGroupHolder(View contentView, View itemView) {
            super(contentView, itemView);
            ConstraintLayout buttonLayout = itemView.findViewById(R.id.cl_soku_program_button);
            rootLayout = itemView.findViewById(R.id.tv_soku_program_button_root);
            contentText = itemView.findViewById(R.id.tv_soku_program_button_content);
            extraImage = itemView.findViewById(R.id.iv_soku_program_button_extra);
            extraIcon=itemView.findViewById(R.id.iv_soku_program_button_extra_local);
            extraText = itemView.findViewById(R.id.tv_soku_program_button_extra);
            tipsText = itemView.findViewById(R.id.tv_soku_program_button_tips);
            extraTextDefaultColors = extraText.getTextColors();
        }

        public void bind(final ButtonDTO button, int position, List<BlockDTO> blocks, int progressIndex,
                         SpannableString continueText, final ButtonActionListener listener) {
            // A null button returns at once and leaves the view as it was last bound.
            if (button == null) {
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            // The click handler captures this bind's button and listener, so a click reports the
            // DTO shown at that moment; a null listener makes the click do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onButtonClick(v, button);
                    }
                }
            });
            itemView.setTag(R.id.item_entity,button);
            // item_spmd is cleared on every bind, so a language or continue tag from an earlier
            // button cannot remain; the accessibility step near the end reads this tag.
            itemView.setTag(R.id.item_spmd,"");
            // Default label, which the funcType branch below may overwrite.
            contentText.setText(button.displayName);
            if (!TextUtils.isEmpty(button.sourceName)) {
                extraText.setVisibility(View.VISIBLE);
                extraText.setText(button.sourceName);
            } else {
                extraText.setVisibility(View.GONE);
            }
            if (button.iconCorner != null) {
                tipsText.setVisibility(View.VISIBLE);
                IconCornerDTO iconCorner = button.iconCorner;
                int type = iconCorner.tagType;
                tipsText.setText(iconCorner.tagText);
                // Tag type 3 gets the dark text color resource and every other type gets opaque
                // white.
                tipsText.setTextColor(type == 3 ? tipsText.getResources().getColor(R.color.soku_color_4e2d03) : 0xFFFFFFFF);
                int startColor = CornerColors.getStartColor(AppGlobals.context, button.iconCorner.tagType);
                int endColor = CornerColors.getEndColor(AppGlobals.context, button.iconCorner.tagType);
                // Background is a gradient from top-left to bottom-right between the CornerColors
                // start and end colors for the tag type, rounded by the soku_size_7 dimension.
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{startColor, endColor});
                drawable.setShape(GradientDrawable.RECTANGLE);
                int radius = tipsText.getResources().getDimensionPixelSize(R.dimen.soku_size_7);
                drawable.setCornerRadius(radius);
                tipsText.setBackground(drawable);
            } else {
                tipsText.setVisibility(View.GONE);
            }

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if(layoutParams instanceof LinearLayout.LayoutParams){
                // The first button gets no left margin and the others get itemSpacing, so three
                // buttons get 0, spacing, spacing; setting 0 explicitly clears a margin left on a
                // reused view.
                if(position!=0){
                    ((LinearLayout.LayoutParams) layoutParams).leftMargin=SokuDimens.getInstance().itemSpacing;
                }else{
                    ((LinearLayout.LayoutParams) layoutParams).leftMargin=0;
                }
                itemView.setLayoutParams(layoutParams);
            }

            // Every branch sets the background and both text colors, so no colors carry over from
            // an earlier bind; a value with no branch, such as 0 or 1, takes the default style.
            int visionType = button.visionType;
            if (2 == visionType)//下载icon
            {
                rootLayout.setBackgroundResource(R.drawable.soku_program_info_download_btn);
                contentText.setTextColor(itemView.getResources().getColor(R.color.ykn_primary_info));
                extraText.setTextColor(extraTextDefaultColors);
            } else if (3 == visionType)
            {
                rootLayout.setBackgroundResource(R.drawable.soku_bg_corner15_03c8d4);
                contentText.setTextColor(itemView.getResources().getColor(R.color.cw_1));
                extraText.setTextColor(itemView.getResources().getColor(R.color.cw_1));
            } else if (4 == visionType)
            {
                rootLayout.setBackgroundResource(R.drawable.soku_program_info_download_btn);
                contentText.setTextColor(itemView.getResources().getColor(R.color.ykn_tertiary_info));
                extraText.setTextColor(itemView.getResources().getColor(R.color.cr_5));
            } else if (5 == visionType)
            {
                rootLayout.setBackgroundResource(R.drawable.soku_program_info_live_btn);
                contentText.setTextColor(itemView.getResources().getColor(R.color.cw_1));
                extraText.setTextColor(itemView.getResources().getColor(R.color.cw_1));
            } else if (6 == visionType)
            {
                rootLayout.setBackgroundResource(R.drawable.soku_bg_corner15_264be3fa);
                contentText.setTextColor(itemView.getResources().getColor(R.color.cb_2));
                extraText.setTextColor(itemView.getResources().getColor(R.color.cb_2));
            } else//播放icon，默认
            {
                // The SokuUtils.isTudou check picks between two play-button backgrounds; the text
                // colors are the same either way.
                if(SokuUtils.isTudou()){
                    rootLayout.setBackgroundResource(R.drawable.soku_tudou_program_info_play_btn);
                }else{
                    rootLayout.setBackgroundResource(R.drawable.soku_program_info_play_btn);
                }
                contentText.setTextColor(itemView.getResources().getColor(R.color.cr_5));
                extraText.setTextColor(itemView.getResources().getColor(R.color.cr_5));
            }

            if (!TextUtils.isEmpty(button.sourceImg)) {
                extraImage.setImageUrl(button.sourceImg);
                extraImage.setVisibility(View.VISIBLE);
                // Shown as a non-circular image.
                extraImage.setCircle(false);
            } else {
                extraImage.setVisibility(View.GONE);
            }
            // Hidden by default; only the language branch below shows it.
            extraIcon.setVisibility(View.GONE);
            // When continue text is missing or progressIndex is 0, the button becomes a language
            // selector, but only if the first block has a name. Otherwise the continue label is
            // used. Example: progressIndex 3 with non-empty continue text gives the continue
            // label, while progressIndex 0 gives the blocks' language name even if continue text
            // is present.
            if (1 == button.funcType || 2 == button.funcType || 4 == button.funcType)//有续播文案时展示“继续播放”，否则有语言选项时展示语言选择及下箭头
            {
                if (TextUtils.isEmpty(continueText) || progressIndex == 0) {
                    // With no blocks or an empty first name, the button keeps its displayName and
                    // item_spmd stays empty.
                    if (!SokuUtils.isEmpty(blocks) && !TextUtils.isEmpty(blocks.get(0).displayName)) {
                        contentText.setText(blocks.get(0).displayName);
                        // Puts the language-selection title into the button's tracking info as
                        // objectTitle.
                        button.updateTrackInfoStr(new HashMap<String, String>() {{
                            put("objectTitle", "语言选择");
                        }});
                        extraText.setVisibility(View.GONE);
                        extraImage.setVisibility(View.GONE);
                        // The arrow icon replaces the source text and image; its color copies
                        // contentText's colors from the visionType step, so that step must run
                        // first.
                        extraIcon.setVisibility(View.VISIBLE);
                        extraIcon.setText(R.string.icon_arrow_down);
                        if(SokuUtils.isTudou()){
                            extraIcon.setTextColor(SokuColors.getTudouIconColor());
                        }else {
                            extraIcon.setTextColor(contentText.getTextColors());
                        }
                        itemView.setTag(R.id.item_spmd, "language");
                        // The description is built from the label just set, so the formatting has
                        // to come after setText.
                        SokuTrackerUtils.setContentDescription(itemView, String.format("选择语言下拉框，当前为%s，可点击选择其他语言", contentText.getText()));
                    }
                } else {
                    itemView.setTag(R.id.item_spmd, "continue");
                    // The label becomes the soku_continue_play string, and the tracking
                    // objectTitle below is updated to match.
                    contentText.setText(contentText.getResources().getString(R.string.soku_continue_play));
                    button.updateTrackInfoStr(new HashMap<String, String>(){{
                        put("objectTitle", "继续播放");
                    }});
                    // When the text is HIDE, extraText keeps the visibility it got from
                    // sourceName.
                    if (!"HIDE".equals(continueText.toString())) {
                        extraText.setVisibility(View.VISIBLE);
                        extraText.setText(continueText);
                    }
                }
            }

            // Runs after the visionType step, so it overrides the background and both text colors
            // that step chose.
            if (5 == button.funcType) {
                contentText.setTextColor(itemView.getContext().getResources().getColor(R.color.soku_color_ffffff));
                extraText.setTextColor(itemView.getContext().getResources().getColor(R.color.soku_color_ffffff));
                rootLayout.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.soku_program_info_live_func_btn));

            }
            // Overrides the label color and background but leaves the extraText color from the
            // visionType step.
            if(6==button.funcType || 11==button.funcType)
            {
                contentText.setTextColor(itemView.getContext().getResources().getColor(R.color.soku_color_ffffff));
                rootLayout.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.soku_program_info_live_btn));
            }

            // Tracking is bound after the label, the spmd tag and the tracking info are final.
            SokuTrackerUtils.bindAutoTracker(contentView,itemView,button,"search_auto_tracker_all");

            //语言选择按钮已设置过无障碍描述，不再覆盖
            if(!"language".equals(itemView.getTag(R.id.item_spmd))){
                // The description joins the label with the extra and tip texts; a hidden text adds
                // an empty string. itemView is excluded from accessibility so that rootLayout is
                // read as one element.
                SokuTrackerUtils.setContentDescription(rootLayout, contentText.getText(), extraText.getVisibility() == View.VISIBLE ? extraText.getText() : "", tipsText.getVisibility() == View.VISIBLE ? tipsText.getText() : "");
                SokuTrackerUtils.ignoreAccessibility(itemView);
            } else {
                // For the language button, itemView keeps its own description, and rootLayout's is
                // cleared so it is not read twice.
                itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                rootLayout.setContentDescription(null);
            }
            // Applied on both paths, so rootLayout is always announced as a button.
            SokuTrackerUtils.setAccessibilityButton(rootLayout);

            // Called last, after every bind step, so the listener sees and can change the fully
            // bound view.
            if (listener != null) {
                listener.onBindView(this, position, button);
            }
        }
    }



    /**
     * onBindView is called at the end of each bind with a non-null button; onButtonClick is called
     * with the clicked view and the DTO bound when the click handler was set.
     */
    public interface ButtonActionListener {
        void onBindView(ButtonGroupAdapter.ButtonViewHolder holder, int position, ButtonDTO button);
        void onButtonClick(View target, ButtonDTO button);
    }
}
