/*
 * Binds a list of StreamInfo quality options into RecyclerView rows and routes taps on those rows
 * back to listener interfaces. setData stores the list and checks whether any entry has a
 * backupTag. onCreateViewHolder inflates a car-mode or normal row and registers the adapter as the
 * click handler for the row, the info icon and the enhance label. onBindViewHolder picks the
 * title, subtitle, badge and info-icon visibility from the stream's code, then applies cache,
 * extra-description, style, layout and accessibility adjustments. The info icon's tag holds either
 * the row position or the fixed values 110 or 111, and onClick uses that tag to choose between the
 * VIP, info and description callbacks, while selectedPosition links binding and clicks to mark the
 * chosen row.
 */
package player.quality;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.player.detail.utils.DetailPlayerUtils;
import app.log3.Logger2;
import app.player.helpers.AxpSwitch;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.QualityUtils;
import app.player.helpers.StreamInfo;
import app.player.util3.PlayerUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player2.Player;
import app.evnelor.util.GpuSupport;
import video.prefs.VideoPreferences;
import app.room.service.ToastHelper;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.sr.manager.SRManager;

import java.util.HashMap;
import java.util.List;

/**
 * The adapter is also its own View.OnClickListener, so one onClick serves every clickable child
 * and tells them apart by view id and tag.
 */
public class QualityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "QualityAdapter";

    public Context context = null;
    public List<StreamInfo> items = null;
    /**
     * Descriptions indexed in step with items and appended in parentheses to a row's subtitle;
     * they are read only for positions below the list's size.
     */
    public List<String> extraDescs = null;
    public boolean mIsHBRLimitedTimeFree = false;
    public boolean mIsCinemaPassUser = false;
    /**
     * Per-position marks; a nonzero entry adds the local label to that row's subtitle, and
     * positions beyond the array's length count as unmarked.
     */
    public int[] mCacheFlag = null;
    /**
     * Index of the highlighted row, with -1 meaning none; onClick moves it and refreshes both the
     * old and the new row.
     */
    public int selectedPosition = -1;
    /**
     * Subtitle for the code 3 row; when empty, the fixed default text is shown instead.
     */
    public String mExtraInfo = "";
    public boolean mIsShowSchemeDesc = true;
    public boolean mIsShowFrameRate = false;
    public boolean mIsLightVipUser = false;
    public QualityListener listener = null;
    public VipClickListener mVipListener = null;
    public boolean isShowSuperResolution = true;
    /**
     * Number shown in parentheses instead of the extra description for streams whose code is 111.
     */
    public long pendingLength;
    public Player mPlayer;
    /**
     * Loaded from the asset font on the first bind and then reused for every title; if loading
     * fails it stays null and the layout's own font remains.
     */
    public Typeface typeface;
    /**
     * Set by setData when any stream has a non-empty backupTag; while true, onBindViewHolder skips
     * appending extra descriptions. setData only sets it and never clears it.
     */
    public boolean hasSubtitle = false;
    /**
     * Value 2 selects the half-panel layout: the info icon is hidden, the guideline sits at 0 and
     * the left padding comes from the half-panel dimension.
     */
    public final int layoutMode;

    /**
     * The inflater and label formatter are created once here; textHelper.init() runs before any
     * bind calls format on it.
     */
    public QualityAdapter(Context context, int layoutMode) {
        this.context = context;
        this.layoutMode = layoutMode;
        this.inflater = LayoutInflater.from(context);
        this.textHelper = new LabelFormatter();
        this.textHelper.init();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * True when the device passes isSRDevice and one of two paths holds: AxpSwitch is open and the
     * remote srtype is not 0, or AxpSwitch is closed, the GPU is supported and the player reports
     * a nonzero bitrate. For example, on an SR device with the switch closed, GPU support and
     * bitrate 0, the result is false. The remote value is read again on every call.
     */
    public boolean isSuperResolutionEnabled(){

        SRManager srManager = SRManager.getInstance();
        boolean isSuperResolutionStable = srManager.isSRDevice();
        boolean axp_isOpen = AxpSwitch.isOpen();

        // A missing key yields -1, which counts as supported because only 0 disables this path.
        int srType= app.core.platform.api.config.RemoteConfig.getInt("SuperResolutionConfig", "srtype", -1);
        boolean isSupportSuperResolution = isSuperResolutionStable && axp_isOpen && (srType != 0? true:false);

        boolean isSupportAdaptiveSuperres = false;
        // The second path needs the player's bitrate, so with no player it stays false.
        if(mPlayer!=null){
           int currentBitrate=mPlayer.getBitrate();
           boolean isAxpSwitchoff = isSuperResolutionStable && !axp_isOpen && GpuSupport.isSupported() && (currentBitrate!=0?true:false);
           isSupportAdaptiveSuperres = isAxpSwitchoff;
        }

        return isSupportAdaptiveSuperres|| isSupportSuperResolution;
    }

    /**
     * Empty or null text hides the view with GONE, which also removes its space; the previous text
     * is left in place but unseen.
     */
    public final void setTextOrHide(TextView tv, String s) {
        if (!TextUtils.isEmpty(s)) {
            tv.setText(s);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position tags let onClick find the item; for codes 99 and 3 the info icon's tag is
        // replaced below by 110 or 111.
        viewHolder.infoView.setTag(position);
        viewHolder.contentView.setSelected(this.selectedPosition == position);
        viewHolder.contentView.setTag(position);
        // Outside car mode the enhance label is hidden first, and only the code 1 branch can show
        // it again, so a recycled row does not keep it.
        if(!DeviceUtils.isCarMode()){
            viewHolder.enhanceView.setVisibility(View.GONE);
        }
        // Decides after the switch between the VIP and the normal text styles.
        boolean vipFlag = false;

        if (items != null && position < items.size()) {
            StreamInfo sd = items.get(position);

            String title = sd.name;
            String typeTag = QualityUtils.getQualityName(sd.code);
            String subTitle = sd.category;
            int sysTag = sd.order;
            String extra = sd.extra;
            int level = sd.level;
            int code = items.get(position).code;

            // level 为 1 的清晰度半透明显示
            if (level == 1) {
                viewHolder.contentView.setAlpha(0.5f);
            } else {
                viewHolder.contentView.setAlpha(1.0f);
            }

            // This automation tag is built from the formatted sourceValue; the default branch
            // overwrites it.
            PlayerUtils.setViewAutoTestTag(viewHolder.contentView, String.format("fullplayer.qxd_%s", textHelper.format(sd.sourceValue)));
            // The badge text starts as VIP and is replaced only in the code 57 and code 4
            // branches.
            String tag = "VIP";
            // Every code that sets vipFlag unconditionally here is listed in QualityCodes; other
            // codes reach the default branch, where the title text decides the style.
            switch (code) {
                case 57:
                    viewHolder.titleView.setText(title);
                    String slogan = sd.slogan;
                    setTextOrHide(viewHolder.subtitleView, TextUtils.isEmpty(slogan) ? "感官全开，帧藏热爱" : slogan);
                    viewHolder.infoView.setVisibility(View.VISIBLE);
                    viewHolder.infoView.setTag(position);
                    PlayerUtils.setViewAutoTestTag(viewHolder.infoView, "fullplayer.zhenxiang_explain");
                    // For pass users the badge is the pass label, or the limited-free label when
                    // mIsHBRLimitedTimeFree is set. Non-pass users see the limited-free label only
                    // when that flag is set, and VIP otherwise.
                    if (mIsCinemaPassUser) {
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("FirmPass",
                                    MiscUtils.newBuilder("mIsHBRLimitedTimeFree").append(mIsHBRLimitedTimeFree).toString());
                        }
                        if (!mIsHBRLimitedTimeFree) {
                            tag = "电影通";
                        } else {
                            tag = "限免";
                        }
                    } else if (mIsHBRLimitedTimeFree) {
                        tag = "限免";
                    }
                    // Non-empty extra text is joined to the badge with a middle dot.
                    if (!TextUtils.isEmpty(extra)) {
                        MiscUtils.setTextConcat3(tag, " · ", extra, viewHolder.markView);
                    } else {
                        viewHolder.markView.setText(tag);
                    }
                    viewHolder.markView.setVisibility(View.VISIBLE);
                    vipFlag = true;
                    break;
                case 99:
                    viewHolder.titleView.setText(typeTag);
                    viewHolder.subtitleView.setVisibility(View.GONE);
                    viewHolder.markView.setText("VIP");
                    viewHolder.markView.setVisibility(View.VISIBLE);
                    viewHolder.infoView.setVisibility(View.VISIBLE);
                    // Tag 110 makes onClick send this icon's taps to mVipListener instead of the
                    // item listener.
                    viewHolder.infoView.setTag(110);
                    PlayerUtils.setViewAutoTestTag(viewHolder.infoView, "fullplayer.dobly_explain");
                    vipFlag = true;
                    break;
                case 10:
                case 11:
                case 12:
                case 14:
                case 16:
                case 20:
                case 24:
                case 26:
                case 40:
                case 44:
                case 46:
                case 50:
                case 54:
                case 56:
                    viewHolder.titleView.setText(typeTag);
                    viewHolder.subtitleView.setVisibility(View.GONE);
                    // Extra text takes precedence over the frame-rate badge. Otherwise order 100
                    // or more gives 120, 55 to 65 gives 60, and 45 to 54 gives 50. For example,
                    // order 60 shows "VIP · 60帧", while order 70 shows only VIP, because 66 to 99
                    // fall in no range.
                    if (!TextUtils.isEmpty(extra)) {
                        MiscUtils.setTextConcat("VIP · ", extra, viewHolder.markView);
                    } else if (sysTag >= 100) {
                        viewHolder.markView.setText("VIP · 120帧");
                    } else if (sysTag >= 55 && sysTag <= 65) {
                        viewHolder.markView.setText("VIP · 60帧");
                    } else if (sysTag >= 45 && sysTag < 55) {
                        viewHolder.markView.setText("VIP · 50帧");
                    } else {
                        viewHolder.markView.setText("VIP");
                    }
                    viewHolder.markView.setVisibility(View.VISIBLE);

                    viewHolder.infoView.setVisibility(View.VISIBLE);
                    viewHolder.infoView.setTag(position);
                    PlayerUtils.setViewAutoTestTag(viewHolder.infoView, "fullplayer.hdr_explain");
                    vipFlag = true;
                    break;
                case 0:
                    viewHolder.infoView.setVisibility(View.GONE);
                    viewHolder.markView.setVisibility(View.GONE);
                    // The same order ranges add a frame-rate suffix to the subtitle, but only when
                    // mIsShowFrameRate is set.
                    if (mIsShowFrameRate) {
                        if (sysTag >=100) {
                            subTitle = MiscUtils.concat(subTitle, " 120帧");
                        } else if (sysTag >= 55 && sysTag <= 65) {
                            subTitle = MiscUtils.concat(subTitle, " 60帧");
                        } else if (sysTag >= 45 && sysTag < 55) {
                            subTitle = MiscUtils.concat(subTitle, " 50帧");
                        }
                    }
                    viewHolder.titleView.setText(typeTag);
                    setTextOrHide(viewHolder.subtitleView, subTitle);
                    break;
                case 3://智能选择清晰度
                    // The preference suffix appears only on the selected row, outside simple mode
                    // and with the quality preference on. The stored value "1" picks 省流优先, and any
                    // other value, null included, picks 高清优先.
                    if(!DeviceUtils.isSimpleMode() && position==selectedPosition && DeviceUtils.isQualityPreferenceOn()){
                        String quality_default = VideoPreferences.getAbrPref4g();
                        if("1".equals(quality_default)){
                            typeTag = MiscUtils.concat(typeTag, " · 省流优先");
                        }else{
                            typeTag = MiscUtils.concat(typeTag, " · 高清优先");
                        }
                    }
                    viewHolder.titleView.setText(typeTag);
                    subTitle = TextUtils.isEmpty(mExtraInfo) ? "智能选择清晰度" : mExtraInfo;
                    setTextOrHide(viewHolder.subtitleView, subTitle);
                    viewHolder.markView.setVisibility(View.GONE);
                    //Quality item view tag
                    viewHolder.infoView.setTag(111);
                    PlayerUtils.setViewAutoTestTag(viewHolder.infoView, "fullplayer.znsz_entry");

                    // mIsShowSchemeDesc alone decides whether this row's info icon shows.
                    if (mIsShowSchemeDesc) {
                        viewHolder.infoView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.infoView.setVisibility(View.GONE);
                    }
                    break;
                case 4: // 轻会员
                    viewHolder.titleView.setText(typeTag);
                    setTextOrHide(viewHolder.subtitleView, subTitle);
                    // Light-VIP users get their own badge text, and the frame-rate suffix is added
                    // only when mIsShowFrameRate is set.
                    if (mIsLightVipUser) {
                        tag = "轻会员";
                    }
                    if (mIsShowFrameRate) {
                        if (sysTag >= 100) {
                            MiscUtils.setTextConcat(tag, " · 120帧", viewHolder.markView);
                        } else if (sysTag >= 55 && sysTag <= 65) {
                            MiscUtils.setTextConcat(tag, " · 60帧", viewHolder.markView);
                        } else if (sysTag >= 45 && sysTag < 55) {
                            MiscUtils.setTextConcat(tag, " · 50帧", viewHolder.markView);
                        } else {
                            viewHolder.markView.setText(tag);
                        }
                    } else {
                        viewHolder.markView.setText(tag);
                    }
                    viewHolder.markView.setVisibility(View.VISIBLE);

                    viewHolder.infoView.setVisibility(View.GONE);
                    vipFlag = true;
                    break;
                case 1:
                    viewHolder.titleView.setText(typeTag);
                    setTextOrHide(viewHolder.subtitleView, subTitle);
                    viewHolder.infoView.setVisibility(View.GONE);
                    viewHolder.markView.setVisibility(View.GONE);
                    // The label's text follows isSuperResolutionEnabled. It shows only outside
                    // elder mode, on an SR device, for a non-VIP player and while
                    // isShowSuperResolution is set. Each time it shows, an exposure event is
                    // reported, so every rebind of this row reports again.
                    if (!DeviceUtils.isCarMode() && PlayerFeatureFlags.isQualityEnhanceShown()) {
                        String enhanceText = context.getResources().getString(isSuperResolutionEnabled() ?
                                R.string.auto_quality_info_change_quality_open : R.string.auto_quality_info_change_quality_close);
                        viewHolder.enhanceView.setText(enhanceText);
                        PlayerUtils.setViewAutoTestTag(viewHolder.enhanceView, "fullplayer.hzzq_entry");
                        SRManager srManager = SRManager.getInstance();
                        if (!ServiceFacade.isElderMode() && srManager.isSRDevice() && !PlayerUtils.isPlayerVip(mPlayer) && isShowSuperResolution) {
                            viewHolder.enhanceView.setVisibility(View.VISIBLE);
                            reportEnhanceClick(false);
                        }else{
                            viewHolder.enhanceView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 6:
                    viewHolder.titleView.setText(typeTag);
                    setTextOrHide(viewHolder.subtitleView, subTitle);
                    viewHolder.markView.setText("VIP");
                    viewHolder.markView.setVisibility(View.VISIBLE);
                    viewHolder.infoView.setVisibility(View.GONE);
                    vipFlag = true;
                    break;
                case 5:
                    viewHolder.titleView.setText(typeTag);
                    viewHolder.subtitleView.setVisibility(View.GONE);
                    viewHolder.infoView.setVisibility(View.GONE);
                    viewHolder.markView.setVisibility(View.GONE);
                    // 继续执行 default 分支
                default:
                    viewHolder.titleView.setText(title);
                    setTextOrHide(viewHolder.subtitleView, subTitle);

                    // With the high-definition VIP switch off, titles containing 蓝光 get the VIP
                    // style, and titles containing 标清 are rewritten to 标清 with 480P or 540P. With
                    // the switch on, titles containing 高清 get the VIP style and 标清 titles use the
                    // quality name. Any other title hides the subtitle.
                    if (!FeatureSwitch.isHighDefinitionVip()) {
                        if (title.contains("蓝光")) {
                            vipFlag = true;
                        } else if (title.contains("标清")) {
                            String typeTag_SD = MiscUtils.concat("标清 ",
                                    FeatureSwitch.useSd480p()?"480P":"540P");
                            viewHolder.titleView.setText(typeTag_SD);
                            vipFlag = false;
                        } else {
                            viewHolder.subtitleView.setVisibility(View.GONE);
                            vipFlag = false;
                        }
                    } else {
                        if (title.contains("高清")) {
                            vipFlag = true;
                        } else if (title.contains("标清")) {
                            viewHolder.titleView.setText(typeTag);
                            vipFlag = false;
                        } else {
                            viewHolder.subtitleView.setVisibility(View.GONE);
                            vipFlag = false;
                        }
                    }

                    // Overrides the automation tag set before the switch.
                    PlayerUtils.setViewAutoTestTag(viewHolder.contentView, "fullplayer.qxd_gaoqing");
                    viewHolder.markView.setVisibility(View.GONE);
                    viewHolder.infoView.setVisibility(View.GONE);
                    break;
            }

            // A cached row's subtitle becomes the local label, or gets it appended in parentheses;
            // for example "1080P" becomes "1080P(本地)".
            if (mCacheFlag != null && mCacheFlag.length > position && mCacheFlag[position] != 0) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, MiscUtils.concatInt("cached position", position));
                }
                if (TextUtils.isEmpty(subTitle)) {
                    subTitle = "本地";
                } else {
                    subTitle = MiscUtils.concat(subTitle, "(本地)");
                }
                setTextOrHide(viewHolder.subtitleView, subTitle);
            }
            // The extra description is appended outside simple mode, for rank above 0, when the
            // subtitle is not null and lacks the local label, the description is non-empty and no
            // stream had a backupTag. For code 111, pendingLength is shown instead, so "A" with 20
            // becomes "A(20)". setTextOrHide runs even when nothing was appended.
            if (!DeviceUtils.isSimpleMode() && position < extraDescs.size() && sd.rank > 0L) {
                if (subTitle != null && !subTitle.contains("本地")
                        && !TextUtils.isEmpty(extraDescs.get(position)) && !hasSubtitle) {
                    if (sd.code == 111) {
                        subTitle = MiscUtils.finishWithLong(MiscUtils.builderWith(subTitle, "("), pendingLength, ")");
                    } else {
                        subTitle = MiscUtils.finishWithString(MiscUtils.builderWith(subTitle, "("), extraDescs.get(position), ")");
                    }
                }
                setTextOrHide(viewHolder.subtitleView, subTitle);
            }
            // Level 1 rows never show the info icon, whatever the branch set.
            if (level == 1) {
                viewHolder.infoView.setVisibility(View.GONE);
            }
        }

        // Styles are applied after the switch. The subtitle size is set after them, and in car
        // mode the title and subtitle sizes are set after them as well, so an appearance's text
        // size does not stay in effect.
        if (vipFlag) {
            viewHolder.titleView.setTextAppearance(context, R.style.vip_list_item_title_style);
            viewHolder.subtitleView.setTextAppearance(context, R.style.vip_list_item_subtitle_style);
        }
        else {
            viewHolder.titleView.setTextAppearance(context, R.style.normal_list_item_title_style);
            viewHolder.subtitleView.setTextAppearance(context, R.style.normal_list_item_subtitle_style);
        }

        ViewUtils.setTextSize(viewHolder.subtitleView, DetailPlayerUtils.getDimensionPx(context, R.dimen.player_20px));
        //设置选中态
        viewHolder.contentView.setSelected(this.selectedPosition == position);

        // Titles use 29 dip in car mode and 19 otherwise, scaled by ViewUtils and truncated to an
        // int.
        viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                (int) ViewUtils.scaleSize(DeviceUtils.isCarMode() ? 29F : 19F));
        // If loading fails the stack trace is printed and typeface stays null, so the next bind
        // tries again.
        if (typeface == null && context != null) {
            try {
                typeface = FontUtils.createFromAsset(context.getAssets(), "Akrobat-Bold.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (typeface != null) {
            viewHolder.titleView.setTypeface(typeface);
        }
        if (DeviceUtils.isCarMode()) {
            viewHolder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
        }

        if (layoutMode == 2 && viewHolder.infoView != null) {// 半屏模式下隐藏infoView
            viewHolder.infoView.setVisibility(View.GONE);
        }

        // Outside car mode the guideline percent set here replaces the 0.45 that
        // onCreateViewHolder sets when super resolution is hidden. Only the left padding changes;
        // the other three sides are kept.
        if (!DeviceUtils.isCarMode()) {
            boolean layoutFlag = layoutMode == 2;
            if (viewHolder.guideline != null)
                viewHolder.guideline.setGuidelinePercent(layoutFlag ? 0.0f : 0.32f);
            if (viewHolder.contentView != null) {
                int leftMargin = layoutFlag ? viewHolder.contentView.getResources().getDimensionPixelSize(R.dimen.player_half_panel_vertical_left_margin) : 0;
                int paddingTop = viewHolder.contentView.getPaddingTop();
                int paddingRight = viewHolder.contentView.getPaddingRight();
                int paddingBottom = viewHolder.contentView.getPaddingBottom();
                viewHolder.contentView.setPadding(leftMargin, paddingTop, paddingRight, paddingBottom);
            }

        }

        // With accessibility on, the title is announced together with the badge, separated by two
        // spaces, whenever the badge is visible.
        if (DeviceUtils.isAccessibilityOn()) {
            if (viewHolder.markView != null) {
                boolean isMarkVisible = viewHolder.markView.getVisibility() == View.VISIBLE;
                CharSequence talkbackText = isMarkVisible ? viewHolder.titleView.getText() + "  " + viewHolder.markView.getText() : viewHolder.titleView.getText();
                viewHolder.titleView.setContentDescription(talkbackText);
                MultiScreenUtils.setAccessibilityEnabled(viewHolder.contentView, viewHolder.contentView.isSelected());
            }
            if (viewHolder.infoView != null) {
                viewHolder.infoView.setSelected(false);
                MultiScreenUtils.setAccessibilityLabel(viewHolder.infoView, "说明");
            }
        }
    }

    @Override
    public void onClick(final View v) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, MiscUtils.newBuilder("[onClick] tag : ").append(v.getTag()).toString());
        }

        if (v.getId() == R.id.quality_info) {
            // The tag is either a row position or one of the fixed values 110 or 111 set during
            // binding.
            Integer pos = (Integer) v.getTag();
            if (pos != null) {
                if (pos == 110) {
                    if (mVipListener != null) {
                        mVipListener.onVipInfoClick(v);
                    }
                } else if (pos == 111) {
                    if (listener != null) {
                        listener.onInfoClick(v);
                    }
                } else if (listener != null) {
                    listener.onDescClick(v);
                }
            }
        }
        else if (v.getId() == R.id.enhance_view) {
            // Enhance taps are handled only while the feature flag still reports the enhance
            // option as shown, and the report is sent even without a listener.
            if (PlayerFeatureFlags.isQualityEnhanceShown()) {
                if (listener != null) {
                    listener.onEnhanceClick(v);
                }
                reportEnhanceClick(true);
            }
        }else{
            // A level 1 row shows a toast with the item's tag instead of being selected. Without a
            // listener, nothing changes and selectedPosition stays where it was.
            Integer pos = (Integer)v.getTag();
            if (pos != null) {
                StreamInfo sd = items.get(pos);
                if (sd != null && sd.level == 1) {
                    ToastHelper.showToast(v.getContext(), sd.tag);
                } else {
                    if (listener != null) {
                        // The old row is refreshed before selectedPosition moves and the new row
                        // after, so both redraw their selected state; onItemClick is called before
                        // onSelectionDone.
                        notifyItemChanged(selectedPosition);
                        listener.onItemClick(v,(Integer) v.getTag());
                        listener.onSelectionDone();
                        selectedPosition = (Integer) v.getTag();
                        notifyItemChanged(selectedPosition);
                    }
                }
            }
        }
    }

    /**
     * Assigned in the constructor and reused for every row inflation.
     */
    public final LayoutInflater inflater;
    /**
     * Formats sourceValue into the per-row automation tag.
     */
    public final LabelFormatter textHelper;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(DeviceUtils.isCarMode() ?
                R.layout.quality_item_ly_carmode :
                R.layout.quality_item_ly, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.contentView.setOnClickListener(this);
        holder.infoView.setOnClickListener(this);
        if(!DeviceUtils.isCarMode()){
            holder.enhanceView.setOnClickListener(this);
        }
        if(!isShowSuperResolution){
            holder.guideline.setGuidelinePercent(0.45f);
        }else if(DeviceUtils.isCarMode()){
            holder.guideline.setGuidelinePercent(0.28f);
        }
        return holder;
    }

    /**
     * Sends event 2101 for a tap (isApply true) and 2201 when the label is shown during binding.
     * The spm value is picked from the current isSuperResolutionEnabled result.
     */
    public final void reportEnhanceClick(boolean isApply) {
        HashMap<String, String> properties = MiscUtils.mapOf("pageName", "page_playpage", "spm", isSuperResolutionEnabled() ?
                "a2h08.8165823.fullplayer.hzzq_open" : "a2h08.8165823.fullplayer.hzzq_close");
        ServiceFacade.utCustomEvent(PlayerUtHelper.getCurrentPageName2(), isApply ? 2101 : 2201, "", "", "", properties);
    }

    /**
     * Does not notify the RecyclerView, so callers must refresh it after setting data; a null list
     * gives zero rows.
     */
    public void setData(List<StreamInfo> items) {
        this.items = items;
        if (items != null) {
            for (StreamInfo info : items) {
                if (!TextUtils.isEmpty(info.backupTag)) {
                    hasSubtitle = true;
                    break;
                }
            }
        }
    }

    /**
     * Looks up the row's views. In car mode enhanceView stays null and the fixed sizes are not
     * applied.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View contentView;
        public Guideline guideline;
        public TextView titleView;
        public TextView subtitleView;
        public TextView markView;
        public View infoView;
        public TextView enhanceView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.item_content);
            guideline = (Guideline) itemView.findViewById(R.id.item_guideline);
            titleView = (TextView) itemView.findViewById(R.id.quality_title);
            subtitleView = (TextView) itemView.findViewById(R.id.quality_sub_title);
            markView = (TextView) itemView.findViewById(R.id.mark_tv);
            infoView = itemView.findViewById(R.id.quality_info);
            if(!DeviceUtils.isCarMode()){
                enhanceView = (TextView) itemView.findViewById(R.id.enhance_view);
                ViewUtils.setSize(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.getDimension(itemView.getContext(), R.dimen.resource_size_25));
                ViewUtils.setSize(markView, ViewGroup.LayoutParams.WRAP_CONTENT, DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.player_30px));
                ViewUtils.setSize(enhanceView, ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.getDimension(itemView.getContext(), R.dimen.resource_size_25));
                ViewUtils.adaptTextSize(markView);
                int infoViewSize = DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.player_44px);
                ViewUtils.setSize(infoView, infoViewSize, infoViewSize);
                ViewUtils.adaptTextSize(enhanceView);
            }
        }
    }

    /**
     * After a row is selected, onItemClick runs before onSelectionDone; onInfoClick serves the
     * tag-111 icon and onDescClick serves icons tagged with a position.
     */
    public interface QualityListener {
        void onInfoClick(View v);
        void onItemClick(View view, int position);
        void onEnhanceClick(View view);
        void onSelectionDone();
        void onDescClick(View v);
    }

    /**
     * Receives taps on the info icon tagged 110, which the code 99 row sets.
     */
    public interface VipClickListener {
        void onVipInfoClick(View view);
    }

}
