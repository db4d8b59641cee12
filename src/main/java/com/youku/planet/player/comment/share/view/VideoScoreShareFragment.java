/*
 * Shows a card with a video's score, the user's rating and comment, a cover background and a QR
 * code, plus a row of share targets, and prepares a ShareInfo that points at a local image file.
 * onCreate obtains a ShareScoreViewModel, subscribes to its result and starts a load from either
 * fragment arguments or an origin URL; onCreateView builds the card inside a StateView that begins
 * in the loading state. Each result reaches onChanged, which switches the StateView, fills the
 * views, builds the ShareInfo and starts the background-image and QR loads through the shared
 * ReleaseCallback. That helper holds the share image path and a bitmap that onDestroy recycles.
 */
package com.youku.planet.player.comment.share.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import arch.render.WrappedLinearLayoutManager;
import detail.halfscreen.card.FragmentCallbackAdapter;
import app.core.device.api.util.DeviceUtils;
import app.cache.ui.BackgroundExecutor;
import app.emoji.bag.EmojiBagManager;
import app.core.flags.page.half.host.FragmentHost;
import app.core.flags.share.score.Engine;
import app.core.flags.share.score.card.data.ShareScoreData;
import app.core.flags.share.score.card.image.PowerManager2;
import app.core.flags.share.score.card.image.ReleaseCallback;
import app.core.flags.share.score.card.image.ShareImageLoadCallback;
import app.core.flags.share.score.card.image.ShareImageTask;
import app.core.flags.share.score.card.list.BaseActivity2;
import app.core.flags.share.score.card.list.NativeBridge;
import app.core.flags.share.score.card.list.ShareListItem;
import app.core.flags.share.score.card.model.ShareScoreResult;
import app.core.flags.share.score.card.model.ShareScoreViewModel;
import app.share.model.platform.OpenPlatformInfo;
import ad.weex.share.sdk.action.ShareClickGuard;
import app.core.theme.manager.ThemeManager4;
import app.media.image.loader.ImageLoader;
import app.media.image.loader.ImageRequest;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.planet.player.common.uiframework.BaseParam;
import com.youku.planet.player.common.uiframework.StateView;
import com.youku.planet.postcard.view.subview.score.VideoScoreView;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.uikit.report.ReportParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：视频评分分享页
 */
public class VideoScoreShareFragment extends Fragment implements Observer, View.OnClickListener, IShareCallback, NativeBridge, StateView.OnConfigStateViewListener, BaseActivity2.PowerQueryCallback, Engine {

    /**
     * Results arrive through its result LiveData, observed in onCreate; onClick reloads it from
     * the retry view.
     */
    public ShareScoreViewModel viewModel;
    public View shareScoreLayout;

    public StateView stateView;
    public View shareLayout;
    public TUrlImageView bgImage;
    public TUrlImageView coverImage;
    public TUrlImageView avatarImage;
    public TUrlImageView qrImage;
    public TUrlImageView logoImage;
    public TUrlImageView identityIcon;
    public TUrlImageView commentDetailImage;
    public TextView topScoreText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView userNameText;
    public TextView commentDetailText;
    public TextView userScoreTitle;
    public VideoScoreView videoScoreView;
    public VideoScoreView userScoreView;
    public View closeButton;
    public TextView qrTipText;
    public TUrlImageView avatarStubView;
    /**
     * Shared by the background loader and the QR task; keeps the share image path, reused across
     * results, and a bitmap recycled in onDestroy.
     */
    public ReleaseCallback shareImageHelper = new ReleaseCallback();

    public String videoId;
    public String showId;
    /**
     * 0 means score sharing; other values hide the score block and the user's score view. First
     * set in onCreate, then recomputed in onChanged from the loaded data.
     */
    public int shareType;
    /**
     * Chosen once in onCreate from shareType and reused for every ShareInfo built in onChanged.
     */
    public ShareInfo.SHARE_SOURCE_ID shareSource;
    public ShareInfo shareInfo;
    public ShareScoreData shareModel;
    public IShareManager shareManager;

    /**
     * Set by setCallback; when present, the close button hides its card instead of sending a
     * broadcast.
     */
    public FragmentHost listener;
    public View bottomContainer;

    public View topBgView;

    /**
     * Value shareType takes when the loaded data is not a score share.
     */
    public int defaultShareType = 1;

    @Override
    public void setCallback(FragmentHost host) {
        listener = host;
    }

    @Override
    public void onStateViewChanged(View view, StateView.State state) {
        // Failed and no-network views get this fragment as click listener, so a tap reaches
        // onClick, which reloads when the tapped view has the failed view's id.
        if (state == StateView.State.FAILED || state == StateView.State.NO_NETWORK) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Picks the black-style star icons under the black theme and the regular set otherwise; a null
     * view is ignored.
     */
    public final void applyScoreIcons(VideoScoreView scoreView) {
        if (scoreView == null) {
            return;
        }
        if (ThemeManager4.instance.isBlackStyle()) {
            scoreView.setIconResources(R.drawable.planet_score_icon_select_black, R.drawable.planet_score_icon_half_black, R.drawable.planet_score_icon_unselect_black);
        } else {
            scoreView.setIconResources(R.drawable.planet_score_icon_select, R.drawable.planet_score_icon_half, R.drawable.planet_score_icon_unselect);
        }
    }

    /**
     * Fills the horizontal share row: a local-save entry first, then the platforms the share
     * manager reports for web output, in the preset order of PowerManager2's id list. A tintColor
     * of 0 keeps the adapter's own tint.
     */
    public final void setupShareList(RecyclerView shareList, int tintColor) {
        shareManager = new ShareClickGuard();
        PowerManager2 powerManager = new PowerManager2();
        List<OpenPlatformInfo> systemPowers = shareManager.getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB);
        List<OpenPlatformInfo> realPowers = new ArrayList<>();
        if (systemPowers != null && systemPowers.size() != 0) {
            // 按预设顺序挑出系统支持的平台
            for (ShareInfo.SHARE_OPENPLATFORM_ID power : powerManager.platformIds) {
                OpenPlatformInfo e = null;
                for (OpenPlatformInfo i : systemPowers) {
                    if (i.platform.openPlatformId == power) {
                        e = i;
                        break;
                    }
                }
                if (e != null) {
                    realPowers.add(e);
                }
            }
        }
        ArrayList<ShareListItem> items = new ArrayList<>();
        // The local-save item always leads, even when no platform is available, with an undefined
        // platform id, a zero icon and an icon-font glyph.
        items.add(new ShareListItem(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_UNDEFINED, 0, getString(R.string.comment_share_score_local), R.string.icon_font_iconmianban_baocundaobendi));
        if (realPowers.size() > 0) {
            for (OpenPlatformInfo power : realPowers) {
                items.add(new ShareListItem(power.platform.openPlatformId, power.icon, power.label, 0));
            }
        }
        BaseActivity2 listAdapter = new BaseActivity2(getActivity());
        if (tintColor != 0) {
            listAdapter.tintColor = tintColor;
        }
        listAdapter.items = items;
        shareList.setAdapter(listAdapter);
        // Item clicks and power queries are routed back to this fragment.
        listAdapter.itemCallback = this;
        listAdapter.queryCallback = this;
    }

    @Override
    public void onChanged(Object data) {

        ShareScoreResult shareScoreResult = (ShareScoreResult)data;

        // Results that arrive before onCreateView has built stateView are dropped.
        if (shareScoreResult == null || stateView == null) {
            return;
        }
        // Status 2 shows the failed view and status 1 shows the content and binds data; any other
        // status leaves the current state, such as loading, unchanged.
        if (shareScoreResult.status == 2) {
            stateView.setState(StateView.State.FAILED);
        } else if (shareScoreResult.status == 1) {
            stateView.setState(StateView.State.SUCCESS);
            ShareScoreData model = shareScoreResult.data;
            // Success without data shows the card with whatever it held before, and shareModel and
            // shareInfo keep their previous values.
            if (model == null) {
                return;
            }
            shareModel = model;
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.sourceId = shareSource;
            shareInfo.outputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_IMAGE;
            shareInfo.title = model.shareTitle;
            ReleaseCallback pathHelper = shareImageHelper;
            if (TextUtils.isEmpty(pathHelper.imagePath)) {
                pathHelper.imagePath = ReleaseCallback.buildFilePath("share_score.jpg");
            }
            shareInfo.imageUrl = "file://" + pathHelper.imagePath;
            shareInfo.url = model.shareUrl;
            this.shareInfo = shareInfo;
            // Example: scoreShare true gives 0; false gives defaultShareType, 1, which also hides
            // userScoreView below.
            shareType = shareModel.scoreShare ? 0 : defaultShareType;
            coverImage.asyncSetImageUrl(model.coverUrl);
            avatarImage.asyncSetImageUrl(model.avatarUrl);
            // The top score block needs both score-share mode and non-empty score text.
            if (shareType == 0 && !TextUtils.isEmpty(model.scoreText)) {
                shareScoreLayout.setVisibility(View.VISIBLE);
            } else {
                shareScoreLayout.setVisibility(View.GONE);
            }
            topScoreText.setText(model.scoreText);
            applyScoreIcons(videoScoreView);
            videoScoreView.setProgress(model.videoScore);
            titleText.setText(model.title);
            if (TextUtils.isEmpty(model.subtitle)) {
                subtitleText.setVisibility(View.GONE);
            } else {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(model.subtitle);
            }
            userNameText.setText(model.userName);
            // The view is hidden when the comment text is empty, but the text is still passed
            // through the emoji setter.
            commentDetailText.setVisibility(TextUtils.isEmpty(model.commentText) ? View.GONE : View.VISIBLE);
            EmojiBagManager.getInstance().setText(commentDetailText, model.commentText);
            // This only hides the view; for other share types its visibility is left as it was.
            if (shareType == defaultShareType) {
                userScoreView.setVisibility(View.GONE);
            }
            applyScoreIcons(userScoreView);
            userScoreView.setProgress(model.userScore);
            if (!TextUtils.isEmpty(model.identityIconUrl)) {
                identityIcon.asyncSetImageUrl(model.identityIconUrl);
            }
            // A fixed image is loaded into the stub only when the model asks for it.
            if (model.showAvatarStub) {
                avatarStubView.setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01lvKEWH25juBJIuLk8_!!6000000007563-2-tps-48-39.png");
            }
            if (TextUtils.isEmpty(model.commentImageUrl)) {
                commentDetailImage.setVisibility(View.GONE);
            } else {
                commentDetailImage.setVisibility(View.VISIBLE);
                commentDetailImage.asyncSetImageUrl(model.commentImageUrl);
            }
            if (!TextUtils.isEmpty(model.userScoreTitle)) {
                userScoreTitle.setText(model.userScoreTitle);
            }
            // 按屏幕比例加载背景图
            ReleaseCallback bgHelper = shareImageHelper;
            String coverUrl = model.coverUrl;
            TUrlImageView bgView = bgImage;
            // The background needs both a cover URL and the view; without either it is simply not
            // loaded.
            if (!TextUtils.isEmpty(coverUrl) && bgView != null) {
                int screenWidth = DeviceUtils.getScreenWidth();
                // The background is requested 100 pixels wide with the screen's height-to-width
                // ratio: on a 1080 by 2340 screen, 2340 * 100 / 1080 truncates to 216.
                int height = DeviceUtils.getScreenHeight() * 100 / screenWidth;
                String finalImageUrl = PhenixUtil.getInstance.getFinalImageUrl(coverUrl, 100, height);
                ImageRequest request = ImageLoader.getInstance().load(finalImageUrl);
                request.setSize(null, 100, height);
                // The callback receives the shared helper and the target view, so the loaded
                // background is handled through the same helper the QR task uses.
                request.listener = new ShareImageLoadCallback(bgHelper, bgView);
                request.fetch();
            }
            // 异步生成二维码图
            ReleaseCallback qrHelper = shareImageHelper;
            String qrCodeUrl = model.qrCodeUrl;
            TUrlImageView qrView = qrImage;
            if (!TextUtils.isEmpty(qrCodeUrl) && qrView != null) {
                // The QR image is produced by ShareImageTask on the background executor rather
                // than on the main thread.
                BackgroundExecutor.execute(new ShareImageTask(qrHelper, qrCodeUrl, qrView));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Close uses the host's card animation when a host is set, which assumes that host is a
        // FragmentCallbackAdapter; without a host it sends a local broadcast with a fixed close
        // action.
        if (v.getId() == R.id.image_close) {
            if (listener != null) {
                ((FragmentCallbackAdapter) listener).card.hideAnimated(true);
            } else {
                Intent intent = new Intent("com.ali.youku.planet.action.close.top.half_page");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        } else if (v.getId() == R.id.loadingview_failed) {
            viewModel.load();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mirrors the checks ViewModelProvider makes itself, failing fast when the fragment has no
        // activity or application.
        Activity activity = this.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }

        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet "
                    + "attached to Application. You can't request ViewModel before onCreate call.");
        }
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);

        // 获取Fragment的ViewModelStore
        ViewModelStore viewModelStore = this.getViewModelStore();
        String canonicalName = ShareScoreViewModel.class.getCanonicalName();
        if (canonicalName != null) {
            // The default key prefix plus the canonical class name is the key
            // ViewModelProvider.get(Class) uses, so the same instance is returned from this
            // fragment's store.
            final String INTERNAL_DESCRIPTOR = "androidx.lifecycle.ViewModelProvider.DefaultKey:";
            String key = INTERNAL_DESCRIPTOR + canonicalName;
            ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(key, ShareScoreViewModel.class);

            this.viewModel = (ShareScoreViewModel) viewModel;
            // 订阅
            this.viewModel.result.observe(this, this);

        } else {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        // Arguments come in two forms: plain bundle strings, or an origin_url read through
        // BaseParam; a comment id loads by comment, otherwise the load uses object id, type and
        // video id.
        try {
            Bundle params = this.getArguments();
            if (params != null) {
                String originUrl = params.getString("origin_url");
                if (TextUtils.isEmpty(originUrl)) {
                    String commentId = params.getString("commentId");
                    String objectId = params.getString("objectId");
                    int objectType = 1;
                    try {
                        // A missing or non-numeric objectType throws here and is caught, leaving
                        // the default 1.
                        objectType = Integer.valueOf(params.getString("objectType"));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    String videoId = params.getString("videoId");
                    params.getString("appKey");
                    // Without a comment id the view model is loaded by object id, type and video
                    // id; shareType is not touched in this branch and stays 0.
                    if (TextUtils.isEmpty(commentId)) {
                        this.showId = objectId;
                        this.videoId = videoId;
                        viewModel.objectId = objectId;
                        viewModel.objectType = objectType;
                        viewModel.videoId = videoId;
                        viewModel.load();
                    } else {
                        viewModel.loadByComment(commentId);
                        this.showId = objectId;
                        this.videoId = videoId;
                    }
                } else {
                    Uri uri = Uri.parse(originUrl);
                    BaseParam baseParam = new BaseParam(uri);
                    baseParam.getString("appKey", "");
                    String objectId = baseParam.getString("objectId", "");
                    this.showId = objectId;
                    String videoId = baseParam.getString("videoId", "");
                    this.videoId = videoId;
                    String commentId = baseParam.getString("commentId", "");
                    if (!TextUtils.isEmpty(commentId)) {
                        viewModel.loadByComment(commentId);
                        // Only the URL form with a comment id takes shareType from the link,
                        // defaulting to 0.
                        shareType = baseParam.getInt("shareType", 0);
                    } else {
                        int objectType = baseParam.getInt("objectType", 1);
                        viewModel.objectId = objectId;
                        viewModel.objectType = objectType;
                        viewModel.videoId = videoId;
                        viewModel.load();
                        shareType = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: shareType 0 gives the grade-share source; a link with shareType=1 gives the
        // comment source.
        if (shareType == 0) {
            shareSource = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_GRADESHARE;
        } else {
            shareSource = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_COMMENT;
        }

        // Reports the page exposure with the video and show ids, which are null or empty when the
        // arguments did not supply them.
        new ReportParams("page_playpage").withPageNameArg1("_intro_scoreshare").
                withSpmAB("a2h08.8165823").withSpmCD("intro.scoreshare").
                append("video_id", videoId).append("show_id", showId).report(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Theme colors are read up front but applied only when the style theme is active.
        final int primaryBackground = ThemeManager.getInstance().getColor("ykn_primaryBackground", "cw_1");
        final int secondaryBackground = ThemeManager.getInstance().getColor("ykn_secondaryBackground", "cw_1");
        final int primaryInfo = ThemeManager.getInstance().getColor("ykn_primaryInfo", "cw_1");
        final int secondaryInfo = ThemeManager.getInstance().getColor("ykn_secondaryInfo", "cw_1");
        final int tertiaryInfo = ThemeManager.getInstance().getColor("ykn_tertiaryInfo", "cw_1");

        View rootView = inflater.inflate(R.layout.comment_share_layout, container, false /**是否attachToRoot*/);
        shareLayout = rootView.findViewById(R.id.layout_share);
        avatarStubView = rootView.findViewById(R.id.id_avator_stub_view);
        bgImage = rootView.findViewById(R.id.image_bg);
        coverImage = rootView.findViewById(R.id.image_cover);
        avatarImage = rootView.findViewById(R.id.image_avator);
        qrImage = rootView.findViewById(R.id.image_qr);
        logoImage = rootView.findViewById(R.id.image_logo);
        closeButton = rootView.findViewById(R.id.image_close);
        // The logo is a fixed remote image, loaded as soon as the view exists.
        logoImage.asyncSetImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01Z93uCm1WgENasbN8y_!!6000000002817-2-tps-192-42.png");
        topScoreText = rootView.findViewById(R.id.text_top_score);
        titleText = rootView.findViewById(R.id.text_title);
        subtitleText = rootView.findViewById(R.id.text_subtitle);
        userNameText = rootView.findViewById(R.id.text_user_name);
        commentDetailText = rootView.findViewById(R.id.text_comment_detail);
        videoScoreView = rootView.findViewById(R.id.video_score_view);
        userScoreView = rootView.findViewById(R.id.user_score_view);
        userScoreTitle = rootView.findViewById(R.id.text_user_score_title);
        closeButton.setOnClickListener(this);
        RecyclerView shareList = rootView.findViewById(R.id.share_list);
        // Horizontal and not reversed, so share targets run from start to end in list order.
        WrappedLinearLayoutManager layoutManager = new WrappedLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false/**是否翻转*/);
        shareList.setLayoutManager(layoutManager);
        // Under the style theme the row gets the secondary background and the secondaryInfo tint;
        // otherwise tint 0 keeps the adapter default.
        if (ThemeManager.getInstance().isStyleTheme()) {
            shareList.setBackgroundColor(secondaryBackground);
            setupShareList(shareList, secondaryInfo);
        } else {
            setupShareList(shareList, 0);
        }
        identityIcon = rootView.findViewById(R.id.id_identity_icon);
        commentDetailImage = rootView.findViewById(R.id.image_comment_detail);
        shareScoreLayout = rootView.findViewById(R.id.share_score_layout);
        qrTipText = rootView.findViewById(R.id.text_qr_tip);
        bottomContainer = rootView.findViewById(R.id.bottom_container);
        topBgView = rootView.findViewById(R.id.top_bg_view);
        if (ThemeManager.getInstance().isStyleTheme()) {
            userNameText.setTextColor(primaryInfo);
            userScoreTitle.setTextColor(secondaryInfo);
            commentDetailText.setTextColor(tertiaryInfo);
            qrTipText.setTextColor(secondaryInfo);
            topBgView.setBackgroundColor(primaryBackground);
            // mutate() keeps the color filter on this view's drawable instead of changing other
            // users of the same drawable resource.
            bottomContainer.getBackground().mutate().setColorFilter(primaryBackground, PorterDuff.Mode.SRC_IN);
        }
        // The inflated layout becomes the StateView's success content, and the StateView itself is
        // returned as the fragment view, showing loading until onChanged switches it.
        stateView = new StateView(inflater.getContext(), null);
        stateView.setOnConfigStateViewListener(this);
        stateView.setStateView(StateView.State.SUCCESS, rootView);
        stateView.setState(StateView.State.LOADING);
        return stateView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the helper's bitmap and clears the reference so the freed pixels are not drawn
        // or reused.
        ReleaseCallback helper = shareImageHelper;
        if (helper != null) {
            Bitmap bitmap = helper.bitmap;
            if (bitmap != null) {
                bitmap.recycle();
                helper.bitmap = null;
            }
        }
    }

    @Override
    public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID openPlatform) {

    }

    @Override
    public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID openPlatform) {

    }

    @Override
    public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID openPlatform) {

    }
}
