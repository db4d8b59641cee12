/*
 * Adapter for the row of action buttons on a search program card. setData stores the buttons,
 * blocks, history position, continue-play text and listener that getChildCount and bindChildHolder
 * later read, so it must run before binding. Each holder's bind fills the title, source text and
 * corner tag, then picks a style by visionType. It next applies funcType overrides for
 * continue-play, language selection and live buttons, and sets tracking and accessibility. It
 * calls the listener's onBindView last so the caller can adjust the finished view.
 */
package search.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.evnelor.util.EvneLorUtils;
import app.ui.group.ChildAdapter;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.widget.SokuCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.HashMap;
import java.util.List;

/**
 * @description search的节目按钮adapter
 */
public class ProgramButtonAdapter extends ChildAdapter {
    public Context context;
    public List<ButtonDTO> buttons;
    public List<BlockDTO> blocks;
    public ButtonActionListener buttonListener;
    /**
     * When non-empty and historyPosition is nonzero, this replaces the title of play-type buttons.
     * The literal text "HIDE" keeps that title swap but leaves the extra text as bind already set
     * it.
     */
    public SpannableString continueText;
    /**
     * A value of 0 disables the continue-play branch regardless of continueText.
     */
    public int historyPosition;

    public ProgramButtonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ChildHolder createChildHolder(View cellView, int viewType) {
        // The view is inflated without a parent, so its root layout params are dropped.
        // getLayoutParams stays null until the container attaches it, which is why bind adjusts
        // margins only for LinearLayout params.
        return new ButtonViewHolder(cellView, LayoutInflater.from(context).inflate(R.layout.soku_item_program_button, null));
    }

    @Override
    public int getChildCount() {
        return ListUtils.isEmpty(buttons) ? 0 : buttons.size();
    }

    @Override
    public void bindChildHolder(int childIndex, ChildHolder childHolder) {
        // Every button receives the same blocks list, history position and continue text; only the
        // index and ButtonDTO vary per child.
        if (childHolder instanceof ButtonViewHolder) {
            ((ButtonViewHolder) childHolder).bind(childIndex, buttons.get(childIndex), blocks, historyPosition, continueText, buttonListener);
        }
    }

    /**
     * This only swaps references and triggers no refresh, so the caller must rebind the row
     * afterwards.
     */
    public void setData(List<ButtonDTO> buttons, List<BlockDTO> blocks,
                        int historyPosition, SpannableString continueText,
                        ButtonActionListener buttonListener) {
        this.buttons = buttons;
        this.blocks = blocks;
        this.buttonListener = buttonListener;
        this.continueText = continueText;
        this.historyPosition = historyPosition;
    }

    /**
     * onButtonClick arrives through ButtonClickHandler on tap. onBindView is called at the end of
     * every bind that gets past the null-button check.
     */
    public interface ButtonActionListener {
        void onButtonClick(View itemView, ButtonDTO button);

        void onBindView(ChildHolder holder, int index, ButtonDTO button);
    }

    public static class ButtonViewHolder extends ChildHolder {
        public ConstraintLayout rootLayout;
        public YKIconFontTextView titleText;
        public SokuCircleImageView extraImage;
        public YKIconFontTextView extraLocalIcon;
        public TextView extraText;
        public TextView tipsText;

        public ButtonViewHolder(View cellView, @NonNull View itemView) {
            super(cellView, itemView);
            ConstraintLayout contentLayout = itemView.findViewById(R.id.cl_soku_program_button);
            rootLayout = itemView.findViewById(R.id.tv_soku_program_button_root);
            titleText = itemView.findViewById(R.id.tv_soku_program_button_content);
            extraImage = itemView.findViewById(R.id.iv_soku_program_button_extra);
            extraLocalIcon = itemView.findViewById(R.id.iv_soku_program_button_extra_local);
            extraText = itemView.findViewById(R.id.tv_soku_program_button_extra);
            tipsText = itemView.findViewById(R.id.tv_soku_program_button_tips);
        }

        void bind(int index, ButtonDTO button, List<BlockDTO> blocks, int historyPosition, SpannableString continueText,
                  ButtonActionListener buttonListener) {
            // A null button returns before visibility, listener or tags are touched, so a recycled
            // view keeps its previous state.
            if (button == null) {
                return;
            }

            this.itemView.setVisibility(View.VISIBLE);
            View.OnClickListener listener = new ButtonClickHandler(this, buttonListener, button);
            itemView.setOnClickListener(listener);
            // item_spmd is reset to an empty string on every bind. The continue and language
            // branches then overwrite it, and the accessibility step reads it.
            itemView.setTag(R.id.item_entity, button);
            itemView.setTag(R.id.item_spmd, "");
            titleText.setText(button.displayName);

            // The source text is explicitly hidden when empty, so a recycled holder does not show
            // a previous button's source.
            if(!TextUtils.isEmpty(button.sourceName)){
                extraText.setVisibility(View.VISIBLE);
                extraText.setText(button.sourceName);
            }else {
                extraText.setVisibility(View.GONE);
            }

            if (button.iconCorner != null) {
                tipsText.setVisibility(View.VISIBLE);
                // Tag type 3 gets the soku_color_4e2d03 text color and every other type gets
                // white. The background is a top-left to bottom-right gradient from the type's tab
                // color to its prompt color.
                int type = button.iconCorner.tagType;
                tipsText.setText(button.iconCorner.tagText);
                tipsText.setTextColor(type == 3 ? tipsText.getResources().getColor(R.color.soku_color_4e2d03) : Color.WHITE);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        new int[]{EvneLorUtils.getTabColor(button.iconCorner.tagType), EvneLorUtils.getPromptBgColor(button.iconCorner.tagType)});
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(tipsText.getResources().getDimensionPixelSize(R.dimen.soku_size_7));
                tipsText.setBackground(gradientDrawable);
            } else {
                tipsText.setVisibility(View.GONE);
            }

            // Index 0 gets no left margin, while every later index, for example 2, gets
            // dimenOffset6. The explicit 0 is needed because a reused holder may previously have
            // sat at a later index.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                // 设置item之间的间距
                if (index != 0) {
                    ((LinearLayout.LayoutParams) lp).leftMargin = ResCacheUtil.getInstance().dimenOffset6;
                } else {
                    ((LinearLayout.LayoutParams) lp).leftMargin = 0;
                }
                itemView.setLayoutParams(lp);
            }

            // visionType values 2 to 6 each pick a background and title and extra text colors. Any
            // other value, including 0, falls to the default play style, whose background depends
            // on isTudou.
            int visionType = button.visionType;
            if (2 == visionType) {
                rootLayout.setBackgroundResource(R.drawable.soku_program_info_download_btn);
                titleText.setTextColor(itemView.getResources().getColor(R.color.ykn_primary_info));
                extraText.setTextColor(itemView.getResources().getColor(R.color.ykn_primary_info));
            } else if (3 == visionType) {
                rootLayout.setBackgroundResource(R.drawable.soku_bg_corner15_03c8d4);
                titleText.setTextColor(itemView.getResources().getColor(R.color.cw_1));
                extraText.setTextColor(itemView.getResources().getColor(R.color.cw_1));
            } else if (4 == visionType) {
                rootLayout.setBackgroundResource(R.drawable.soku_program_info_download_btn);
                titleText.setTextColor(itemView.getResources().getColor(R.color.ykn_tertiary_info));
                extraText.setTextColor(itemView.getResources().getColor(R.color.cr_5));
            } else if (5 == visionType) {
                rootLayout.setBackgroundResource(R.drawable.soku_program_info_live_btn);
                titleText.setTextColor(itemView.getResources().getColor(R.color.cw_1));
                extraText.setTextColor(itemView.getResources().getColor(R.color.cw_1));
            } else if (6 == visionType) {
                rootLayout.setBackgroundResource(R.drawable.soku_bg_corner15_264be3fa);
                titleText.setTextColor(itemView.getResources().getColor(R.color.cb_2));
                extraText.setTextColor(itemView.getResources().getColor(R.color.cb_2));
            } else {
                if(ListUtils.isTudou()) {
                    rootLayout.setBackgroundResource(R.drawable.soku_tudou_program_info_play_btn);
                }else {
                    rootLayout.setBackgroundResource(R.drawable.soku_program_info_play_btn);
                }
                titleText.setTextColor(itemView.getResources().getColor(R.color.cr_5));
                extraText.setTextColor(itemView.getResources().getColor(R.color.cr_5));
            }


            // The image is shown only for a non-empty URL and is drawn with circle mode turned
            // off.
            if (!TextUtils.isEmpty(button.sourceImg)) {
                extraImage.setImageUrl(button.sourceImg);
                extraImage.setVisibility(View.VISIBLE);
                extraImage.setCircle(false);
            } else {
                extraImage.setVisibility(View.GONE);
            }


            // The local icon is hidden first because only the language branch below shows it
            // again.
            extraLocalIcon.setVisibility(View.GONE);
            // For funcType 1, 2 or 4, continue-play takes precedence. For example, historyPosition
            // 5 with non-empty continueText always shows continue-play, even when blocks has a
            // name. Language selection only considers the first block.
            if (1 == button.funcType
                    || 2 == button.funcType
                    || 4 == button.funcType) {
                if (!TextUtils.isEmpty(continueText) && historyPosition != 0) {
                    // 历史记录播放
                    itemView.setTag(R.id.item_spmd, "continue");
                    titleText.setText(titleText.getResources().getString(R.string.soku_continue_play));
                    // This overwrites objectTitle in the button's tracking info. The double-brace
                    // syntax builds an anonymous HashMap subclass for the single entry.
                    button.updateTrackInfoStr(new HashMap<String, String>() {{
                        put("objectTitle", "继续播放");
                    }});
                    // With "HIDE", extraText keeps the visibility set from sourceName earlier in
                    // bind. Otherwise, it shows the continue text.
                    if (!"HIDE".equals(continueText.toString())) {
                        extraText.setVisibility(View.VISIBLE);
                        extraText.setText(continueText);
                    }
                } else if (!ListUtils.isEmpty(blocks) && !TextUtils.isEmpty(blocks.get(0).displayName)) {
                    // 语言选择
                    titleText.setText(blocks.get(0).displayName);
                    button.updateTrackInfoStr(new HashMap<String, String>() {{
                        put("objectTitle", "语言选择");
                    }});
                    extraText.setVisibility(View.GONE);
                    extraImage.setVisibility(View.GONE);
                    extraLocalIcon.setVisibility(View.VISIBLE);
                    extraLocalIcon.setText(R.string.icon_arrow_down);

                    // On the non-Tudou path, the icon copies the title's current colors, so this
                    // must run after the visionType block has set them.
                    if(ListUtils.isTudou()){
                        extraLocalIcon.setTextColor(Color.parseColor("#ff6600"));
                    }else{
                        extraLocalIcon.setTextColor(titleText.getTextColors());
                    }

                    itemView.setTag(R.id.item_spmd, "language");
                    // The language button sets its own description on itemView. The accessibility
                    // step below leaves it alone because item_spmd is "language".
                    SearchUtils.setContentDescriptions(itemView,
                            String.format("选择语言下拉框，当前为%s，可点击选择其他语言", titleText.getText()));
                }
            }

            // This runs after the visionType and language steps, so funcType 5 overrides their
            // title color, extra color and background.
            if (5 == button.funcType) {
                titleText.setTextColor(itemView.getContext().getResources().getColor(R.color.soku_color_ffffff));
                extraText.setTextColor(itemView.getContext().getResources().getColor(R.color.soku_color_ffffff));
                rootLayout.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.soku_program_info_live_func_btn));
            }

            // funcType 6 or 11 replaces only the title color and background, so extraText keeps
            // the color chosen by visionType.
            if (6 == button.funcType || 11 == button.funcType) {
                titleText.setTextColor(itemView.getContext().getResources().getColor(R.color.soku_color_ffffff));
                rootLayout.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.soku_program_info_live_btn));
            }

            // 设置自动曝光
            SearchUtils.bindAutoTracker(cellView, itemView, button, "search_auto_tracker_all");

            // 设置无障碍
            if (!"language".equals(itemView.getTag(R.id.item_spmd))) {
                // The description on rootLayout joins the title with the extra and tips text, but
                // includes each only while visible. itemView is then hidden from accessibility so
                // a screen reader announces the button once.
                SearchUtils.setContentDescriptions(rootLayout, titleText.getText(),
                        extraText.getVisibility() == View.VISIBLE ? extraText.getText() : "",
                        tipsText.getVisibility() == View.VISIBLE ? tipsText.getText() : "");
                SearchUtils.hideFromAccessibility(itemView);
            } else {
                // For the language button, itemView remains focusable with its own description,
                // and the root's description is cleared to avoid a duplicate announcement.
                itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                rootLayout.setContentDescription(null);
            }
            SearchUtils.setupAccessibility(rootLayout);

            // This is called last so any view changes the listener makes override everything bind
            // set above.
            if (buttonListener != null) {
                buttonListener.onBindView(this, index, button);
            }
        }

    }
}
