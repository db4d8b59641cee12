/*
 * Binds one recommendation row in a half-screen list: a poster with marks and a score, a title, an
 * uploader line or a reason line with an optional action, counters for play or heat, danmu and
 * uploaders, and a selected state for the playing video. bind fills every view from the item's
 * relevant NewListItemData and stores the item in currentItem. onLockStateChanged later reads that
 * item to toggle the lock overlay on the UI thread. Counters are found by tag type through
 * findTagItem, and each panel is hidden when its text is empty so that recycled rows drop stale
 * values.
 */
package com.youku.newdetail.ui.scenes.halfscreen.halfcard.pugv;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.detail.api.listener.AnthologyActionListener;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.detail.halfscreen.playlist.ActionBeanClickListener;
import app.detail.halfscreen.playlist.ItemActionCallback;
import app.detail.halfscreen.playlist.PugvItemClickListener;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import detail.common.util.PosterLoadingView;
import app.discover.util.DiscoverUtil;
import app.core.detail.data.newlist.NewListItemData;
import app.core.resource.util.DimenUtils;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.log4.ViewUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.detail.dto.newlist.NewListItemValue;
import com.youku.newdetail.cms.card.newliststaggered.mvp.NewListStaggeredPresenter;
import com.youku.newdetail.ui.view.CustomerSuffixTextView;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.List;

public class HalfScreenItemViewHolder extends RecyclerView.ViewHolder implements AnthologyActionListener {

    public ItemActionCallback itemHelper;
    /**
     * Set by bind and read by onLockStateChanged. It keeps the last successfully bound item when
     * bind returns early.
     */
    public ComponentItem currentItem;
    public Context context;
    public YKImageView imageView;
    public YKTextView titleView;
    public YKTextView subTitleView;
    public YKTextView reasonView;
    public View reasonPanel;
    public YKIconFontTextView reasonActionView;
    public LinearLayout upUserPanel;
    public YKTextView upUserName;
    public YKCircleImageView upUserIcon;
    public YKTextView upUserInfo;
    public View hotPanel;
    public YKIconFontTextView hotImageView;
    public YKTextView hotTextView;
    public View countPanel;
    public YKIconFontTextView countImageView;
    public YKTextView countTextView;
    public View msgPanel;
    public YKIconFontTextView msgImageView;
    public CustomerSuffixTextView msgTextView;
    public View lockView;
    /**
     * Created over itemView. bind shows it for the playing row and hides it for every other row.
     */
    public PosterLoadingView lockHelper;

    public HalfScreenItemViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        imageView = itemView.findViewById(R.id.image_id);
        ImageView markView = itemView.findViewById(R.id.title_mark_id);
        titleView = itemView.findViewById(R.id.title_id);
        subTitleView = itemView.findViewById(R.id.sub_title_id);
        reasonView = itemView.findViewById(R.id.reason_id);
        reasonPanel = itemView.findViewById(R.id.reason_panel_id);
        reasonActionView = itemView.findViewById(R.id.reason_action_view_id);
        upUserPanel = itemView.findViewById(R.id.up_user_panel_id);
        upUserName = itemView.findViewById(R.id.up_user_name);
        upUserIcon = itemView.findViewById(R.id.up_user_icon);
        upUserInfo = itemView.findViewById(R.id.up_user_info);
        hotPanel = itemView.findViewById(R.id.hot_id);
        hotImageView = itemView.findViewById(R.id.hot_image_id);
        hotTextView = itemView.findViewById(R.id.hot_text_id);
        countPanel = itemView.findViewById(R.id.count_id);
        countImageView = itemView.findViewById(R.id.count_image_id);
        countTextView = itemView.findViewById(R.id.count_text_id);
        msgPanel = itemView.findViewById(R.id.msg_id);
        msgImageView = itemView.findViewById(R.id.msg_image_id);
        msgTextView = itemView.findViewById(R.id.msg_text_id);
        lockView = itemView.findViewById(R.id.yk_series_video_lock);
        lockHelper = new PosterLoadingView(itemView);
        // In large mode the poster grows by the font scale minus 0.1, but only when the layout
        // gives fixed positive sizes. The compound assignment truncates the float product back to
        // int, so a scale of 1.5 turns a 100-pixel width into about 140.
        if (ServiceFacade.isLargeMode() && imageView != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null && params.width > 0 && params.height > 0) {
                params.width *= ServiceFacade.getFontScale() - 0.1f;
                params.height *= ServiceFacade.getFontScale() - 0.1f;
                imageView.setLayoutParams(params);
            }
        }
    }

    public void bind(ComponentItem item, String playingVideoId) {
        NewListItemValue data = (NewListItemValue) item.getProperty();
        NewListItemData itemData = data.getRelevantItemData();
        // Without relevant data the method returns before touching any view, so the row keeps the
        // previous item's content and click listener.
        if (itemData == null) {
            return;
        }
        currentItem = item;
        // The listener is rebuilt on every bind so that it refers to this item, not the one the
        // holder showed before.
        this.itemView.setOnClickListener(new PugvItemClickListener(this, currentItem));
        // The item type is read here and checked later to choose the uploader-names mode.
        int style = item.getType();

        // Passed as the fallback colour to setTextColorByToken for the three counter icons.
        int tertiaryInfoColor = ContextCompat.getColor(context, R.color.ykn_quaternary_info);
        DetailViewUtils.setPrimaryInfoStatus(titleView, R.color.pic_and_title_text_color);
        DetailViewUtils.setTertiaryInfoColor(subTitleView);
        DetailViewUtils.setTextColorByToken(hotImageView, "ykn_tertiaryInfo", tertiaryInfoColor);
        DetailViewUtils.setTextColorByToken(countImageView, "ykn_tertiaryInfo", tertiaryInfoColor);
        DetailViewUtils.setTextColorByToken(msgImageView, "ykn_tertiaryInfo", tertiaryInfoColor);
        DetailViewUtils.setTertiaryInfoColor(hotTextView);
        DetailViewUtils.setTertiaryInfoColor(countTextView);
        DetailViewUtils.setTertiaryInfoColor(msgTextView);

        // Marks are cleared before renderMark so that a recycled poster loses its old badges.
        imageView.hideAll();
        MarkRenderer.renderMark(itemData.getMark(), imageView);

        DetailViewUtils.setPlaceholder(imageView);
        DetailUtils.loadImage(imageView, itemData.imageUrl);
        DetailUtils.applyCornerRadius(imageView);
        String rawScoreTest = itemData.scoreText;
        // The score overlay is drawn only when the score text is non-empty, together with its
        // unit.
        if (!TextUtils.isEmpty(rawScoreTest)) {
            DiscoverUtil.setScoreTextDefaultSize(imageView, rawScoreTest, itemData.scoreUnit);
        }
        // bindTitle sets the title and always returns an empty string, so tempSubTitle is empty in
        // the debug descriptions below.
        String tempSubTitle = bindTitle(itemData);
        String reasonText = null;
        NewListItemData.ReasonTip tip = itemData.reasonTip;
        // A tip with a non-empty name shows the uploader panel and hides the reason panel.
        // Otherwise the reason panel is shown instead, so the two are never visible together after
        // a bind.
        if (tip != null && !TextUtils.isEmpty(tip.name)) {
            upUserPanel.setVisibility(View.VISIBLE);
            reasonPanel.setVisibility(View.GONE);
            String upUserNameText = tip.name;
            String upUserInfoText = tip.getInfo();
            String upUserIconUrl = tip.avatarUrl;
            if (!TextUtils.isEmpty(upUserIconUrl)) {
                // The avatar is sized to a square of the resource_size_13 dimension in pixels.
                int size = DimenUtils.getPixelSize(upUserIcon.getContext(), R.dimen.resource_size_13);
                ViewUtils.setSize(upUserIcon, size, size);
                upUserIcon.setImageUrl(upUserIconUrl);
                upUserIcon.setVisibility(View.VISIBLE);
            } else {
                upUserIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(upUserNameText)) {
                upUserName.setText(upUserNameText);
            } else {
                upUserName.setText("");
            }
            if (!TextUtils.isEmpty(upUserInfoText)) {
                // A middle-dot separator is prefixed, so info "12 videos" becomes "· 12 videos".
                upUserInfoText = "· " + upUserInfoText;
                upUserInfo.setText(upUserInfoText);
                upUserInfo.setVisibility(View.VISIBLE);
            } else {
                upUserInfo.setVisibility(View.GONE);
            }

        } else {
            upUserPanel.setVisibility(View.GONE);
            reasonPanel.setVisibility(View.VISIBLE);
            ActionBean reasonActionBean = null;
            NewListItemData.ReasonAction action = itemData.reasonAction;
            if (action != null) {
                reasonText = action.text;
                // A missing or unparsable colour value falls back to the fixed ARGB 0xFFFF6F3B.
                // The action arrow takes the same colour only when the action carries a bean.
                Integer colorInteger = CommonUtil.parseColorOrNull(action.colorValue);
                if (colorInteger == null) {
                    colorInteger = 0xFFFF6F3B;
                }
                reasonView.setTextColor(colorInteger);
                reasonActionBean = action.actionBean;
                if (reasonActionBean != null) {
                    reasonActionView.setTextColor(colorInteger);
                }
            }
            View expView = reasonPanel;
            // Exposure is tracked on the whole reason panel, and only when the bean has a report.
            if (reasonActionBean != null && reasonActionBean.getReport() != null) {
                DetailViewUtils.trackExposeReport(expView, reasonActionBean.getReport(), "all_tracker");
            }
            // Without a bean the click listener is cleared, so a recycled panel does not fire the
            // previous item's action.
            if (reasonActionBean != null) {
                reasonActionView.setVisibility(View.VISIBLE);
                reasonPanel.setOnClickListener(new ActionBeanClickListener(this, reasonActionBean));
            } else {
                reasonActionView.setVisibility(View.GONE);
                reasonPanel.setOnClickListener(null);
            }
            reasonView.setText(reasonText);
        }
        List<NewListItemData.TagInfo> tags = itemData.tags;
        // bindHotCount also shows or hides the hot panel. Its returned text is reused here only
        // for the debug description.
        String hotText = bindHotCount(tags);
        // The danmu counter comes from the first DANMU tag. No such tag, or a tag with empty text,
        // hides the panel.
        NewListItemData.TagInfo tagInfo = findTagItem(tags, "DANMU");
        String countText = null;
        if (tagInfo != null) {
            countText = tagInfo.text;
        }

        if (TextUtils.isEmpty(countText)) {
            countPanel.setVisibility(View.GONE);
        } else {
            countPanel.setVisibility(View.VISIBLE);
            countTextView.setText(countText);
        }

        NewListItemData.TagInfo upuserTagInfo = findTagItem(itemData.tags, "UP_USER");
        String msgText = null;
        if (upuserTagInfo != null) {
            msgText = upuserTagInfo.text;
        }
        // For item type 12732 the UP_USER tag text is replaced by the joined uploader names. The
        // suffix is enabled only with more than one uploader and when the presenter's switch
        // allows it: three uploaders turn it on, one turns it off. Every other type turns it off,
        // because the text view is reused across rows.
        if (style == 12732) {
            msgText = NewListStaggeredPresenter.joinUploaderNames(itemData.uploaders);
            msgTextView.setCustomerSuffix("等");
            List<NewListItemData.UploaderInfo> uploaders = itemData.uploaders;
            int size = uploaders == null ? 0 : uploaders.size();
            msgTextView.suffixEnabled = (size > 1) && NewListStaggeredPresenter.isUploaderSuffixEnabled();
        } else {
            msgTextView.suffixEnabled = false;
        }
        if (TextUtils.isEmpty(msgText)) {
            msgPanel.setVisibility(View.GONE);
        } else {
            msgPanel.setVisibility(View.VISIBLE);
            msgTextView.setText(msgText);
        }

        DetailBaseItemValue baseValue = (DetailBaseItemValue) item.getProperty();
        // matchesAudioVid decides selection from the item, its video id (null when there is no
        // base value) and the playing id. A selected row gets a bold title and the loading
        // overlay.
        if (DetailUtil.matchesAudioVid(item, baseValue != null ? baseValue.getVideoId() : null, playingVideoId)) {
            titleView.setSelected(true);
            DetailViewUtils.setFakeBold(titleView, true);
            lockHelper.show();
        } else {
            titleView.setSelected(false);
            DetailViewUtils.setFakeBold(titleView, false);
            lockHelper.hide();
        }

        // This reads the same property as baseValue above. Click tracking is bound to the whole
        // row only when an action bean exists.
        DetailBaseItemValue baseData = (DetailBaseItemValue) item.getProperty();
        if (baseData != null) {
            View view = itemView;
            if (baseData.getActionBean() != null) {
                DetailViewUtils.trackClickReport(view, baseData.getActionBean().getReport(), "all_tracker");
            }
        }

        // Only in debug mode, accessibility descriptions are set for the title, reason, subtitle
        // and hot panel, and the danmu panel is hidden from accessibility.
        if (DeviceUtils.isDebugMode()) {
            DetailUtils.setTitleDescription(titleView, itemData.getTitle());
            DetailUtils.setLabelDescription(reasonView, reasonText);
            DetailUtils.setMarkedDescription(subTitleView, tempSubTitle);
            DetailUtils.setDescriptionIfAccessible(hotPanel, hotText);
            DetailUtils.hideFromAccessibility(countPanel);
        }

        // The lock overlay always starts hidden after a bind. Only onLockStateChanged can show it.
        if (lockView != null) {
            lockView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first tag whose tagType equals tagName. A null or empty list, or no match, gives
     * null. tagName is the receiver of equals, so a tag with a null type simply does not match.
     */
    public final NewListItemData.TagInfo findTagItem(List<NewListItemData.TagInfo> tagInfos, String tagName) {
        if (tagInfos == null || tagInfos.size() == 0) {
            return null;
        }
        for (NewListItemData.TagInfo info : tagInfos) {
            if (tagName.equals(info.tagType)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Prefers the first PLAY_VV tag and falls back to HEAT only when no PLAY_VV tag exists; the
     * icon text names heat or plays to match. A PLAY_VV tag with empty text hides the panel
     * instead of falling back, so tags [PLAY_VV "", HEAT "9k"] show nothing.
     */
    public final String bindHotCount(List<NewListItemData.TagInfo> tags) {
        NewListItemData.TagInfo tagInfo = findTagItem(tags, "PLAY_VV");
        boolean showHeat = false;
        if (tagInfo == null) {
            tagInfo = findTagItem(tags, "HEAT");
            showHeat = true;
        }
        String hotText = null;
        if (tagInfo != null) {
            hotText = tagInfo.text;
        }

        if (TextUtils.isEmpty(hotText)) {
            hotPanel.setVisibility(View.GONE);
        } else {
            String hotImageText = hotImageView.getResources().getString(showHeat ? R.string.new_list_component_heat : R.string.new_list_component_vv);
            hotImageView.setText(hotImageText);

            hotPanel.setVisibility(View.VISIBLE);
            hotTextView.setText(hotText);
        }
        return hotText;
    }

    public final String bindTitle(NewListItemData itemData) {
        titleView.setText(itemData.getTitle());
        return "";
    }

    @Override
    public void onLockStateChanged(final String videoId, final boolean locked) {
        // Acts only when the stored item's data has an "action" object whose "value" equals
        // videoId, so callbacks for other videos are ignored.
        if (currentItem != null && currentItem.getProperty() != null && currentItem.getProperty().getData() != null) {

            JSONObject actionData = currentItem.getProperty().getData().getJSONObject("action");
            if (actionData != null && TextUtils.equals(videoId, actionData.getString("value"))) {
                // The visibility change is posted through the page context's runOnUIThread, and
                // lockView is null-checked because the layout may lack it.
                currentItem.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lockView != null) {
                            lockView.setVisibility(locked ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        }
    }
}
