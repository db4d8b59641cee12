/*
 * Full-screen popup for the reader's "more" menu. The constructor inflates the container, cancel,
 * collect, comment, feedback and share row, and wires their clicks. bindFooter sets entry
 * visibility from the footer and ConfigManager.F, and builds one share button per channel. Clicks
 * are turned into ComicEvent codes for listener. showAtLocation reports exposures and slides the
 * container up. dismiss slides it down and closes the window only when that animation ends. Share
 * buttons call ShareProvider with a SharePopupCallback that dismisses the popup on refresh.
 */
package reader.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ali.comic.baseproject.data.entity.ComicEvent;
import com.ali.comic.baseproject.data.entity.ComicShareOpenPlatformInfo;
import com.ali.comic.baseproject.data.entity.ShareParam;
import com.ali.comic.baseproject.third.ConfigManager;
import com.ali.comic.sdk.data.entity.ComicFooterBean;
import com.ali.comic.sdk.ui.activity.ComicReaderActivity;
import com.ali.comic.sdk.ui.custom.TextWithIcon;
import com.hihonor.youku.video.R;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.comic.core.base.callback.ItemCallback;
import app.core.AppEnvironment;
import app.core.provider.PayConfig;
import app.comic.core.base.stats.ComicStatistics;
import app.comic.core.base.util.DensityUtil;
import app.share.bridge.provider.ShareProvider;
import app.share.h5.channel.platform.OpenPlatformInfo;
import ad.weex.share.sdk.action.ShareClickGuard;

public class MorePopupWindow extends PopupWindow implements View.OnClickListener {
    public Context context;
    public int layoutId = R.layout.comic_dialog_more;
    /**
     * Receives event 52 for collect, 105 for comment and 7 for feedback.
     */
    public ItemCallback listener;
    public ViewGroup container; // rl_container
    public Button cancelButton; // bt_cancel
    public TextWithIcon collectView; // twiv_collect
    public TextWithIcon commentView; // twiv_comment
    public TextWithIcon feedbackView; // twiv_feedback
    public HorizontalScrollView shareScroll; // share_horizontal_scroll
    public LinearLayout shareContent; // share_content_view
    /**
     * Set by bindFooter and read at click time. The comment click dereferences it unchecked, so
     * bindFooter must run before the popup can be clicked.
     */
    public ComicFooterBean footer;
    /**
     * Channel list built in bindFooter and reused to report share panel exposure.
     */
    public List<ComicShareOpenPlatformInfo> shareInfos;

    public MorePopupWindow(Context context) {
        super(context);
        this.context = context;
        // -1 is MATCH_PARENT, so the popup covers the screen and its dim background fills it.
        setWidth(-1);
        setHeight(-1);
        try {
            // private PopupWindow flag, set through reflection
            Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            field.setAccessible(true);
            field.set(this, Boolean.TRUE);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // 16 is SOFT_INPUT_ADJUST_RESIZE.
        setSoftInputMode(16);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this.context, R.color.comic_black_p_30)));
        View view = LayoutInflater.from(this.context).inflate(this.layoutId, null);
        setContentView(view);
        this.container = (ViewGroup) view.findViewById(R.id.rl_container);
        this.cancelButton = (Button) view.findViewById(R.id.bt_cancel);
        this.collectView = (TextWithIcon) view.findViewById(R.id.twiv_collect);
        this.commentView = (TextWithIcon) view.findViewById(R.id.twiv_comment);
        this.feedbackView = (TextWithIcon) view.findViewById(R.id.twiv_feedback);
        this.shareScroll = (HorizontalScrollView) view.findViewById(R.id.share_horizontal_scroll);
        this.shareContent = (LinearLayout) view.findViewById(R.id.share_content_view);
        // Taps on the container area dismiss the popup, like the cancel button.
        this.container.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.collectView.setOnClickListener(this);
        this.commentView.setOnClickListener(this);
        this.feedbackView.setOnClickListener(this);
    }

    public void bindFooter(ComicFooterBean comicFooterBean) {
        this.footer = comicFooterBean;
        // 8 is View.GONE. Comment and feedback show only when F() is true, a footer is present and
        // it has the matching item.
        this.commentView.setVisibility((!ConfigManager.F() || comicFooterBean == null || comicFooterBean.getCommentItem() == null) ? 8 : View.VISIBLE);
        this.feedbackView.setVisibility((!ConfigManager.F() || comicFooterBean == null || comicFooterBean.getFeedbackItem() == null) ? 8 : View.VISIBLE);
        // The child count check keeps the share row from being built twice when bindFooter is
        // called again. shareInfos is replaced only on that first build.
        if (ConfigManager.F() && comicFooterBean != null && this.shareContent.getChildCount() == 0) {
            PayConfig payConfig = AppEnvironment.getInstance().payConfig;
            if (payConfig != null) {
                ShareProvider shareProvider = (ShareProvider) payConfig;
                Objects.requireNonNull(shareProvider);
                // 8 is only the starting capacity; every returned channel is added.
                ArrayList<ComicShareOpenPlatformInfo> arrayList = new ArrayList<>(8);
                ArrayList<OpenPlatformInfo> openPlatformInfoList = new ShareClickGuard().getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB);
                if (openPlatformInfoList != null && !openPlatformInfoList.isEmpty()) {
                    Iterator<OpenPlatformInfo> it = openPlatformInfoList.iterator();
                    while (it.hasNext()) {
                        OpenPlatformInfo next = it.next();
                        ComicShareOpenPlatformInfo comicShareOpenPlatformInfo = new ComicShareOpenPlatformInfo();
                        comicShareOpenPlatformInfo.setChannelIcon(next.icon);
                        comicShareOpenPlatformInfo.setChannelName(next.name);
                        comicShareOpenPlatformInfo.setChannelId(next.id);
                        // The string form of the channel id is what the exposure report lists.
                        comicShareOpenPlatformInfo.setChannelIdStr(String.valueOf(next.id.getValue()));
                        arrayList.add(comicShareOpenPlatformInfo);
                    }
                }
                this.shareInfos = arrayList;
                // With no channels, no buttons are added and the scroll row keeps its layout
                // visibility.
                if (!arrayList.isEmpty()) {
                    for (ComicShareOpenPlatformInfo comicShareOpenPlatformInfo2 : this.shareInfos) {
                        View inflate = LayoutInflater.from(this.context).inflate(R.layout.reader_popup_share_item, null);
                        ((ImageView) inflate.findViewById(R.id.iv_icon)).setImageResource(comicShareOpenPlatformInfo2.getChannelIcon());
                        ((TextView) inflate.findViewById(R.id.tv_text)).setText(comicShareOpenPlatformInfo2.getChannelName());
                        // Each share button gets 18dp of padding on the left and right.
                        inflate.setPadding(DensityUtil.dpToPx(18), 0, DensityUtil.dpToPx(18), 0);
                        inflate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MorePopupWindow popup = MorePopupWindow.this;
                                // Each button captures its own channel id.
                                Object channelId = comicShareOpenPlatformInfo2.getChannelId();
                                ComicFooterBean comicFooterBean = popup.footer;
                                // The footer is read at click time, so a later bindFooter changes
                                // what gets shared. Nothing happens without a share item or
                                // payConfig.
                                if (!(comicFooterBean == null || comicFooterBean.getShareItem() == null)) {
                                    PayConfig payConfig = AppEnvironment.getInstance().payConfig;
                                    if (payConfig != null) {
                                        ShareParam shareParam = new ShareParam();
                                        shareParam.setTitleText(popup.footer.getShareItem().getTitle());
                                        shareParam.setDescriptionText(popup.footer.getShareItem().getDescrption());
                                        shareParam.setUrl(popup.footer.getShareItem().getShareUrl());
                                        shareParam.setImageUrl(popup.footer.getShareItem().getShareImage());
                                        // The chid value becomes the stat key that
                                        // SharePopupCallback dispatches on refresh.
                                        String str = (String) popup.footer.getShareItem().getReportExtend().getExtend().get("chid");
                                        // The popup's context must be an Activity for this cast.
                                        Activity activity = (Activity) popup.context;
                                        SharePopupCallback callback = new SharePopupCallback(popup, str);
                                        ((ShareProvider) payConfig).share(activity, shareParam, callback, channelId);
                                    }
                                }
                            }
                        });
                        this.shareContent.addView(inflate);
                    }
                    this.shareScroll.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setCollected(boolean isCollected) {
        // The "added" title is the default and is swapped when the comic is not collected.
        int i = R.string.comic_has_add_book_shelf;
        this.collectView.setSelect(isCollected);
        TextWithIcon textWithIcon = this.collectView;
        if (!isCollected) {
            i = R.string.comic_not_add_book_shelf;
        }
        textWithIcon.setTitle(this.context.getString(i));
    }

    @Override
    public void dismiss() {
        // The real window close waits until the slide-out animation ends.
        AnimatorListenerAdapter finishListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                MorePopupWindow.super.dismiss();
            }
        };
        // Height is 0 before the first layout, so 250dp is used instead.
        int height = this.container.getHeight();
        if (height == 0) {
            height = DensityUtil.dpToPx(250);
        }
        // The container slides down by its own height over 250 ms. DismissAnimatorListener then
        // closes the window and clears itself from the animator.
        this.container.animate().translationY((float) height).setListener(new DismissAnimatorListener(this, finishListener)).setDuration(250).start();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel and the container dismiss with animation. Collect reports a click, sends 52 and
        // dismisses. Feedback reports, sends 7 and dismisses. Any other id does nothing.
        if (id != R.id.bt_cancel) {
            if (id == R.id.rl_container) {
                dismiss();
            } else if (id != R.id.twiv_collect) {
                if (id != R.id.twiv_comment) {
                    if (id == R.id.twiv_feedback) {
                        ComicStatistics.reportClick(ComicReaderActivity.k2("more_proposal"));
                        ItemCallback itemCallback = this.listener;
                        if (itemCallback != null) {
                            itemCallback.onEvent(ComicEvent.obtainEmptyEvent(7));
                        }
                        dismiss();
                    }
                } else if (!TextUtils.isEmpty(this.footer.getCommendChapterId())) {
                    ComicStatistics.reportClick(ComicReaderActivity.k2("more_comment"));
                    // super.dismiss closes at once, skipping the slide-out, before event 105 is
                    // sent.
                    super.dismiss();
                    ItemCallback itemCallback = this.listener;
                    if (itemCallback != null) {
                        itemCallback.onEvent(ComicEvent.obtainEmptyEvent(105));
                    }
                }
            } else {
                ComicStatistics.reportClick(ComicReaderActivity.k2("more_collect"));
                ItemCallback itemCallback = this.listener;
                if (itemCallback != null) {
                    itemCallback.onEvent(ComicEvent.obtainEmptyEvent(52));
                }
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        super.showAtLocation(view, gravity, x, y);
        // An exposure is reported only for entries currently visible.
        if (collectView != null && collectView.getVisibility() == View.VISIBLE) {
            ComicStatistics.reportExposure(ComicReaderActivity.k2("more_collect"));
        }
        if (commentView != null && commentView.getVisibility() == View.VISIBLE) {
            ComicStatistics.reportExposure(ComicReaderActivity.k2("more_comment"));
        }
        if (feedbackView != null && feedbackView.getVisibility() == View.VISIBLE) {
            ComicStatistics.reportExposure(ComicReaderActivity.k2("more_proposal"));
        }
        // The spm value has one "a2h0f.8198486.sharepanel.<id>;" entry per channel. Channels "1"
        // and "2" give "a2h0f.8198486.sharepanel.1;a2h0f.8198486.sharepanel.2;".
        if (shareScroll != null && shareScroll.getVisibility() == View.VISIBLE && shareInfos != null && !shareInfos.isEmpty()) {
            HashMap hashMap = new HashMap(1);
            StringBuilder stringBuilder = new StringBuilder();
            for (ComicShareOpenPlatformInfo channelIdStr : shareInfos) {
                stringBuilder.append("a2h0f.8198486.sharepanel.");
                stringBuilder.append(channelIdStr.getChannelIdStr());
                stringBuilder.append(";");
            }
            String str = "spm";
            hashMap.put(str, stringBuilder.toString());
            ComicStatistics.reportCustom("page_share", 2201, "page_share_sharepannel", "47", hashMap);
        }
        // The container starts one height below its place and animates to 0 over 250 ms.
        // setListener(null) drops any dismiss listener still attached to the shared animator.
        if (this.container != null) {
            int height = this.container.getHeight();
            if (height == 0) {
                height = DensityUtil.dpToPx(250);
            }
            this.container.setTranslationY((float) height);
            this.container.animate().translationY(0.0f).setDuration(250).setListener(null).start();
        }
    }
}
