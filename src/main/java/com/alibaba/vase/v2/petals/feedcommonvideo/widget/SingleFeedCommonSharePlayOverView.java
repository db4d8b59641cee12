/*
 * Builds the end-of-play overlay for a single feed video: a row of share buttons followed by a
 * replay button. setComponentDTO, called first by bindData, picks the component's first feed item
 * and sets itemChanged only when that item is a different object from the last one, and
 * updateShareInfo rebuilds the ShareInfo only while that flag is set. populateShareViews asks the
 * share SDK for web-share platforms, pads or trims that list, turns each platform that has a known
 * icon into a labelled TextView with a ShareClickListener, and appends a reusable replay view that
 * onClick forwards to the replay listener. shareTitles gathers the labels of the buttons actually
 * shown, and each population swaps in a fresh ButtonsLayoutListener.
 */
package com.alibaba.vase.v2.petals.feedcommonvideo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.vase.feedcommon.listeners.ButtonsLayoutListener;
import app.vase.feedcommon.listeners.ShareClickListener;
import app.main.feed.common.util.FeedUtils;
import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.share.model.platform.OpenPlatformInfo;
import ad.weex.share.sdk.action.ShareClickGuard;
import app.core.arch.model.ModuleComponent;
import app.context.ContextProvider;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.feed.player.util.FeedPlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareinterface.ShareInfo.SHARE_CONTENT_OUTPUT_TYPE;
import com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID;
import com.youku.share.sdk.shareinterface.ShareInfo.SHARE_SOURCE_ID;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SingleFeedCommonSharePlayOverView extends SingleFeedCommonOverView
        implements View.OnClickListener {

    /**
     * Found in onFinishInflate; emptied and refilled by each populateShareViews call, and when it
     * is null that call only refreshes shareInfo.
     */
    public LinearLayout shareContainer;
    /**
     * Reused builder, cleared at the start of each population and then appended with the label of
     * each button added, in order and with no separator.
     */
    public StringBuilder shareTitles = new StringBuilder();
    /**
     * Previous feed item, compared by reference in setComponentDTO to decide itemChanged.
     */
    public FeedItemValue lastFeedItem;
    public FeedItemValue feedItem;
    /**
     * Created lazily and then reused across items, so every field is overwritten on each rebuild.
     */
    public ShareInfo shareInfo;
    public ModuleComponent component;
    /**
     * Created once by populateShareViews and re-added after the share buttons on every later call,
     * since removeAllViews detaches it too.
     */
    public View replayView;
    /**
     * The listener currently on shareContainer, kept so the next population can detach it before
     * adding a new one.
     */
    private View.OnLayoutChangeListener buttonsLayoutListener;
    /**
     * Set by setComponentDTO and cleared by updateShareInfo; while false, updateShareInfo leaves
     * shareInfo untouched.
     */
    public boolean itemChanged;

    public SingleFeedCommonSharePlayOverView(Context context) {
        super(context);
    }

    public SingleFeedCommonSharePlayOverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleFeedCommonSharePlayOverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getView() {
        return this;
    }

    // Gives other classes access to the private getRealContext()
    public static Context realContextOf(SingleFeedCommonSharePlayOverView view) {
        return view.getRealContext();
    }

    /**
     * With a component, resolves to its page's activity; otherwise uses the view's context,
     * unwrapped to the activity context when that context is a ContextProvider. Every created view
     * and icon lookup goes through it.
     */
    private Context getRealContext(){
        if(component!=null){
            return component.getPageContext().getActivity();
        }else{
            Context ct = getContext();
            return ct instanceof ContextProvider ? ((ContextProvider)ct).getActivityContext() : ct;
        }
    }

    private List<OpenPlatformInfo> getSharePlatformInfo(){

        ArrayList<OpenPlatformInfo> mOpenPlatformInfoList;
        ShareClickGuard guard = new ShareClickGuard();
        // A failing or null SDK result becomes an empty list, so the padding below still yields a
        // copy-link and a more button.
        try {
            mOpenPlatformInfoList = guard.getOpenPlatformInfoList(SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB);
            if(mOpenPlatformInfoList == null){
                mOpenPlatformInfoList = new ArrayList<>();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            mOpenPlatformInfoList = new ArrayList<>();
        }
        // Ids collected up front so the padding checks below do not add a copy-link or more item
        // that the SDK already returned.
        ArrayList<SHARE_OPENPLATFORM_ID> platformIds = new ArrayList<>();
        for (OpenPlatformInfo info : mOpenPlatformInfoList) {
            platformIds.add(info.platform.openPlatformId);
        }

        // Pads short lists and caps long ones: empty gives [COPYLINK, OTHER]; one entry such as
        // [WEIXIN] gives [WEIXIN, COPYLINK, OTHER]; two entries such as [WEIBO, QQ] gain COPYLINK
        // for three; exactly three is left as is; four or more keep the first four.
        if (mOpenPlatformInfoList.size() <= 0) {
            mOpenPlatformInfoList.add(createCopyLinkItem());
            mOpenPlatformInfoList.add(createMoreItem());
        }else if (mOpenPlatformInfoList.size() <= 1) {
            if (!platformIds.contains(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_COPYLINK)) {
                mOpenPlatformInfoList.add(createCopyLinkItem());
            }
            if (!platformIds.contains(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_OTHER)) {
                mOpenPlatformInfoList.add(createMoreItem());
            }
        }else if (mOpenPlatformInfoList.size() == 2) {
            if (!platformIds.contains(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_COPYLINK)) {
                mOpenPlatformInfoList.add(createCopyLinkItem());
            }
        }else if (mOpenPlatformInfoList.size() >= 4) {
            // Copied into a new list because subList is only a view backed by the original list.
            mOpenPlatformInfoList = new ArrayList<>(mOpenPlatformInfoList.subList(0, 4));
        }
        return mOpenPlatformInfoList;
    }
    /**
     * Rebuilds shareInfo for the current item only when itemChanged is true, reading feedItem
     * directly, so setComponentDTO must have run with a non-null item first.
     */
    public final void updateShareInfo() {
        if(itemChanged) {
            if (this.shareInfo == null) {
                this.shareInfo = new ShareInfo();
            }
            this.shareInfo.sourceId = SHARE_SOURCE_ID.SHARE_SOURCE_ID_HOME_FEEDS;
            // The content id is the video id of the component's first item, the same id
            // createPlayLink uses.
            this.shareInfo.contentId = FeedUtils.getVidAt(component, 0);
            this.shareInfo.contentOutputType = SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
            this.shareInfo.title = feedItem.title;
            this.shareInfo.imageUrl = FeedUtils.getImageUrl(feedItem);
            // Prefers the item's own share link and falls back to a play-page URL built from the
            // video id when that link is null or empty.
            this.shareInfo.url = !TextUtils.isEmpty(feedItem.shareLink) ? feedItem.shareLink : createPlayLink();

            // Cleared so later calls for the same item skip the rebuild.
            itemChanged = false;
        }
    }


    /**
     * 复制链接在分享列表中的平台项
     *
     * @return 平台项
     */
    public final OpenPlatformInfo createCopyLinkItem() {
        String title = getResources().getString(R.string.yk_feed_base_discover_share_copy_lind);
        OpenPlatformInfo openPlatformInfo = new OpenPlatformInfo(OpenPlatformInfo.Platform.COPYLINK);
        openPlatformInfo.label = title;
        return openPlatformInfo;
    }

    /**
     * 更多在分享列表中的平台项
     *
     * @return 平台项
     */
    public final OpenPlatformInfo createMoreItem() {
        String title = getResources().getString(R.string.yk_feed_discover_full_screen_share_more);
        OpenPlatformInfo openPlatformInfo = new OpenPlatformInfo(OpenPlatformInfo.Platform.OTHER);
        openPlatformInfo.label = title;
        return openPlatformInfo;
    }

    private static final String PRE_DOMAIN = "http://v.video.example/";

    /**
     * 网址前缀
     */
    private static final String PRE_PLAY = PRE_DOMAIN + "v_show/id_";

    /**
     * Concatenates PRE_PLAY, the first item's video id and ".html"; for an id "abc" the link ends
     * in "id_abc.html". Logged only when debug is enabled.
     */
    public final String createPlayLink() {
        String link = MiscUtils.newStringBuilder(PRE_PLAY).append(FeedUtils.getVidAt(component, 0)).append(".html").toString();
        if(DebugConfig.isDebugEnabled()){
            Logger2.logVerbose("newfeed.SingleFeedCommonSharePlayOverView", MiscUtils.formatString("createPlayLink, url =",link));
        }
        return link;
    }

    public void populateShareViews() {
        // Runs before the container check, so shareInfo is current even when there is no container
        // to fill.
        updateShareInfo();
        if(shareContainer==null){
            return;
        }
        if(shareContainer.getChildCount()>0) {
            shareContainer.removeAllViews();
        }
        long timestamp = System.currentTimeMillis();
        // Reset here because the loop below appends only the labels of buttons that are really
        // added.
        shareTitles.delete(0, shareTitles.length());

        List<OpenPlatformInfo> sharePlatformInfo = getSharePlatformInfo();
        for (OpenPlatformInfo info : sharePlatformInfo) {
            View itemView = null;
            // Each platform becomes a single-line, centred TextView of fixed width with its icon
            // drawn above the text.
            TextView textView = new TextView(getRealContext());
            int width = DimenUtils.getPixelSize(getRealContext(), R.dimen.resource_size_55);
            textView.setWidth(width);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getPixelSize(getRealContext(), R.dimen.font_size_small1));
            textView.setCompoundDrawablePadding(DimenUtils.getPixelSize(getRealContext(), R.dimen.dim_5) );
            String title = info.label;
            // This label is shortened so it fits the one-line, fixed-width button.
            if ("微信朋友圈".equals(title)) {
                title = "朋友圈";
            }
            textView.setText(title);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(getResources().getColor(R.color.cw_1));
            textView.setGravity(Gravity.CENTER);
            int stringResId = 0;
            int drawableResId = 0;

            // The tag carries the platform id on the view.
            textView.setTag(info.platform.openPlatformId);
            // Chooses the icon per platform id; ids not listed, via default, keep drawableResId at
            // 0 and get no button.
            switch (info.platform.openPlatformId) {
                case SHARE_OPENPLATFORM_ID_WEIBO:
                    //新浪微博
                    stringResId = 0;
                    drawableResId = R.drawable.discover_feed_play_over_share_weibo;
                    break;
                case SHARE_OPENPLATFORM_ID_WEIXIN:
                    //微信好友
                    stringResId = R.string.yk_feed_base_discover_more_dialog_wechat;
                    drawableResId = R.drawable.discover_feed_play_over_share_wechat;
                    break;
                case SHARE_OPENPLATFORM_ID_WEIXINCIRCLE:
                    //朋友圈
                    stringResId = R.string.yk_feed_base_discover_more_dialog_friend;
                    drawableResId = R.drawable.discover_feed_play_over_share_wechat_circle;
                    break;
                case SHARE_OPENPLATFORM_ID_QQ:
                    //QQ好友
                    stringResId = 0;
                    drawableResId = R.drawable.discover_feed_play_over_share_qq;
                    break;
                case SHARE_OPENPLATFORM_ID_QQSPACE:
                    //QQ空间
                    stringResId = 0;
                    drawableResId = R.drawable.discover_feed_play_over_share_qq_space;
                    break;
                case SHARE_OPENPLATFORM_ID_COPYLINK:
                    //复制链接
                    stringResId = 0;
                    drawableResId = R.drawable.discover_feed_play_over_share_copylink;
                    break;
                case SHARE_OPENPLATFORM_ID_OTHER:
                    //更多
                    stringResId = R.string.yk_feed_discover_full_screen_share_more;
                    drawableResId = R.drawable.discover_feed_play_over_share_others;
                    break;
                case SHARE_OPENPLATFORM_ID_DINGDING:
                    //钉钉
                    stringResId = 0;
                    drawableResId = R.drawable.discover_feed_play_over_share_dingtalk;
                    break;
                case SHARE_OPENPLATFORM_ID_ALIPAY:
                    //支付宝
                    stringResId = 0;
                    drawableResId = R.drawable.discover_feed_play_over_share_alipay;
                    break;
                default:
                    break;
            }
            if (stringResId != 0) {
                // the label is resolved but not shown; the platform title stays on the view
                getResources().getString(stringResId);
            }
            // only platforms with an icon get a button
            if (drawableResId != 0) {
                Drawable icon = getRealContext().getResources().getDrawable(drawableResId);
                // The icon is drawn at a fixed square size from the 36 dimension.
                icon.setBounds(0, 0, getRealContext().getResources().getDimensionPixelSize(R.dimen.resource_size_36), getRealContext().getResources().getDimensionPixelSize(R.dimen.resource_size_36));
                textView.setCompoundDrawables(null, icon, null, null);
                itemView = textView;
            }

            // Platforms without an icon are skipped entirely: no view, no label in shareTitles and
            // no click listener.
            if (itemView == null) {
                continue;
            }
            shareContainer.addView(itemView);
            shareTitles.append(info.label);
            // Each button gets its own listener holding this view and its platform entry.
            itemView.setOnClickListener(new ShareClickListener(this, info));
        }
        // Built only on first use; later populations reuse the same view.
        if(replayView == null) {
            TextView textView = new TextView(getRealContext());
            int width = DimenUtils.getPixelSize(getRealContext(), R.dimen.resource_size_55);
            textView.setWidth(width);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getPixelSize(getRealContext(), R.dimen.font_size_small1));
            textView.setCompoundDrawablePadding(DimenUtils.getPixelSize(getRealContext(), R.dimen.dim_5));
            textView.setText("重播");
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(getResources().getColor(R.color.cw_1));
            textView.setGravity(Gravity.CENTER);
            Drawable icon = getRealContext().getResources().getDrawable(R.drawable.feed_multi_replay);
            icon.setBounds(0, 0, DimenUtils.getPixelSize(getRealContext(), R.dimen.resource_size_36), DimenUtils.getPixelSize(getRealContext(), R.dimen.resource_size_36));
            textView.setCompoundDrawables(null, icon, null, null);
            replayView = textView;
        }
        // Appended after the loop, so the replay button is always the last child of the container.
        replayView.setOnClickListener(this);
        shareContainer.addView(replayView);
        // Detaching the previous listener first keeps a single ButtonsLayoutListener on the
        // container across repeated populations.
        if (buttonsLayoutListener != null) {
            shareContainer.removeOnLayoutChangeListener(buttonsLayoutListener);
        }
        View.OnLayoutChangeListener listener = new ButtonsLayoutListener(this);
        buttonsLayoutListener = listener;
        shareContainer.addOnLayoutChangeListener(listener);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // shareContainer stays null if the layout lacks this id, which turns populateShareViews
        // into a share-info refresh only.
        shareContainer = (LinearLayout) findViewById(R.id.ll_movie_share_operator);

    }
    @Override
    public void  bindData(ModuleComponent componentDTO) {

        // Must come first so component, feedItem and itemChanged describe the new data before the
        // tracking below reads them.
        setComponentDTO(componentDTO);
        final String vId = FeedUtils.getVidAt(component, 0);
        // Reads feedItem directly, so the component's first item must exist.
        final String feedId = String.valueOf(feedItem.getType());
        final Map<String, String> feedParams = DebugModule.buildFeedParams(vId, feedId);
        // Share and replay tracking sit in separate try blocks so a failure in one does not skip
        // the other.
        try {
            if(shareContainer !=null) {
                //全屏分享
                FeedPlayerUtils.trackView(shareContainer, DebugModule.buildItemSpmParamsWith(feedItem, "endshare", null, "endshare", feedParams));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if(replayView !=null) {
                //重播点击统计
                FeedPlayerUtils.trackView(replayView, DebugModule.buildItemSpmParamsWith(feedItem, "endreplay", "video_" + FeedUtils.getVid(feedItem), "endreplay", feedParams));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the replay view is handled here; share buttons have their own ShareClickListener,
        // and nothing happens without a replay listener.
        if(v==replayView){
            if(replayClickListener!=null){
                replayClickListener.onReplayClick(v);
            }
        }
    }

    public void setComponentDTO(ModuleComponent componentDTO) {
        this.component = componentDTO;
        feedItem = FeedUtils.getFeedItemAt(component, 0);
        // Reference comparison: binding the same item object again leaves itemChanged false, so
        // shareInfo is not rebuilt.
        itemChanged =  feedItem != lastFeedItem;
        lastFeedItem = feedItem;
    }
}
