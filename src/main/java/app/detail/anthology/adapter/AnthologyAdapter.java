/*
 * Turns a list of ComponentItem entries, each carrying an AnthologyItemValue with a video id and
 * display data, into RecyclerView rows drawn by one of eight holder kinds. getItemViewType maps
 * each position to a view type: normally the adapter-wide layoutMode, with type-10115 items
 * promoted to 4 and, in mode 0, sales-type items promoted to 6. onCreateViewHolder turns that
 * number into a holder. onBindViewHolder tags the row with its item, makes the adapter its click
 * listener and calls the holder's bind. Holders mark a row as selected when
 * DetailUtil.matchesAudioVid matches it against selectedVideoId, except ActivityHolder, which asks
 * AnthologyActivityHelperProvider. compactLayout is read only when a labelled poster holder is
 * constructed, so changing it affects only rows created afterwards.
 */
package app.detail.anthology.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.base.util.Logger;
import app.common.helpers.MiscUtils;
import app.detail.anim.MarkRenderer;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import detail.card.base.anthology.view.BasePosterView;
import detail.common.util.DetailViewUtils;
import detail.common.util.LabelPosterView;
import detail.common.util.PosterLoadingView;
import detail.common.util.PosterView;
import app.main.detail.page.holder.ActivityDataHolder;
import app.detail.switches.DetailFeatureSwitches;
import detail.data.event.ActionStateListener;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import image.tag.ScoreToTag;
import app.anthology.AnthologyMarkSource.Mark2;
import app.core.dto.detail.anthology.AnthologyInfoData;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import youku.player.util.PlayerUtils;
import app.log4.ViewUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.detail.dto.anthology.AnthologyComponentData;
import com.youku.detail.dto.anthology.AnthologyItemValue;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.ArrayList;
import java.util.List;

public class AnthologyAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Backing list read by every adapter callback. setItems replaces its contents in place rather
     * than the reference, so it stays non-null unless a caller assigns null to this public field,
     * a case getItemCount and onBindViewHolder tolerate.
     */
    public List<ComponentItem> items = new ArrayList();
    /**
     * Created lazily from the first parent's context in onCreateViewHolder and reused for every
     * later row.
     */
    public LayoutInflater inflater;
    /**
     * May be null, in which case onClick drops the click.
     */
    public ItemClickListener clickListener;
    /**
     * Video id of the row to highlight. onBindViewHolder passes it to each bind as selectedVid,
     * and some holders also read this field directly, so both paths see the same value during a
     * bind pass.
     */
    public String selectedVideoId;
    /**
     * Default view type for every row and the key into onCreateViewHolder. Modes 0 and 2 let
     * type-10115 items switch to type 4, and NumManualHolder sizes itself differently when this is
     * 2.
     */
    public int layoutMode;
    /**
     * Read only in the LabelledPosterHolder constructor. When false, the poster is enlarged to 150
     * by 84 dp.
     */
    public boolean compactLayout;
    public AnthologyComponentData.SeriesInfo seriesInfo;
    /**
     * Supplies the local-download check in NumberHolder and decides, for view type 1, whether the
     * labelled or the plain poster holder is built. When null, no local icon is shown and the
     * plain poster holder is used.
     */
    public ActivityDataHolder playbackContext;

    /**
     * Row for view type 0: a compact number tile with a playing animation, an optional corner mark
     * inflated from a stub, and a local-download icon.
     */
    public class NumberHolder extends BaseAnthologyHolder {
        public TextView localIconView;
        public TextView markView;
        public TextView numberView;
        public ImageView playingIcon;

        public NumberHolder(View view) {
            super(view);
            this.numberView = (TextView) view.findViewById(R.id.num);
            ImageView imageView = (ImageView) view.findViewById(R.id.series_item_trailer_img);
            this.localIconView = (TextView) view.findViewById(R.id.local_icon_view);
            this.playingIcon = (ImageView) view.findViewById(R.id.playing_animal);
            // The number box and playing icon are scaled by the system font scale so larger text
            // still fits. The brand tint is applied once here, not on every bind.
            float fontScale = ServiceFacade.getFontScale();
            DetailViewUtils.scaleLayoutSize(this.numberView, fontScale);
            DetailViewUtils.scaleLayoutSize(this.playingIcon, fontScale);
            DetailUtil.applyBrandTint(this.playingIcon);
        }

        @Override
        public void bind(ComponentItem componentItem, String selectedVid) {
            if (componentItem.getProperty() instanceof AnthologyItemValue) {
                AnthologyItemValue anthologyItemValue = (AnthologyItemValue) componentItem.getProperty();
                AnthologyInfoData anthologyInfoData = anthologyItemValue.getAnthologyInfoData();
                this.numberView.setText(anthologyInfoData.numberText);
                String numberText = anthologyInfoData.numberText;
                this.numberView.setText(numberText);
                // Empty or all-digit labels such as "12" get the posteritem_score_text size token.
                // Any label with other characters, such as digits mixed with letters, gets the
                // playerelevated_speed_auxiliary_text token.
                DetailViewUtils.setTextSizeByToken(this.numberView, (TextUtils.isEmpty(numberText) || TextUtils.isDigitsOnly(numberText)) ? "posteritem_score_text" : "playerelevated_speed_auxiliary_text");
                // Reads the adapter's selectedVideoId directly rather than the selectedVid
                // parameter; onBindViewHolder passes that same field, so the two agree.
                if (DetailUtil.matchesAudioVid(componentItem, anthologyItemValue.getVideoId(), AnthologyAdapter.this.selectedVideoId)) {
                    // For the selected tile, a non-empty colorText only switches to the themed
                    // cb_1 token with a fallback picked by build type. The colorText value itself
                    // is parsed only for unselected tiles.
                    if (!TextUtils.isEmpty(anthologyInfoData.colorText)) {
                        DetailViewUtils.setTextColorByToken(this.numberView, "cb_1", DebugConfig.isDebuggable() ? -39424 : -65396);
                    } else {
                        DetailViewUtils.setPrimaryInfoStatus(this.numberView, R.color.simple_anthology_item_text_color);
                    }
                    this.numberView.setSelected(true);
                    // Outside simple mode, the selected tile swaps its number for the animated
                    // playing icon. The text is cleared only on the view; numberText keeps the
                    // value for the description call at the end of bind.
                    if (!DetailFeatureSwitches.isSimpleDetailMode()) {
                        TextView textView = this.numberView;
                        int bgRes = R.drawable.detail_base_simple_anthology_item_select_bg;
                        DetailViewUtils.setBackgroundResByToken(textView, "ykn_secondaryBackground", bgRes, bgRes);
                        this.playingIcon.setVisibility(View.VISIBLE);
                        this.numberView.setText("");
                        ImageView iconView = this.playingIcon;
                        // The animation starts only when the icon's background is an
                        // AnimationDrawable; any other drawable is shown without motion.
                        if (iconView != null) {
                            Drawable background = iconView.getBackground();
                            if (background instanceof AnimationDrawable) {
                                ((AnimationDrawable) background).start();
                            }
                        }
                    } else {
                        // In simple mode the selected tile keeps its number and uses the ordinary
                        // tile background. It is set apart only by its text color and selected
                        // state.
                        TextView textView = this.numberView;
                        int bgRes = R.drawable.simple_anthology_item_bg;
                        DetailViewUtils.setBackgroundResByToken(textView, "ykn_secondaryBackground", bgRes, bgRes);
                    }
                } else {
                    // Unselected tiles try the item's own colorText. A string Color.parseColor
                    // rejects, such as an unknown name or missing '#', falls back to the default
                    // text color instead of failing the bind.
                    if (!TextUtils.isEmpty(anthologyInfoData.colorText)) {
                        try {
                            this.numberView.setTextColor(Color.parseColor(anthologyInfoData.colorText));
                        } catch (IllegalArgumentException e) {
                            DetailViewUtils.setPrimaryInfoStatus(this.numberView, R.color.simple_anthology_item_text_color);
                        }
                    } else {
                        DetailViewUtils.setPrimaryInfoStatus(this.numberView, R.color.simple_anthology_item_text_color);
                    }
                    this.numberView.setSelected(false);
                    TextView textView = this.numberView;
                    int bgRes = R.drawable.simple_anthology_item_bg;
                    DetailViewUtils.setBackgroundResByToken(textView, "ykn_secondaryBackground", bgRes, bgRes);
                    // Hiding the icon here clears the playing indicator left on a recycled row
                    // that was previously selected.
                    this.playingIcon.setVisibility(View.GONE);
                }
                // A mark is shown only when it has text, has a range, and DetailUtil.hasBenefitTag
                // accepts the range's key and value. Each failing check passes 8 (View.GONE), and
                // hiding never inflates the stub.
                Mark2 mark = anthologyInfoData.getMark();
                if (mark == null || TextUtils.isEmpty(mark.text)) {
                    setMarkVisibility(8);
                } else if (mark.range == null) {
                    setMarkVisibility(8);
                } else if (!DetailUtil.hasBenefitTag(mark.range.benefitKey, mark.range.benefitValue)) {
                    setMarkVisibility(8);
                } else {
                    setMarkVisibility(0);
                    MarkRenderer.renderMarkStyled(mark, this.markView, true);
                    // The background is mutated before its corners change, so other views sharing
                    // the same drawable state keep their shape.
                    Drawable markBackground = this.markView.getBackground();
                    if (markBackground instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) markBackground.mutate();
                        int radius = this.markView.getResources().getDimensionPixelSize(R.dimen.radius_secondary_medium);
                        // GradientDrawable takes x/y radius pairs for top-left, top-right,
                        // bottom-right and bottom-left, so this rounds only the top-right and
                        // bottom-left corners. For a 6 px radius the array is 0,0,6,6,0,0,6,6.
                        gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, (float) radius, (float) radius, 0.0f, 0.0f, (float) radius, (float) radius});
                        this.markView.setBackground(gradientDrawable);
                    }
                }
                // Layouts without the local icon view skip the download check entirely.
                if (this.localIconView != null) {
                    if (DetailFeatureSwitches.getAsyncGetDownloadInfoEnabled()) {
                        // With the switch on, the local-video lookup runs as an immediate-priority
                        // CPU task so bind does not wait for it. bindLocalIcon then hands the
                        // visibility change back to the UI thread.
                        DetailTaskExecutor.submitTask("halfscreen_async_get_download_info", TaskType.CPU, Priority.IMMEDIATE, new Runnable() {
                            @Override
                            public void run() {
                                NumberHolder.this.bindLocalIcon(anthologyItemValue);
                            }
                        });
                    } else {
                        bindLocalIcon(anthologyItemValue);
                    }
                }
                if (anthologyInfoData.getAction() != null) {
                    DetailViewUtils.trackClickReport(this.itemView, anthologyInfoData.getAction().getReport(), "all_tracker");
                }
                // Runs last because it reads numberView.isSelected(), which is set above. It
                // receives numberText rather than the view's text, which the playing branch may
                // have cleared.
                DetailUtils.bindItemDescription(this.itemView, anthologyInfoData.getMark(), numberText, this.numberView.isSelected());
            }
        }

        /**
         * Inflates the mark stub on first need. A request to hide while no view exists does
         * nothing; any other request inflates mark_view_stub_id and looks up text_mark_id. The
         * inflating call does not set visibility itself, so the view keeps its layout value. Later
         * calls only set visibility, so the stub is inflated once per holder as long as the lookup
         * succeeds.
         */
        public final void setMarkVisibility(int visibility) {
            TextView textView = this.markView;
            if (textView != null) {
                textView.setVisibility(visibility);
            } else if (visibility != 8) {
                ((ViewStub) this.itemView.findViewById(R.id.mark_view_stub_id)).inflate();
                this.markView = (TextView) this.itemView.findViewById(R.id.text_mark_id);
            }
        }

        /**
         * Runs on the main thread, either directly or through the Runnable posted by
         * bindLocalIcon. Showing the icon also reapplies the tertiary text color.
         */
        public void setLocalIconVisibility(boolean visible) {
            if (visible) {
                this.localIconView.setVisibility(View.VISIBLE);
                DetailViewUtils.setTertiaryInfoColor(this.localIconView);
                return;
            }
            this.localIconView.setVisibility(View.GONE);
        }

        /**
         * May run on a worker thread when called from the async task; the isLocalVideo lookup
         * happens on the calling thread. Android views must be changed on the UI thread, so off
         * the main thread the visibility change is posted to the view. A null playbackContext
         * counts as not local.
         */
        public void bindLocalIcon(AnthologyItemValue anthologyItemValue) {
            String videoId = anthologyItemValue.getVideoId();
            ActivityDataHolder playbackContext = AnthologyAdapter.this.playbackContext;
            boolean matchesVideo = playbackContext != null ? playbackContext.isLocalVideo(videoId, null) : false;
            if (DetailUtil.isMainThread()) {
                setLocalIconVisibility(matchesVideo);
            } else {
                this.localIconView.post(new Runnable() {
                    @Override
                    public void run() {
                        NumberHolder.this.setLocalIconVisibility(matchesVideo);
                    }
                });
            }
        }
    }

    /**
     * Row for view type 5: a title, an optional subtitle with an icon, and a corner mark found
     * directly in the layout rather than through a stub.
     */
    public class AudioHolder extends BaseAnthologyHolder {
        public YKIconFontTextView audioSubtitleIcon;
        public TextView markTextView;
        public TextView subTitleView;
        public TextView titleView;

        public AudioHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.subTitleView = (TextView) view.findViewById(R.id.audio_subtitle);
            this.audioSubtitleIcon = (YKIconFontTextView) view.findViewById(R.id.audio_subtitle_icon);
            this.markTextView = (TextView) view.findViewById(R.id.text_mark_id);
            // The icon font is adjusted once, from its current pixel size, when the holder is
            // created.
            ViewUtils.adjustTextSize(this.audioSubtitleIcon, this.audioSubtitleIcon.getTextSize());
        }

        @Override
        public void bind(ComponentItem componentItem, String selectedVid) {
            // Colors are reset at the start of every bind, so a recycled row that was selected
            // loses the cr_5 highlight before the new state is applied.
            DetailViewUtils.setPrimaryInfoStatus(this.titleView, R.color.pic_and_title_text_color);
            DetailViewUtils.setTertiaryInfoCbColor(this.subTitleView);
            DetailViewUtils.setTertiaryInfoCbColor(this.audioSubtitleIcon);
            AnthologyItemValue anthologyItemValue = (AnthologyItemValue) componentItem.getProperty();
            if (anthologyItemValue != null) {
                AnthologyInfoData anthologyInfoData = anthologyItemValue.getAnthologyInfoData();
                if (anthologyInfoData != null) {
                    boolean matchesAudioVid = DetailUtil.matchesAudioVid(componentItem, anthologyItemValue.getVideoId(), AnthologyAdapter.this.selectedVideoId);
                    TextView textView = this.titleView;
                    // Selected state is applied only when all three views exist. The cr_5 override
                    // applies only to the selected row and only when a context with resources is
                    // available.
                    if (!(textView == null || this.subTitleView == null || this.audioSubtitleIcon == null)) {
                        textView.setSelected(matchesAudioVid);
                        this.subTitleView.setSelected(matchesAudioVid);
                        this.audioSubtitleIcon.setSelected(matchesAudioVid);
                        if (matchesAudioVid) {
                            if (!(this.subTitleView.getContext() == null || this.subTitleView.getContext().getResources() == null)) {
                                int color = this.subTitleView.getContext().getResources().getColor(R.color.cr_5);
                                this.subTitleView.setTextColor(color);
                                this.audioSubtitleIcon.setTextColor(color);
                            }
                        }
                    }
                    this.titleView.setText(anthologyInfoData.getTitle());
                    // An empty subtitle hides both the subtitle and its icon, so no lone icon
                    // remains.
                    if (!TextUtils.isEmpty(anthologyInfoData.subtitle)) {
                        this.subTitleView.setText(anthologyInfoData.subtitle);
                        TextView subtitleView = this.subTitleView;
                        if (subtitleView != null) {
                            subtitleView.setVisibility(View.VISIBLE);
                        }
                        YKIconFontTextView subtitleIcon = this.audioSubtitleIcon;
                        if (subtitleIcon != null) {
                            subtitleIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        TextView subtitleView = this.subTitleView;
                        if (subtitleView != null) {
                            subtitleView.setVisibility(View.GONE);
                        }
                        YKIconFontTextView subtitleIcon = this.audioSubtitleIcon;
                        if (subtitleIcon != null) {
                            subtitleIcon.setVisibility(View.GONE);
                        }
                    }
                    // Same visibility rule as the number tile, but the mark view always comes from
                    // the layout, so a missing view just leaves the mark unshown.
                    Mark2 mark = anthologyInfoData.getMark();
                    if (mark == null || TextUtils.isEmpty(mark.text)) {
                        setMarkVisibility(8);
                    } else if (mark.range == null) {
                        setMarkVisibility(8);
                    } else if (!DetailUtil.hasBenefitTag(mark.range.benefitKey, mark.range.benefitValue)) {
                        setMarkVisibility(8);
                    } else {
                        setMarkVisibility(0);
                        MarkRenderer.renderMark(mark, this.markTextView);
                    }
                    if (anthologyInfoData.getAction() != null) {
                        DetailViewUtils.trackClickReport(this.itemView, anthologyInfoData.getAction().getReport(), "all_tracker");
                    }
                }
            }
        }

        /**
         * There is no stub here; if the layout lacks text_mark_id, the call does nothing.
         */
        public final void setMarkVisibility(int visibility) {
            TextView textView = this.markTextView;
            if (textView != null) {
                textView.setVisibility(visibility);
            }
        }
    }

    /**
     * Poster row built for view type 1 when the page passes isPugvOrPushPage or isNcrPlayMode. It
     * adds up to three text labels, a cover score tag and a progress indicator driven by
     * onActionChanged.
     */
    public class LabelledPosterHolder extends BaseAnthologyHolder {
        /**
         * Item from the last bind. onActionChanged compares the callback's video id against it and
         * redraws its mark.
         */
        public ComponentItem boundItem;
        public List<YKIconFontTextView> labelViews;
        public LabelPosterView posterView;
        public PosterLoadingView posterLoadingView;

        public LabelledPosterHolder(View view) {
            super(view);
            this.posterView = new LabelPosterView(view);
            // The poster starts at resource_size_95 by resource_size_56 and, unless compactLayout
            // is set, is then resized to 150 by 84 dp.
            ViewGroup.LayoutParams layoutParams = this.posterView.posterImage.getLayoutParams();
            layoutParams.width = this.posterView.posterImage.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_95);
            layoutParams.height = this.posterView.posterImage.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_56);
            this.posterLoadingView = new PosterLoadingView(view);
            if (!AnthologyAdapter.this.compactLayout) {
                ViewGroup.LayoutParams posterParams = this.posterView.posterImage.getLayoutParams();
                if (posterParams != null) {
                    posterParams.width = DetailUtil.dpToPxDefault((float) ((int) 150.0f));
                    posterParams.height = DetailUtil.dpToPxDefault((float) ((int) 84.0f));
                }
            }
            // Only label views present in the layout are collected, in the order 1, 2, 3, so
            // labelViews holds zero to three entries.
            this.labelViews = new ArrayList();
            YKIconFontTextView firstLabel = (YKIconFontTextView) view.findViewById(R.id.yk_item_lbText1);
            YKIconFontTextView secondLabel = (YKIconFontTextView) view.findViewById(R.id.yk_item_lbText2);
            YKIconFontTextView thirdLabel = (YKIconFontTextView) view.findViewById(R.id.yk_item_lbText3);
            if (firstLabel != null) {
                this.labelViews.add(firstLabel);
            }
            if (secondLabel != null) {
                this.labelViews.add(secondLabel);
            }
            if (thirdLabel != null) {
                this.labelViews.add(thirdLabel);
            }
            // Labels use the large-font scale reduced by 0.1. At a scale of 1.2, a 30 px subhead
            // dimension becomes 30 × 1.1 = 33 px.
            float fontScale = ServiceFacade.getLargeFontModeProvider().getFontScale() - 0.1f;
            int size = this.labelViews.size();
            for (int i = 0; i < size; i++) {
                YKIconFontTextView labelView = this.labelViews.get(i);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float) labelView.getResources().getDimensionPixelSize(R.dimen.detail_base_posteritem_subhead)) * fontScale);
            }
        }

        @Override
        public void bind(ComponentItem componentItem, String selectedVid) {
            // Stored first, so a lock-state callback that arrives later is compared with this
            // bind's item.
            this.boundItem = componentItem;
            // The property must be an AnthologyItemValue with info data; unlike NumberHolder, no
            // type check is made here.
            AnthologyItemValue anthologyItemValue = (AnthologyItemValue) componentItem.getProperty();
            AnthologyInfoData anthologyInfoData = anthologyItemValue.getAnthologyInfoData();
            this.posterView.bind(componentItem, anthologyInfoData.getTitle());
            this.posterView.setImageUrl(anthologyInfoData.imageUrl);
            this.posterView.setExtraText(anthologyInfoData.extraText);
            Context context = this.itemView.getContext();
            // Labels are filled only when both label strings and label views exist; otherwise
            // every label view is hidden.
            if (anthologyInfoData.labels != null && anthologyInfoData.labels.size() != 0 && !DetailUtil.isCollectionEmpty(this.labelViews)) {
                int labelCount = anthologyInfoData.labels.size();
                int viewCount = this.labelViews.size();
                // Two labels and three views give shownCount 2, so the loop below hides the third
                // view. Four labels and three views show only the first three labels.
                int shownCount = Math.min(viewCount, labelCount);
                int color = context.getResources().getColor(R.color.ykn_quaternary_info);
                for (int i = 0; i < shownCount; i++) {
                    YKIconFontTextView labelView = this.labelViews.get(i);
                    String label = anthologyInfoData.labels.get(i);
                    SpannableString spannableString = new SpannableString(label);
                    // A label containing a space gets its first word tinted with the quaternary
                    // color: "9.1 score" colors "9.1" and leaves " score" as is. A one-word label
                    // stays plain.
                    String[] parts = label.split(" ");
                    if (parts.length > 1) {
                        spannableString.setSpan(new ForegroundColorSpan(color), 0, parts[0].length(), 33);
                    }
                    labelView.setText(spannableString);
                    labelView.setVisibility(View.VISIBLE);
                }
                // hide the label views left over beyond the available labels
                if (shownCount < viewCount) {
                    for (int i = viewCount - 1; i >= shownCount; i--) {
                        this.labelViews.get(i).setVisibility(View.GONE);
                    }
                }
            } else {
                for (YKIconFontTextView labelView : this.labelViews) {
                    labelView.setVisibility(View.GONE);
                }
            }
            this.posterView.posterImage.hideAll();
            YKImageView posterImage = this.posterView.posterImage;
            String coverUrl = anthologyInfoData.coverUrl;
            String coverTag = anthologyInfoData.coverTag;
            // The score tag is drawn only when a cover URL exists. Its text size is
            // resource_size_10 times the font scale.
            if (posterImage != null && !TextUtils.isEmpty(coverUrl)) {
                float tagSize = DimenUtils.getDimenPx(posterImage.getContext(), R.dimen.resource_size_10);
                ScoreToTag.setScoreText(posterImage, coverUrl, ServiceFacade.getFontScale() * tagSize, coverTag);
            }
            // Uses the selectedVid parameter. The selected row also shows the loading view.
            // Unselected rows clear selectedView's selected state and hide the loading view,
            // undoing any state left from a recycled row.
            if (DetailUtil.matchesAudioVid(componentItem, anthologyItemValue.getVideoId(), selectedVid)) {
                this.posterView.setHighlighted(true);
                this.posterLoadingView.show();
            } else {
                this.posterView.setHighlighted(false);
                this.posterView.selectedView.setSelected(false);
                this.posterLoadingView.hide();
            }
            MarkRenderer.renderPosterMark(anthologyInfoData.getMark(), this.posterView.posterImage);
            if (anthologyInfoData.getAction() != null) {
                DetailViewUtils.trackClickReport(this.posterView.rootView, anthologyInfoData.getAction().getReport(), "all_tracker");
            }
            // Progress starts hidden on every bind; only a matching onActionChanged can show it.
            this.posterView.setProgressVisible(false);
        }

        /**
         * This reacts only when videoId equals the "value" of the bound item's action, so callbacks
         * for other items are ignored. The update runs on the UI thread because the callback may
         * arrive from elsewhere.
         */
        @Override
        public void onActionChanged(String videoId, final boolean z) {
            if (this.boundItem != null && this.boundItem.getProperty() != null && this.boundItem.getProperty() != null && this.boundItem.getProperty().getData() != null && this.boundItem.getProperty().getData().containsKey("action") && TextUtils.equals(videoId, this.boundItem.getProperty().getData().getJSONObject("action").getString("value"))) {
                this.boundItem.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (LabelledPosterHolder.this.posterView != null) {
                            // Progress shows when z is false and hides when z is true.
                            LabelledPosterHolder.this.posterView.setProgressVisible(!z);
                        }
                        if (LabelledPosterHolder.this.boundItem.getProperty() instanceof AnthologyItemValue) {
                            AnthologyItemValue anthologyItemValue = (AnthologyItemValue) LabelledPosterHolder.this.boundItem.getProperty();
                            AnthologyInfoData anthologyInfoData = anthologyItemValue.getAnthologyInfoData();
                            if (anthologyInfoData != null) {
                                // updateMark(z) changes the item's mark data first, then the mark
                                // is re-rendered from getMark() so the poster reflects the new
                                // state.
                                anthologyItemValue.updateMark(z);
                                BasePosterView basePosterView = LabelledPosterHolder.this.posterView;
                                MarkRenderer.renderPosterMark(anthologyInfoData.getMark(), basePosterView.posterImage);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Plain poster row for view type 1 when the labelled variant is not chosen. It uses a fixed
     * 150 by 84 dp poster and a cover through setCover, with no labels or lock-state progress.
     */
    public class PosterHolder extends BaseAnthologyHolder {
        public PosterLoadingView posterLoadingView;
        public PosterView posterView;

        public PosterHolder(View view) {
            super(view);
            this.posterView = new PosterView(view);
            this.posterLoadingView = new PosterLoadingView(view);
            ViewGroup.LayoutParams layoutParams = this.posterView.posterImage.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = DetailUtil.dpToPxDefault((float) ((int) 150.0f));
                layoutParams.height = DetailUtil.dpToPxDefault((float) ((int) 84.0f));
            }
        }

        @Override
        public void bind(ComponentItem componentItem, String selectedVid) {
            AnthologyItemValue anthologyItemValue = (AnthologyItemValue) componentItem.getProperty();
            AnthologyInfoData anthologyInfoData = anthologyItemValue.getAnthologyInfoData();
            this.posterView.bind(componentItem, anthologyInfoData.getTitle());
            this.posterView.setImageUrl(anthologyInfoData.imageUrl);
            this.posterView.setExtraText(anthologyInfoData.extraText);
            this.posterView.posterImage.hideAll();
            this.posterView.setCover(anthologyInfoData.coverUrl, anthologyInfoData.coverTag);
            // Selection uses the selectedVid parameter. Unselected rows clear selectedView and
            // hide the loading view so a recycled highlighted row is reset.
            if (DetailUtil.matchesAudioVid(componentItem, anthologyItemValue.getVideoId(), selectedVid)) {
                this.posterView.setHighlighted(true);
                this.posterLoadingView.show();
            } else {
                this.posterView.setHighlighted(false);
                this.posterView.selectedView.setSelected(false);
                this.posterLoadingView.hide();
            }
            MarkRenderer.renderPosterMark(anthologyInfoData.getMark(), this.posterView.posterImage);
            if (anthologyInfoData.getAction() != null) {
                DetailViewUtils.trackClickReport(this.posterView.rootView, anthologyInfoData.getAction().getReport(), "all_tracker");
            }
        }
    }

    /**
     * Fallback row for view type 3 and any value the other branches do not handle: a title with an
     * optional mark inflated from a stub.
     */
    public class PlayBackHolder extends BaseAnthologyHolder {
        public TextView markView;
        public TextView titleView;

        public PlayBackHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.title_id);
        }

        @Override
        public void bind(ComponentItem componentItem, String selectedVid) {
            View view = this.itemView;
            int bgRes = R.drawable.play_back_item_bg;
            // The row background is reapplied on every bind; selection shows only through the
            // title's selected state.
            DetailViewUtils.setBackgroundResByToken(view, "ykn_secondaryBackground", bgRes, bgRes);
            AnthologyItemValue anthologyItemValue = (AnthologyItemValue) componentItem.getProperty();
            AnthologyInfoData anthologyInfoData = anthologyItemValue.getAnthologyInfoData();
            this.titleView.setText(anthologyInfoData.getTitle());
            DetailViewUtils.setPrimaryInfoStatus(this.titleView, R.color.pic_and_title_text_color);
            if (DetailUtil.matchesAudioVid(componentItem, anthologyItemValue.getVideoId(), selectedVid)) {
                this.titleView.setSelected(true);
            } else {
                this.titleView.setSelected(false);
            }
            // Same mark visibility rule as the other text rows: text, range and an accepted
            // benefit tag are all required.
            Mark2 mark = anthologyInfoData.getMark();
            if (mark == null || TextUtils.isEmpty(mark.text)) {
                setMarkVisibility(8);
            } else if (mark.range == null) {
                setMarkVisibility(8);
            } else if (!DetailUtil.hasBenefitTag(mark.range.benefitKey, mark.range.benefitValue)) {
                setMarkVisibility(8);
            } else {
                setMarkVisibility(0);
                MarkRenderer.renderMark(mark, this.markView);
            }
            if (anthologyInfoData.getAction() != null) {
                DetailViewUtils.trackClickReport(this.itemView, anthologyInfoData.getAction().getReport(), "all_tracker");
            }
        }

        /**
         * After inflating, looks up pic_mark_id. If that lookup fails but the stub's root is
         * itself a TextView, the root is adopted and given that id so later lookups find it. A
         * missing stub leaves markView null, so each later show request repeats the search.
         */
        public final void setMarkVisibility(int visibility) {
            TextView textView = this.markView;
            if (textView != null) {
                textView.setVisibility(visibility);
            } else if (visibility != 8) {
                ViewStub viewStub = (ViewStub) this.itemView.findViewById(R.id.mark_view_stub_id);
                View inflate = viewStub != null ? viewStub.inflate() : null;
                this.markView = (TextView) this.itemView.findViewById(R.id.pic_mark_id);
                if (this.markView == null && inflate != null && (inflate instanceof TextView)) {
                    this.markView = (TextView) inflate;
                    inflate.setId(R.id.pic_mark_id);
                }
            }
        }
    }

    /**
     * Row for view type 2: a text title inside a container scaled by the large-font factor.
     */
    public class SimpleTextHolder extends BaseAnthologyHolder {
        public ViewGroup container;
        public TextView markView;
        public TextView titleView;

        public SimpleTextHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.title_id);
            this.container = (ViewGroup) view.findViewById(R.id.holder_container);
            DetailViewUtils.scaleLayoutSize(this.container, ServiceFacade.getLargeFontModeProvider().getFontScale());
        }

        @Override
        public void bind(ComponentItem componentItem, String selectedVid) {
            View view = this.itemView;
            int itemBgRes = R.drawable.detail_base_simple_anthology_item_select_bg;
            // The row always gets the selected-style background, while the title's own background
            // switches between selected and plain, so the state shows on the title box.
            DetailViewUtils.setBackgroundResByToken(view, "ykn_secondaryBackground", itemBgRes, itemBgRes);
            AnthologyItemValue anthologyItemValue = (AnthologyItemValue) componentItem.getProperty();
            AnthologyInfoData anthologyInfoData = anthologyItemValue.getAnthologyInfoData();
            this.titleView.setText(anthologyInfoData.getTitle());
            DetailViewUtils.setPrimaryInfoStatus(this.titleView, R.color.pic_and_title_text_color);
            if (DetailUtil.matchesAudioVid(componentItem, anthologyItemValue.getVideoId(), selectedVid)) {
                this.titleView.setSelected(true);
                TextView textView = this.titleView;
                int titleBgRes = R.drawable.detail_base_simple_anthology_item_select_bg;
                DetailViewUtils.setBackgroundResByToken(textView, "ykn_secondaryBackground", titleBgRes, titleBgRes);
            } else {
                this.titleView.setSelected(false);
                TextView textView = this.titleView;
                int titleBgRes = R.drawable.simple_anthology_item_bg;
                DetailViewUtils.setBackgroundResByToken(textView, "ykn_secondaryBackground", titleBgRes, titleBgRes);
            }
            // Same mark visibility rule as the other text rows.
            Mark2 mark = anthologyInfoData.getMark();
            if (mark == null || TextUtils.isEmpty(mark.text)) {
                setMarkVisibility(8);
            } else if (mark.range == null) {
                setMarkVisibility(8);
            } else if (!DetailUtil.hasBenefitTag(mark.range.benefitKey, mark.range.benefitValue)) {
                setMarkVisibility(8);
            } else {
                setMarkVisibility(0);
                MarkRenderer.renderMark(mark, this.markView);
            }
            if (anthologyInfoData.getAction() != null) {
                DetailViewUtils.trackClickReport(this.itemView, anthologyInfoData.getAction().getReport(), "all_tracker");
            }
        }

        /**
         * Same stub handling as PlayBackHolder: look up pic_mark_id after inflating, otherwise
         * adopt the inflated TextView and give it that id.
         */
        public final void setMarkVisibility(int visibility) {
            TextView textView = this.markView;
            if (textView != null) {
                textView.setVisibility(visibility);
            } else if (visibility != 8) {
                ViewStub viewStub = (ViewStub) this.itemView.findViewById(R.id.mark_view_stub_id);
                View inflate = viewStub != null ? viewStub.inflate() : null;
                this.markView = (TextView) this.itemView.findViewById(R.id.pic_mark_id);
                if (this.markView == null && inflate != null && (inflate instanceof TextView)) {
                    this.markView = (TextView) inflate;
                    inflate.setId(R.id.pic_mark_id);
                }
            }
        }
    }

    /**
     * Row for view type 4, used for type-10115 items in modes 0 and 2. It shows an optional
     * thumbnail, a play-info line, a title, and a playing animation that replaces the play icon on
     * the selected row.
     */
    public class NumManualHolder extends BaseAnthologyHolder {
        public TextView markView;
        public YKImageView posterImage;
        public YKTextView tvPlayIcon;
        public YKTextView tvPlayInfo;
        public TextView tvTitle;
        public ImageView playingIcon;

        public NumManualHolder(View view) {
            super(view);
            this.posterImage = (YKImageView) view.findViewById(R.id.iv_image);
            this.tvPlayIcon = (YKTextView) view.findViewById(R.id.tv_play_icon);
            this.tvPlayInfo = (YKTextView) view.findViewById(R.id.tv_play_info);
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            this.playingIcon = (ImageView) view.findViewById(R.id.playing_animal);
            // The play icon text uses the typeface from FontUtils. The thumbnail, icon and playing
            // animation are scaled once by the system font scale.
            this.tvPlayIcon.setTypeface(FontUtils.getTypeface());
            float fontScale = ServiceFacade.getFontScale();
            DetailViewUtils.scaleLayoutSize(this.posterImage, fontScale);
            DetailViewUtils.scaleLayoutSize(this.tvPlayIcon, fontScale);
            DetailViewUtils.scaleLayoutSize(this.playingIcon, fontScale);
        }

        @Override
        public void bind(ComponentItem componentItem, String selectedVid) {
            // In mode 2 the row is 51 dp tall with no top margin. Otherwise it wraps its content
            // (-2 is WRAP_CONTENT) with a 9 dp top margin. Both sizes are reset on each bind
            // before scaling by the large-font factor, and the step is skipped when the params
            // carry no margins.
            if (this.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                this.itemView.getLayoutParams().height = AnthologyAdapter.this.layoutMode == 2 ? DetailUtil.dpToPxDefault(51.0f) : -2;
                ((ViewGroup.MarginLayoutParams) this.itemView.getLayoutParams()).topMargin = AnthologyAdapter.this.layoutMode == 2 ? 0 : DetailUtil.dpToPxDefault(9.0f);
                DetailViewUtils.scaleLayoutSize(this.itemView, ServiceFacade.getLargeFontModeProvider().getFontScale());
            }
            AnthologyItemValue anthologyItemValue = (AnthologyItemValue) componentItem.getProperty();
            Integer titleColor = null;
            AnthologyInfoData anthologyInfoData = anthologyItemValue != null ? anthologyItemValue.getAnthologyInfoData() : null;
            if (!(anthologyItemValue == null || anthologyInfoData == null)) {
                // Reads the adapter field rather than the selectedVid parameter; both hold the
                // same value during a bind.
                boolean matchesAudioVid = DetailUtil.matchesAudioVid(componentItem, anthologyItemValue.getVideoId(), AnthologyAdapter.this.selectedVideoId);
                if (matchesAudioVid) {
                    View view = this.itemView;
                    int bgRes = R.drawable.detail_base_simple_anthology_item_select_bg;
                    DetailViewUtils.setBackgroundResByToken(view, "ykn_secondaryBackground", bgRes, bgRes);
                } else {
                    View view = this.itemView;
                    int bgRes = R.drawable.simple_anthology_item_bg;
                    DetailViewUtils.setBackgroundResByToken(view, "ykn_secondaryBackground", bgRes, bgRes);
                }
                String imageUrl = anthologyInfoData.imageUrl;
                // An empty URL hides the thumbnail, but loadImage is still called with it.
                this.posterImage.setVisibility(TextUtils.isEmpty(imageUrl) ? 8 : 0);
                DetailUtils.loadImage(this.posterImage, imageUrl);
                String playInfo = anthologyInfoData.playInfo;
                // The selected row replaces its play info with the series_playing string, so the
                // line is always visible there. Other rows hide the line when playInfo is empty.
                if (matchesAudioVid) {
                    playInfo = this.itemView.getContext().getString(R.string.series_playing);
                }
                this.tvPlayInfo.setVisibility(TextUtils.isEmpty(playInfo) ? 8 : 0);
                this.tvPlayInfo.setText(playInfo);
                String title = anthologyInfoData.getTitle();
                this.tvTitle.setText(title);
                this.tvTitle.setVisibility(View.VISIBLE);
                // An unparsable colorText is logged in debug builds and leaves titleColor null, so
                // the title falls back to the primary info color.
                if (!TextUtils.isEmpty(anthologyInfoData.colorText)) {
                    try {
                        titleColor = Integer.valueOf(Color.parseColor(anthologyInfoData.colorText));
                    } catch (Exception e) {
                        if (Logger.DEBUG) {
                            Logger.e("NumManualViewHolder", MiscUtils.appendThrowable(e, MiscUtils.newStringBuilder("parse color error:")));
                        }
                    }
                }
                this.tvTitle.setSelected(matchesAudioVid);
                if (titleColor != null) {
                    this.tvTitle.setTextColor(titleColor.intValue());
                } else {
                    DetailViewUtils.setPrimaryInfoColor(this.tvTitle);
                }
                // Exactly one of the playing animation and the static play icon is visible: the
                // animation on the selected row, the icon on every other row.
                this.playingIcon.setVisibility(matchesAudioVid ? 0 : 8);
                this.tvPlayIcon.setVisibility(matchesAudioVid ? 8 : 0);
                Drawable background = this.playingIcon.getBackground();
                if (background instanceof AnimationDrawable) {
                    // The animation runs only on the selected row, outside simple mode, while the
                    // icon is visible. Every other case stops it, which also halts an animation
                    // left on a recycled row.
                    if (!matchesAudioVid || DetailFeatureSwitches.isSimpleDetailMode() || this.playingIcon.getVisibility() != View.VISIBLE) {
                        ((AnimationDrawable) background).stop();
                    } else {
                        ((AnimationDrawable) background).start();
                    }
                }
                // Same mark rule as the other text rows; a shown mark uses the styled renderer.
                Mark2 mark = anthologyInfoData.getMark();
                if (mark == null || TextUtils.isEmpty(mark.text)) {
                    setMarkVisibility(8);
                } else if (mark.range == null) {
                    setMarkVisibility(8);
                } else if (!DetailUtil.hasBenefitTag(mark.range.benefitKey, mark.range.benefitValue)) {
                    setMarkVisibility(8);
                } else {
                    setMarkVisibility(0);
                    MarkRenderer.renderMarkStyled(mark, this.markView, true);
                }
                if (anthologyInfoData.getAction() != null) {
                    DetailViewUtils.trackClickReport(this.itemView, anthologyInfoData.getAction().getReport(), "all_tracker");
                }
            }
        }

        public final void setMarkVisibility(int visibility) {
            TextView textView = this.markView;
            if (textView != null) {
                textView.setVisibility(visibility);
            } else if (visibility != 8) {
                ((ViewStub) this.itemView.findViewById(R.id.mark_view_stub_id)).inflate();
                this.markView = (TextView) this.itemView.findViewById(R.id.text_mark_id);
            }
        }
    }

    /**
     * Row for view type 6, used in mode 0 for sales-type items. It shows an activity title whose
     * selection comes from AnthologyActivityHelperProvider instead of the video id.
     */
    public class ActivityHolder extends BaseAnthologyHolder {
        public TextView markView;
        public TextView titleView;

        public ActivityHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.activity_title);
            DetailViewUtils.scaleLayoutSize(this.titleView, ServiceFacade.getFontScale());
        }

        @Override
        public void bind(ComponentItem componentItem, String selectedVid) {
            if (componentItem != null && (componentItem.getProperty() instanceof AnthologyItemValue)) {
                AnthologyInfoData anthologyInfoData = null;
                AnthologyItemValue anthologyItemValue = (AnthologyItemValue) componentItem.getProperty();
                if (anthologyItemValue != null) {
                    anthologyInfoData = anthologyItemValue.getAnthologyInfoData();
                }
                if (anthologyInfoData != null && anthologyItemValue != null) {
                    // Selection depends on the item type: 10117, 10116 and 10118 each ask a
                    // different helper check, and any other type is never selected. A type-10116
                    // item, for example, is selected exactly when isActivitySelected returns true.
                    boolean selected = componentItem.getType() == 10117 ? AnthologyActivityHelperProvider.INS.isTidbitsSelectedButNotStartPlay(componentItem) : componentItem.getType() == 10116 ? AnthologyActivityHelperProvider.INS.isActivitySelected(componentItem) : componentItem.getType() == 10118 ? AnthologyActivityHelperProvider.INS.isSVIPSelected(componentItem) : false;
                    if (selected) {
                        TextView textView = this.titleView;
                        int bgRes = R.drawable.detail_base_simple_anthology_item_select_bg;
                        DetailViewUtils.setBackgroundResByToken(textView, "ykn_secondaryBackground", bgRes, bgRes);
                    } else {
                        TextView textView = this.titleView;
                        int bgRes = R.drawable.simple_anthology_item_bg;
                        DetailViewUtils.setBackgroundResByToken(textView, "ykn_secondaryBackground", bgRes, bgRes);
                    }
                    // The title comes from activityTitle, not getTitle().
                    String title = anthologyInfoData.activityTitle;
                    this.titleView.setVisibility(View.VISIBLE);
                    this.titleView.setText(title);
                    Integer titleColor = null;
                    // An unparsable colorText is logged in debug builds and the title falls back
                    // to the default item text color.
                    if (!TextUtils.isEmpty(anthologyInfoData.colorText)) {
                        try {
                            titleColor = Integer.valueOf(Color.parseColor(anthologyInfoData.colorText));
                        } catch (Exception e) {
                            if (Logger.DEBUG) {
                                Logger.e("NumManualViewHolder", MiscUtils.appendThrowable(e, MiscUtils.newStringBuilder("parse color error:")));
                            }
                        }
                    }
                    this.titleView.setSelected(selected);
                    if (titleColor != null) {
                        this.titleView.setTextColor(titleColor.intValue());
                    } else {
                        DetailViewUtils.setPrimaryInfoStatus(this.titleView, R.color.simple_anthology_item_text_color);
                    }
                    // Same mark rule as the other text rows.
                    Mark2 mark = anthologyInfoData.getMark();
                    if (mark == null || TextUtils.isEmpty(mark.text)) {
                        setMarkVisibility(8);
                    } else if (mark.range == null) {
                        setMarkVisibility(8);
                    } else if (!DetailUtil.hasBenefitTag(mark.range.benefitKey, mark.range.benefitValue)) {
                        setMarkVisibility(8);
                    } else {
                        setMarkVisibility(0);
                        MarkRenderer.renderMarkStyled(mark, this.markView, true);
                    }
                    // Corner rounding runs after the mark branch whenever a mark view exists, even
                    // if the mark was just hidden. The corner pattern matches NumberHolder:
                    // top-right and bottom-left only.
                    Drawable background = this.markView != null ? this.markView.getBackground() : null;
                    if (background instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
                        int radius = this.markView.getResources().getDimensionPixelSize(R.dimen.radius_secondary_medium);
                        gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, (float) radius, (float) radius, 0.0f, 0.0f, (float) radius, (float) radius});
                        this.markView.setBackground(gradientDrawable);
                    }
                    if (anthologyInfoData.getAction() != null) {
                        DetailViewUtils.trackClickReport(this.itemView, anthologyInfoData.getAction().getReport(), "all_tracker");
                    }
                }
            }
        }

        /**
         * Same stub handling as NumberHolder: inflate once on the first show request and look up
         * text_mark_id.
         */
        public final void setMarkVisibility(int visibility) {
            TextView textView = this.markView;
            if (textView != null) {
                textView.setVisibility(visibility);
            } else if (visibility != 8) {
                ((ViewStub) this.itemView.findViewById(R.id.mark_view_stub_id)).inflate();
                this.markView = (TextView) this.itemView.findViewById(R.id.text_mark_id);
            }
        }
    }

    /**
     * Common type for every holder built here. onBindViewHolder casts each holder to it, and the
     * empty bind and onActionChanged make those calls harmless for holders that do not override
     * them.
     */
    public class BaseAnthologyHolder extends RecyclerView.ViewHolder implements ActionStateListener {
        public BaseAnthologyHolder(View view) {
            super(view);
        }

        public void bind(ComponentItem componentItem, String selectedVid) {
        }

        @Override
        public void onActionChanged(String videoId, boolean changed) {
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Positions past the end return layoutMode. In mode 0 a type-10115 item gives 4, a
        // sales-type item gives 6 and anything else 0. In mode 2 a type-10115 item gives 4. In
        // every other mode each row gets layoutMode.
        if (this.items.size() > i) {
            ComponentItem componentItem = this.items.get(i);
            if (this.layoutMode == 0) {
                if (isHighlightItem(componentItem)) {
                    return 4;
                }
                // The highlight check comes first, so a type-10115 item that is also a sales type
                // still gets 4.
                if (componentItem != null && this.layoutMode == 0 && AnthologyActivityHelperProvider.INS.isSalesAnthologyType(componentItem, componentItem.getType())) {
                    return 6;
                }
            } else if (this.layoutMode == 2 && isHighlightItem(componentItem)) {
                return 4;
            }
        }
        return this.layoutMode;
    }

    /**
     * True only for a non-null item of type 10115 while layoutMode is 0 or 2. The flag i records
     * whether the item and mode qualify before the type is compared.
     */
    public final boolean isHighlightItem(ComponentItem componentItem) {
        int i;
        if (componentItem == null || (this.layoutMode != 0 && this.layoutMode != 2)) {
            i = 0;
        } else {
            i = 1;
        }
        if (i == 0 || 10115 != componentItem.getType()) {
            return false;
        }
        return true;
    }

    /**
     * Copies the given list's contents into items. The list must be non-null, since addAll throws
     * on null. No change notification is sent here, so the caller must refresh the adapter.
     */
    public void setItems(List<ComponentItem> list) {
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    public int getItemCount() {
        List<ComponentItem> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder returned by onCreateViewHolder extends BaseAnthologyHolder, so this cast
        // holds.
        BaseAnthologyHolder baseAnthologyHolder = (BaseAnthologyHolder) viewHolder;
        List<ComponentItem> list = this.items;
        if (list != null && i < list.size()) {
            ComponentItem componentItem = this.items.get(i);
            // The item is stored as the row's tag so onClick can recover it without a position
            // lookup. Resetting it on each bind keeps recycled rows pointing at their current
            // item.
            baseAnthologyHolder.itemView.setTag(componentItem);
            baseAnthologyHolder.itemView.setOnClickListener(this);
            baseAnthologyHolder.bind(componentItem, this.selectedVideoId);
            // Only labelled poster rows whose data has needPaid set to true start a lock check.
            // The action's value, or null without an action object, is passed with the holder to
            // PlayerUtils.checkLockState, and onActionChanged filters callbacks by that same
            // value.
            if ((baseAnthologyHolder instanceof LabelledPosterHolder) && componentItem != null && componentItem.getProperty() != null && componentItem.getProperty().getData() != null) {
                JSONObject data = componentItem.getProperty().getData();
                if (data.containsKey("needPaid") && data.getBooleanValue("needPaid")) {
                    JSONObject componentJson = MiscUtils.getComponentJson(componentItem, "action");
                    PlayerUtils.checkLockState(componentJson != null ? componentJson.getString("value") : null, baseAnthologyHolder);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is the item set in onBindViewHolder; with no listener set, the click is dropped.
        ItemClickListener itemClickListener = this.clickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick((ComponentItem) view.getTag(), view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(viewGroup.getContext());
        }
        if (i == 0) {
            return new NumberHolder(this.inflater.inflate(R.layout.half_simple_anthology_item_ly, viewGroup, false));
        }
        if (i == 1) {
            // Both poster holders inflate the same layout. The labelled one is used only when
            // playbackContext exists and its activity data passes isPugvOrPushPage or
            // isNcrPlayMode.
            if (this.playbackContext != null && (DetailUtil.isPugvOrPushPage(this.playbackContext.getActivityData()) || DetailUtil.isNcrPlayMode(this.playbackContext.getActivityData()))) {
                return new LabelledPosterHolder(this.inflater.inflate(R.layout.resource_yk_item_12_noleftmargin_more, viewGroup, false));
            }
            return new PosterHolder(this.inflater.inflate(R.layout.resource_yk_item_12_noleftmargin_more, viewGroup, false));
        } else if (i == 2) {
            return new SimpleTextHolder(this.inflater.inflate(R.layout.detail_base_half_text_anthology_item_ly, viewGroup, false));
        } else {
            if (i == 4) {
                return new NumManualHolder(this.inflater.inflate(R.layout.detail_base_half_anthology_num_manual_item_ly, viewGroup, false));
            }
            if (i == 5) {
                return new AudioHolder(this.inflater.inflate(R.layout.detail_base_half_anthology_audio_item_ly, viewGroup, false));
            }
            if (i == 6) {
                return new ActivityHolder(this.inflater.inflate(R.layout.half_activity_anthology_item_ly, viewGroup, false));
            }
            // View type 3, values above 6 and negative values all reach this PlayBackHolder
            // branch.
            return new PlayBackHolder(this.inflater.inflate(R.layout.detailbase_half_text_anthology_item_ly, viewGroup, false));
        }
    }
}
