/*
 * Lists related people for a half-screen introduction card in a RecyclerView. The adapter reads
 * its public items list, inflates one star row per position and gives each holder the shared click
 * listener. Each holder fills the avatar, name, identity line, a special-status marker and a VIP
 * badge from its StarItem. On tap, the holder turns the item's action into navigation: a URL
 * opened through Nav, a half-screen web view, or a native jump. The click path relies on the
 * listener being the introduction card's StarClickListener, through which it reaches the page
 * context, a string builder pool and the presenter provider.
 */
package com.youku.newdetail.ui.scenes.halfscreen.halfcard.introduction;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.q0.u2.api.app.stream.ServiceFacade;
import base.app.common.api.device.DeviceUtils;
import app.detail.log.DetailLog;
import base.app.data.model.star.StarItem;
import detail.util.CommonUtil;
import base.app.detail.page.presenter.provider.DetailPresenterProvider;
import base.app.detail.page.scenes.halfscreen.card.introduction.IntroductionHalfScreenCard;
import detail.common.util.DetailViewUtils;
import base.app.detail.video.VideoInfo;
import base.image.loader.process.bitmap.HeadBitmapProcessor;
import base.lang.text.util.StringUtils;
import platform.ui.activity.HostActivity;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.List;

/**
 * 半屏卡－>相关影人适配器
 */
public class RelevantStarsHalfScreenAdapter extends RecyclerView.Adapter {
    /**
     * Set from outside, and a null value counts as empty. Nothing here calls notify after it
     * changes, so callers must do that themselves.
     */
    public List<StarItem> items;
    /**
     * Passed unchanged to each holder; the click code casts it to
     * IntroductionHalfScreenCard.StarClickListener.
     */
    public ItemClickListener listener;

    public RelevantStarsHalfScreenAdapter(Activity activity, ItemClickListener listener) {
        this.listener = listener;
        CommonUtil.screenWidthDp(activity);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.yk_detail_intro_half_screen_star_item_core, parent, false);
        // Every position uses the same row layout; viewType is never consulted.
        return new RelevantStarHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StarItem item = null;
        // A missing list or an out-of-range position binds null, which bind ignores, so the row
        // keeps whatever it showed before.
        if (items != null && position >= 0 && position < items.size()) {
            item = items.get(position);
        }
        ((RelevantStarHolder) holder).bind(item);
    }

    public static class RelevantStarHolder extends RecyclerView.ViewHolder {
        public TUrlImageView avatarView;
        public View baseItemView;
        public TUrlImageView vipBadgeView;
        public TextView nameView;
        public TextView identityView;
        /**
         * The item last bound. The click handler reads it at tap time rather than capturing it, so
         * a tap acts on the current binding.
         */
        public StarItem starItem;
        public ItemClickListener listener;
        public static final int viewType = 0;
        public ImageView superChatView;//超级地位

        public RelevantStarHolder(final View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read through the holder at tap time; if it is null, the tap
                    // does nothing.
                    ItemClickListener clickListener = RelevantStarHolder.this.listener;
                    if (null != clickListener) {
                        StarItem item = starItem;
                        IntroductionHalfScreenCard.StarClickListener starClickListener =
                                (IntroductionHalfScreenCard.StarClickListener) clickListener;
                        // Items without an action ignore the tap.
                        if (item.getAction() != null) {
                            VideoInfo nowPlayingVideo = starClickListener.card.pageContext.getNowPlayingVideo();
                            // Builds the target URL from the action value. For example, value
                            // a?x=1 with a non-full-screen jump and show id 42 becomes
                            // a?x=1&half=1&showid=42, using a builder from the card's pool. A
                            // full-screen jump keeps the value unchanged.
                            String url = item.getAction().getValue();
                            if (!item.fullScreenJump) {
                                url = StringUtils.concat(url, "&half=1");
                                if (!TextUtils.isEmpty(nowPlayingVideo.getShowId())) {
                                    url = starClickListener.card.builderPool.obtain().append(url).append("&showid=")
                                            .append(nowPlayingVideo.getShowId()).toString();
                                }
                            }
                            if (TextUtils.isEmpty(url) && item.getAction() != null) {
                                ReportBean report = item.getAction().getReport();
                                String spmAB = report.getSpmAB();
                                String spmC = report.getSpmC();
                                String spmD = report.getSpmD();
                                url = new StringBuilder().append(url).append("&spm_url=")
                                        .append(spmAB + "." + spmC + "." + spmD).toString();
                            }
                            // Dispatches on the action type, and an empty or unknown type does
                            // nothing. JUMP_TO_URL opens the composed url, and JUMP_TO_EXPAND_URL
                            // shows that url in a half-screen web view titled with the item title.
                            // JUMP_TO_NATIVE opens the raw action value, without the half and
                            // showid suffixes.
                            if (!TextUtils.isEmpty(item.getAction().getType())) {
                                String type = item.getAction().getType();
                                String jumpUrl = item.getAction().getValue();
                                if (type.equals("JUMP_TO_URL")) {
                                    if (!TextUtils.isEmpty(url)) {
                                        // Navigation failures are logged with the URL and
                                        // swallowed, so a bad link cannot throw out of the click
                                        // handler.
                                        try {
                                            HostActivity activity = starClickListener.card.pageContext.getActivity();
                                            new Nav(activity).k(url);
                                        } catch (Throwable e) {
                                            DetailLog.error("IntroductionHalfScreenCard",
                                                    StringUtils.concat("processJumpUrl error mTotalUrl =", url));
                                        }
                                    }
                                } else if (type.equals("JUMP_TO_EXPAND_URL")) {
                                    ((DetailPresenterProvider) starClickListener.card.detailContext.getPresenterProvider())
                                            .getHalfScreenPresenter()
                                            .showHalfScreenWebView(url, "default", item.getTitle());
                                } else if (type.equals("JUMP_TO_NATIVE") && !TextUtils.isEmpty(jumpUrl)) {
                                    try {
                                        HostActivity activity = starClickListener.card.pageContext.getActivity();
                                        new Nav(activity).k(jumpUrl);
                                    } catch (Throwable e) {
                                        DetailLog.error("IntroductionHalfScreenCard",
                                                StringUtils.concat("processJumpUrl error jumpUrl =", jumpUrl));
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // Looks up the row's views once per holder and sets their fixed text colours. The
            // avatar size is scaled by the system font scale, so it grows with larger text
            // settings.
            avatarView = itemView.findViewById(R.id.iv_head);
            baseItemView = itemView.findViewById(R.id.cl_item_base);
            vipBadgeView = itemView.findViewById(R.id.star_up_v_img);
            nameView = itemView.findViewById(R.id.tv_name);
            DetailViewUtils.setPrimaryInfoColor(nameView);
            identityView = itemView.findViewById(R.id.tv_identity);
            superChatView = itemView.findViewById(R.id.tv_super_chat);//超级地位
            DetailViewUtils.setTertiaryInfoColor(identityView);
            DetailViewUtils.scaleLayoutSize(avatarView, ServiceFacade.getFontScale());
        }

        /**
         * A null item leaves every view unchanged, and starItem keeps the previous item. Otherwise
         * each optional part is shown or hidden on every bind, so values from an earlier item do
         * not carry over.
         */
        public void bind(StarItem starItem) {
            if (starItem != null) {
                this.starItem = starItem;
                nameView.setText( starItem.getTitle());
                if (!TextUtils.isEmpty(this.starItem.identity)) {
                    identityView.setVisibility(View.VISIBLE);
                    identityView.setText(this.starItem.identity);
                } else {
                    identityView.setVisibility(View.GONE);
                }
                superChatView = itemView.findViewById(R.id.tv_super_chat);
                if (this.starItem.superChat){
                    superChatView.setVisibility(View.VISIBLE);
                }else {
                    superChatView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(this.starItem.vipBadgeUrl)) {
                    vipBadgeView.setImageUrl(this.starItem.vipBadgeUrl);
                    vipBadgeView.setVisibility(View.VISIBLE);
                } else {
                    vipBadgeView.setVisibility(View.GONE);
                }
                // Image and accessibility setup errors are printed and swallowed, so the click
                // report below is still attached.
                try {
                    // An empty avatar URL shows the default head drawable at once. Otherwise that
                    // drawable is the placeholder while the image loads, and HeadBitmapProcessor
                    // is applied to the loaded bitmap.
                    if (TextUtils.isEmpty(this.starItem.avatarUrl)) {
                        avatarView.setImageResource(R.drawable.detail_star_card_default_head);
                    } else {
                        avatarView.setPlaceHoldImageResId(R.drawable.detail_star_card_default_head);
                        avatarView.setImageUrl(this.starItem.avatarUrl, new PhenixOptions().bitmapProcessors(new HeadBitmapProcessor()));
                    }
                    // The content description is set only while accessibility is on. An empty
                    // title gives an empty description; otherwise the title is formatted into a
                    // fixed phrase.
                    if (null != baseItemView && DeviceUtils.isAccessibilityOn()) {
                        View descriptionView = baseItemView;
                        String title = this.starItem.getTitle();
                        if (descriptionView != null && DeviceUtils.isAccessibilityOn()) {
                            descriptionView.setContentDescription(!TextUtils.isEmpty(title)
                                    ? String.format("\u76f8\u5173\u63a8\u8350%s \u53cc\u51fb\u53ef\u8fdb\u5165", title) : "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Click reporting is attached only when the action carries a report bean.
                ActionBean actionBean = starItem.getAction();
                if (actionBean != null && actionBean.getReport()!=null) {
                    DetailViewUtils.trackClickReport(itemView, actionBean.getReport(), "all_tracker");
                }
            }
        }
    }

    public interface ItemClickListener {
    }
}
