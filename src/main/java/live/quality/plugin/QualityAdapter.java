/*
 * Binds a list of LiveQualityInfo entries to RecyclerView rows and sends row clicks back to the
 * owning panel. Each clickable view in a row carries its adapter position as a tag, set in
 * onBindViewHolder and read back in onClick. A title or image click moves selectedIndex, redraws
 * the old and new rows, and asks the panel's SrPanelPresenter to select that index, so the
 * presenter field must hold an SrQualityPanel. Row width is either fixed or derived once from the
 * screen width. Each row's title, subtitle, VIP mark, text style and click tracking follow the
 * item's flags.
 */
package live.quality.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.live.dago.oneplayback.player.plugins.quality.CommonViewHolder;
import com.youku.live.dago.oneplayback.player.plugins.quality.LiveQualityInfo;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.live.ui.ScreenUtils;
import app.core.live.player.plugin.quality.panel.sr.contract.QualityPresenter;
import app.main.live.room.player.util.LiveUtils;
import app.media.live.playback.player.utils.DensityUtils;

public class QualityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Typeface typeface;
    public List<LiveQualityInfo> items;
    public Context context = null;
    public LayoutInflater inflater;
    /**
     * -1 means no row is selected; onClick replaces it with the tapped row's position.
     */
    public int selectedIndex = -1;
    public QualityPresenter presenter = null;
    public OPVideoInfo videoInfo;
    /**
     * -1 marks the width as not yet measured; onCreateViewHolder looks it up once and keeps any
     * later value, including 0.
     */
    public int screenWidth = -1;
    /**
     * When true every row is 135dp wide; when false the width is derived from screenWidth.
     */
    public boolean fixedItemWidth = true;

    public QualityAdapter(Context context) {
        this.items = new ArrayList();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getItemCount() {
        // A null list counts as empty.
        return this.items != null ? this.items.size() : 0;
    }

    public void onClick(View v) {
        Integer pos;
        if (v.getId() == R.id.quality_info) {
            // The tag is the position stored by onBindViewHolder; a view without one is ignored.
            pos = (Integer)v.getTag();
            if (pos != null) {
                int surfaceContentDescription = pos.intValue();
                // Tags 110 and 111 never reach onMoreClicked; any other position on this view goes
                // to the panel presenter's onMoreClicked. The casts throw ClassCastException if
                // presenter is not an SrQualityPanel.
                if (surfaceContentDescription != 110) {
                    if (surfaceContentDescription != 111) {
                        if (this.presenter != null) {
                            ((SrQualityPanel)this.presenter).presenter.onMoreClicked(v);
                        }
                    } else if (this.presenter != null) {
                        Objects.requireNonNull((SrQualityPanel)this.presenter);
                    }
                }
            }
        } else if ((Integer)v.getTag() != null && this.presenter != null) {
            // The previously selected row is redrawn first so it loses its selected look once
            // selectedIndex moves.
            this.notifyItemChanged(this.selectedIndex);
            ((SrQualityPanel)this.presenter).presenter.selectQuality((Integer)v.getTag());
            Objects.requireNonNull((SrQualityPanel)this.presenter);
            this.selectedIndex = (Integer)v.getTag();
            // Redraws the new row so onBindViewHolder marks it selected.
            this.notifyItemChanged(this.selectedIndex);
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.dago_quality_item_ly, parent, false);
        CommonViewHolder commonHolder = new CommonViewHolder(view);
        // All three views share this adapter as listener, and onClick tells them apart by view id.
        commonHolder.titleContent.setOnClickListener(this);
        commonHolder.qualityInfoContent.setOnClickListener(this);
        commonHolder.qualityImage.setOnClickListener(this);
        ViewGroup.LayoutParams lp = commonHolder.qualityInfoContent.getLayoutParams();
        if (lp != null) {
            if (this.fixedItemWidth) {
                // Only FrameLayout and LinearLayout params are resized; any other type keeps its
                // width.
                if (lp instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams)lp).width = DensityUtils.dp2px(135.0F);
                } else if (lp instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams)lp).width = DensityUtils.dp2px(135.0F);
                }
            } else {
                // The screen width is looked up only once and cached; the cast requires context to
                // be an Activity.
                if (this.screenWidth < 0) {
                    this.screenWidth = ScreenUtils.getScreenWidth((Activity)this.context);
                }

                // A width of 0 leaves the layout's own width in place.
                if (this.screenWidth > 0) {
                    // Width is 53% of the screen width minus 68dp. For example, a 1080px screen
                    // where 68dp is 204px gives (1080 - 204) * 0.53 = 464.28, truncated to 464px.
                    int width = (int)((this.screenWidth - DensityUtils.dp2px(68.0F)) * 0.53);
                    if (lp instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams)lp).width = width;
                    } else if (lp instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams)lp).width = width;
                    }
                }
            }
        }

        return commonHolder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonViewHolder) {
            CommonViewHolder commonHolder = (CommonViewHolder)holder;
            // Tags are set before the item checks, so clicks on a row report its position even
            // when binding stops early for a null item.
            commonHolder.qualityImage.setTag(position);
            commonHolder.titleContent.setSelected(this.selectedIndex == position);
            commonHolder.titleContent.setTag(position);
            commonHolder.qualityInfoContent.setTag(position);
            boolean isVip = false;
            // Set once an item is bound at this position; decides the title font below
            boolean hasItem = false;
            if (this.items != null && position < this.items.size()) {
                LiveQualityInfo dagoQuality = this.items.get(position);
                if (dagoQuality == null) {
                    // A null entry returns here, so the recycled view keeps the text, visibility
                    // and styles it was last bound with.
                    return;
                }

                String cdnId = dagoQuality.title;
                String subtitle = dagoQuality.subtitle;
                // For items with qualityInfo 1, an empty title or subtitle falls back to
                // getVodTitle or getVodSubtitle.
                if (dagoQuality.qualityInfo == 1) {
                    if (TextUtils.isEmpty(cdnId)) {
                        cdnId = dagoQuality.getVodTitle();
                    }

                    if (TextUtils.isEmpty(subtitle)) {
                        subtitle = dagoQuality.getVodSubtitle();
                    }
                }

                commonHolder.qualityTitle.setText(cdnId);
                // Subtitle, mark and image start hidden on every bind because views are recycled;
                // the flags below turn them back on.
                commonHolder.qualitySubTitle.setVisibility(View.GONE);
                commonHolder.markTv.setVisibility(View.GONE);
                commonHolder.qualityImage.setVisibility(View.GONE);
                // isHbr items show a remote icon and a fixed subtitle text.
                if (dagoQuality.isHbr) {
                    commonHolder.qualityImage.setVisibility(View.VISIBLE);
                    commonHolder.qualityImage.setTag(position);
                    commonHolder.qualityImage.setImageUrl("https://img.alicdn.com/imgextra/i2/O1CN01tTonsg1MtNcuu9Xd2_!!6000000001492-2-tps-66-66.png");
                    commonHolder.qualitySubTitle.setVisibility(View.VISIBLE);
                    commonHolder.qualitySubTitle.setText("感官全开 帧藏热爱");
                }


                // fps50 and isAbr each show the subtitle, using the item's subtitle or a default.
                // They run in order, so isAbr's text wins when both flags are set, and either one
                // replaces the isHbr text.
                if (dagoQuality.fps50) {
                    commonHolder.qualitySubTitle.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(subtitle)) {
                        commonHolder.qualitySubTitle.setText(subtitle);
                    } else {
                        commonHolder.qualitySubTitle.setText("50帧");
                    }
                }

                if (dagoQuality.isAbr) {
                    commonHolder.qualitySubTitle.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(subtitle)) {
                        commonHolder.qualitySubTitle.setText(subtitle);
                    } else {
                        commonHolder.qualitySubTitle.setText("智能选择清晰度");
                    }
                }

                // Member items get a VIP mark whose frame suffix prefers fps120 over fps50. An
                // item with both flags shows "VIP · 120帧".
                if (dagoQuality.memberQuality) {
                    isVip = true;
                    String markContent = "";
                    if ( dagoQuality.fps120) {
                        markContent = "VIP · " + 120 + "帧";
                    } else if ( dagoQuality.fps50) {
                        markContent = "VIP · " + 50 + "帧";
                    } else {
                        markContent = "VIP";
                    }

                    commonHolder.markTv.setText(markContent);
                    commonHolder.markTv.setVisibility(View.VISIBLE);
                }

                OPQuality qualitySource = dagoQuality.opQuality;
                // Click tracking is bound only when the title view, videoInfo and a quality source
                // all exist and both ids built from the quality code are non-empty.
                if (commonHolder.titleContent != null && this.videoInfo != null && qualitySource != null) {
                    String code = LiveUtils.qualityToCode(qualitySource);
                    String spm = LiveUtils.buildPrefixedIdAlt("fullplayer", code);
                    if (!TextUtils.isEmpty(spm)) {
                        String arg = LiveUtils.buildPrefixedId("fullplayer", code);
                        if (!TextUtils.isEmpty(arg)) {
                            LiveUtils.bindTracker(commonHolder.titleContent, LiveUtils.buildTrackParams(this.videoInfo, LiveUtils.nullToEmpty(spm), arg), "default_click_only");
                        }
                    }
                }

                // Reached only when the position is in range and the item is non-null.
                hasItem = true;
            }

            // Text appearance is reset on every bind so a recycled row does not keep the VIP
            // styling.
            if (isVip) {
                commonHolder.qualityTitle.setTextAppearance(this.context, R.style.dago_vip_list_item_title_style);
                commonHolder.qualitySubTitle.setTextAppearance(this.context, R.style.dago_vip_list_item_subtitle_style);
            } else {
                commonHolder.qualityTitle.setTextAppearance(this.context, R.style.dago_normal_list_item_title_style);
                commonHolder.qualitySubTitle.setTextAppearance(this.context, R.style.dago_normal_list_item_subtitle_style);
            }

            commonHolder.titleContent.setSelected(this.selectedIndex == position);
            // Bound items use 17dp text in the default typeface. Positions with no item, such as
            // position 3 in a list of size 3 or a null list, use 20dp text and the asset font.
            if (hasItem) {
                commonHolder.qualityTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
                commonHolder.qualityTitle.setTypeface((Typeface)null);
            } else {
                commonHolder.qualityTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                // The font is loaded from assets once and cached in typeface. If loading fails,
                // the stack trace is printed, typeface stays null, and the next such bind tries
                // again.
                if (this.typeface == null && this.context != null && this.typeface == null) {
                    try {
                        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "Akrobat-Bold.ttf");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Without a font the title keeps whatever typeface it already had.
                if (this.typeface != null) {
                    commonHolder.qualityTitle.setTypeface(this.typeface);
                }
            }


        }
    }
}
