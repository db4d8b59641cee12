/*
 * Lazily inflated prompt view that shows a channel's avatar, name and fan count with a subscribe
 * button, plus a top title and back button. initData2 inflates on first use, fills the widgets
 * from VideoUrlInfo, records the uid to subscribe and shows the view. Clicks go to the
 * SubscribePresenter: back always, subscribe only when clicks are allowed and uid is non-empty.
 * updateSubscribeState flips between two button areas for in-progress versus idle, and
 * setControlsVisible toggles the top controls. Both methods do nothing before inflation.
 */
package app.player.subscribe2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.logging.core.Logger2;
import app.util.time.TimeFormatter;
import app.netdata.model.NetRequestInfo;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.ImageLoadHelper;
import app.core.debug.api.config.DebugConfig;
import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

/**
 * 频道订阅引导的View
 */
public class ChannelSubscribeView extends LazyInflatedView implements BaseView<BasePresenter>,View.OnClickListener {

    /**
     * Set directly by each plugin constructor or through setPresenter; onClick calls it without a
     * null check, so it must be set before the view is shown.
     */
    public SubscribePresenter presenter;

    /**
     * 返回按钮
     */
    public View backBtnLayout = null;
    /**
     * 顶部的标题
     */
    public TextView topViewTitle = null;
    /**
     * 中心title
     */
    public TextView centerTitle = null;
    // 中心的区块
    public View centerLineLayout = null;
    /**
     * 中心的底部区块
     */
    public View centerBottomLayout = null;
    /**
     * 中心的头像
     */
    public ImageView avatar = null;

    public TextView bottomTitleFirst = null;
    /**
     * 中心的认证标识
     */
    public ImageView bottomTitleFirstImg = null;

    public TextView bottomTitleSecond = null;

    /**
     * 中心的订阅按钮区域
     */
    public View bottomBtnLayout = null;

    public TextView bottomBtn = null;
    /**
     * 中心的订阅按钮区域
     */
    public View bottomBtnLayoutFirst = null;
    /**
     * 中心的订阅按钮区域
     */
    public View bottomBtnLayoutSecond = null;

    public ImageView bottomImg = null;

    /**
     * Starts empty, so a subscribe tap before initData2 has found request info does nothing; it is
     * only replaced when requestInfo is non-null, otherwise the earlier value stays.
     */
    public String uid = "";

    /**
     * These action strings are compared with equals in updateSubscribeState; any other string,
     * null included, is handled like SUBSCRIBE_FAILED.
     */
    public final static String SUBSCRIBE_EXECUTE = "com.youku.action.SUBSCRIBE_EXECUTE";
    public final static String SUBSCRIBE_SUCCESS = "com.youku.action.SUBSCRIBE_SUCCESS";
    public final static String SUBSCRIBE_FAILED = "com.youku.action.SUBSCRIBE_FAILED";

    public ChannelSubscribeView(Context context, ViewProvider<ViewGroup> playerContext, String layerId, ViewPlaceholder viewStub) {
        super(context, playerContext, layerId, R.layout.channel_subscribe_view, viewStub);
    }

    public ChannelSubscribeView(Context context, ViewProvider<ViewGroup> playerContext, String layerId) {
        super(context, playerContext, layerId, R.layout.channel_subscribe_view);
    }

    @Override
    public void onInflate(View inflatedView) {
        backBtnLayout = inflatedView.findViewById(R.id.player_back_btn_layout);
        topViewTitle = (TextView) inflatedView.findViewById(R.id.player_top_view_title);
        centerTitle = (TextView) inflatedView.findViewById(R.id.player_fullscreen_center_title_txt);
        centerLineLayout = inflatedView.findViewById(R.id.player_fullscreen_center_line_layout);
        centerBottomLayout = inflatedView.findViewById(R.id.player_fullscreen_center_bottom_layout);
        avatar = (ImageView) inflatedView.findViewById(R.id.player_fullscreen_center_avatar);
        bottomTitleFirst = (TextView) inflatedView.findViewById(R.id.player_fullscreen_center_bottom_title_first);
        bottomTitleFirstImg = (ImageView) inflatedView.findViewById(R.id.player_fullscreen_center_bottom_title_first_img);
        bottomTitleSecond = (TextView) inflatedView.findViewById(R.id.player_fullscreen_center_bottom_title_second);
        bottomBtnLayout = inflatedView.findViewById(R.id.player_fullscreen_center_bottom_btn_layout);
        bottomBtn = (TextView) inflatedView.findViewById(R.id.player_fullscreen_center_bottom_btn);
        bottomBtnLayoutFirst = inflatedView.findViewById(R.id.player_fullscreen_center_bottom_btn_layout_first);
        bottomBtnLayoutSecond = inflatedView.findViewById(R.id.player_fullscreen_center_bottom_btn_layout_second);
        bottomImg = (ImageView) inflatedView.findViewById(R.id.player_fullscreen_center_bottom_img);

        // Only the back layout and the subscribe button layout get click handling; onClick tells
        // them apart by view id.
        backBtnLayout.setOnClickListener(this);
        bottomBtnLayout.setOnClickListener(this);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException if a presenter that is not a SubscribePresenter is
        // passed.
        this.presenter = (SubscribePresenter) presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.player_back_btn_layout) {
            presenter.onBackClick();
        } else if (id == R.id.player_fullscreen_center_bottom_btn_layout) {
            // When TimeFormatter.isClickAllowed returns false, the tap is dropped before any
            // logging or request.
            boolean isClickAllowed = TimeFormatter.isClickAllowed();
            if (!isClickAllowed) {
                return;
            }
            Logger2.logVerbose("ChannelSubscribeView", "doSubscribe().uid:" + uid);
            // An empty uid means no channel data was loaded, so no subscribe request is sent.
            if (!TextUtils.isEmpty(uid)){
                presenter.subscribe(uid);
            }
        }
    }

    /**
     * 填充数据并展示
     */
    public void initData2(boolean isFullScreen, VideoUrlInfo videoUrlInfo) {
        // Inflation must happen first: setControlsVisible returns early on an uninflated view, and
        // the widget fields below are null until onInflate runs.
        if (!isInflated) {
            inflate();
        }
        setControlsVisible(isFullScreen);
        if(DebugConfig.isDebug()) {
            Logger2.logVerbose("ChannelSubscribeView", "initData()");
        }
        // With null video info the view is still shown, but only with whatever its widgets already
        // held.
        if (videoUrlInfo != null) {
            centerTitle.setText(mContext.getString(R.string.player_subscribe_tips));
            bottomBtnLayout.getLayoutParams().width = (int) mContext.getResources()
                    .getDimension(R.dimen.player_fullscreen_center_bottom_subscribe_btn_width);
            bottomImg.setVisibility(View.VISIBLE);
            bottomBtn.setText(mContext.getString(R.string.player_fullscreen_center_bottom_subscribe_btn));

            bottomTitleFirstImg.setImageResource(R.drawable.user_certified_offline_icon);
            bottomBtnLayoutFirst.setVisibility(View.VISIBLE);

            // The center line block and the bottom block are both set to the same width.
            int width = (int) mContext.getResources().getDimension(R.dimen.player_small_center_line_layout_width);
            centerLineLayout.getLayoutParams().width = width;
            centerBottomLayout.getLayoutParams().width = width;
            centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                    .getDimension(R.dimen.player_small_center_title_txt_textsize));

            // videoUrlInfo.videoInfo is dereferenced without a check, so it must be non-null
            // whenever videoUrlInfo is; an empty title leaves the previous top title.
            if (!TextUtils.isEmpty(videoUrlInfo.videoInfo.getTitle())) {
                topViewTitle.setText(videoUrlInfo.videoInfo.getTitle());
            }
            NetRequestInfo  tempData =  videoUrlInfo.requestInfo;
            if(tempData  != null){
                // The request info fields supply the prompt data: protocol becomes the uid to
                // subscribe, host the avatar image source with a default placeholder, url the
                // first title line, and ip the number shown before the "粉丝" suffix.
                uid = tempData.protocol;
                ImageLoadHelper.loadImage(tempData.host,avatar,R.drawable.home_video_avatar_default_img);
                bottomTitleFirst.setText(tempData.url);
                bottomTitleSecond.setText(""+tempData.ip+"粉丝");
                if(!TextUtils.isEmpty("")){
                    ImageLoadHelper.loadImage("",bottomTitleFirstImg,0);
                }
            }

        }
        super.show();
    }


    public void setControlsVisible(boolean isVisible) {
        // Before inflation there are no widgets to change, so calls from screen-mode events that
        // arrive early are ignored.
        if (!isInflated) {
            return;
        }
        if (isVisible) {
            topViewTitle.setVisibility(View.VISIBLE);
            backBtnLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the title and back button in the
            // layout while hiding them.
            topViewTitle.setVisibility(View.INVISIBLE);
            backBtnLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 根据订阅状态切换按钮区域的显示
     */
    public void updateSubscribeState(String action) {
        // These fields are null until onInflate, so state updates that arrive before inflation are
        // ignored.
        if (bottomBtnLayoutFirst == null || bottomBtnLayoutSecond == null) {
            return;
        }
        // EXECUTE shows the second button area; success and every other action return to the
        // first, so a failed subscribe can be retried from the same button.
        if (SUBSCRIBE_EXECUTE.equals(action)) {
            bottomBtnLayoutFirst.setVisibility(View.GONE);
            bottomBtnLayoutSecond.setVisibility(View.VISIBLE);
        } else if (SUBSCRIBE_SUCCESS.equals(action)) {
            bottomBtnLayoutFirst.setVisibility(View.VISIBLE);
            bottomBtnLayoutSecond.setVisibility(View.GONE);
        } else {
            bottomBtnLayoutFirst.setVisibility(View.VISIBLE);
            bottomBtnLayoutSecond.setVisibility(View.GONE);
        }
    }
}
