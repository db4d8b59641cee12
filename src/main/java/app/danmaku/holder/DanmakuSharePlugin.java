/*
 * Drives a share page for one danmaku inside the player. A show-page event carries the danmaku,
 * video data and a screenshot helper; the plugin stores them, requests share info and prepares
 * share images through AsyncTaskHelper tasks. makeImageFile2 draws the danmaku layer onto the
 * screenshot and then either scales it (in-station) or adds a logo, QR code and a title with the
 * play time (out-station). Whenever a step fails, it copies the raw screenshot instead. Event-bus
 * handlers hide the page and reset the request flags on back presses, playback changes,
 * multi-screen entry and screen-mode changes. handleShareSuccess closes the page and saves the
 * shared image to the gallery.
 */
package app.danmaku.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.danmaku.data.dao.DanmakuShareChannel;
import com.youku.danmaku.data.dao.DanmakuShareParamsData;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.share.sdk.shareinterface.ShareInfo;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.common.helpers.MiscUtils;
import bitmap.decorator.BitmapScaleDecorator;
import app.danmaku.holder.decorator.ScreenShotOverlayDecorator;
import app.danmaku.holder.decorator.ShareLogoLoader;
import bitmap.decorator.ShareQrCodeDecorator;
import ad.track.UtTracker;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.util.ListUtils;
import app.danmakukit.touch.data.request.QrCodeFetcher;
import app.danmakukit.touch.data.request.QrCodeRequestConfig;
import app.danmakukit.touch.data.request.ShareInfoFetcher;
import app.feed.player.util.FeedPlayerUtils;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.permission.PermissionUtils;
import app.plugin.config.PluginConfig;
import youku.player.util.ScreenShotProvider;
import app.playerservice.api.provider.screenshot.ScreenShotProviderProxy;
import app.core.service.ServiceLocator;
import app.share.model.platform.OpenPlatformInfo;
import com.youku.utils.ToastUtil;
import app.core.display.util.CornerUtils;
import tools.reflect.Reflector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its state is public fields read by the listener, mapper and fetcher classes it passes itself to.
 * Subscriptions are registered in the constructor and removed in release().
 */
public class DanmakuSharePlugin extends AbsPlugin {

    private static final String TAG_SUB = "DanmakuSharePlugin";

    /**
     * The share page is created once, in the constructor, and then only hidden or shown. It holds
     * a back reference to this plugin in its presenter field.
     */
    public final FamousSceneShareView sharePage;

    public DanmakuSession globalContext;
    /**
     * Supplied by the show-page event and owns the screenshot directory. It is recycled on every
     * path that closes the page, apart from the playback and multi-screen events, which only hide
     * the page.
     */
    public DanmakuScreenShotHelper screenShotHelper;

    /**
     * Cleared each time the page is hidden. handleShareSuccess closes the page and restores the
     * screen mode only while this flag is true.
     */
    public boolean isSharePageShowing;

    /**
     * Target size for the in-station image. It is reset to 1280x720 whenever a show event omits
     * the width or height. The out-station image uses only shareWidth and keeps its own aspect
     * ratio.
     */
    public int shareWidth = 1280;
    public int shareHeight = 720;

    /**
     * Both share paths are derived from screenShotHelper.dirPath when a page is requested:
     * share_in_station.png and share_out_station.png.
     */
    public String inStationSharePath;
    public String outStationSharePath;
    /**
     * Path of the raw screenshot from the show event. Before handleShareSuccess runs, callers
     * overwrite it with the share image that was actually used, because that method saves whatever
     * this field points to.
     */
    public String filePath;

    public BaseDanmaku danmaku;
    public String videoId;
    public String showId;
    public long playPosition;
    public String titleShort;
    public String titleLong;

    /**
     * Replaced wholesale by the sticky update_danmaku_share_channels event.
     */
    public final List<DanmakuShareChannel> shareChannels = new ArrayList<>();

    public DanmakuSharePlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // The view is attached to the player's layer manager under this plugin's layer id and view
        // placeholder. It is hidden straight away, so nothing shows until a share is requested.
        sharePage = new FamousSceneShareView(playerContext.getContext(), mPlayerContext.getLayerManager(), mLayerId, mPlayerContext.getPluginManager().getViewPlaceholder(mName));
        mAttachToParent = true;
        sharePage.hide();
        isShareRequested = false;
        sharePage.presenter = this;
        // Registering here pairs with the unregister in release(). Until then, all @Subscribe
        // handlers below receive events.
        playerContext.getEventBus().register(this);
    }

    /**
     * True from a valid show-page request until the page is closed. The screen-mode handler acts
     * only while this is set.
     */
    public boolean isShareRequested;
    public DanmakuShareParamsData shareParamsData;
    public SharePlatformListAdapter shareAdapter;

    /**
     * Lists share entries in two blocks: platform entries (shareItems) first, then extra channels,
     * so that positions run across both lists.
     */
    public class SharePlatformListAdapter extends RecyclerView.Adapter {
        public List<OpenPlatformInfo> shareItems = new ArrayList<>();
        public List<DanmakuShareChannel> channels = new ArrayList<>();
        public LayoutInflater inflater;
        public final DanmakuSharePlugin plugin = DanmakuSharePlugin.this;

        public ShareInfo.SHARE_OPENPLATFORM_ID[] platforms = {
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING,
        };

        /**
         * Keeps one LayoutInflater built from the given context, for all the view holders.
         */
        public SharePlatformListAdapter(Context context) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG_SUB, "SharePlatformListAdapter() - context:" + context);
            }

            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG_SUB, "onCreateViewHolder() - parent:" + parent + " viewType:" + viewType);
            }

            int holderType = SharePlatformItemViewHolder.viewType;
            // The view is inflated without a parent, so its root gets no layout params.
            // SharePlatformItemViewHolder supplies default ones.
            return new SharePlatformItemViewHolder(inflater.inflate(R.layout.danmaku_famous_scene_share_entry_layout, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SharePlatformItemViewHolder viewHolder = (SharePlatformItemViewHolder) holder;
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG_SUB, "onBindViewHolder() - holder:" + viewHolder + " position:" + position);
            }

            // Maps the position onto the two lists. For example, with 3 shareItems and 2 channels,
            // positions 0–2 bind platform entries and position 4 binds channels[4 - 3] =
            // channels[1].
            if (position < shareItems.size()) {
                OpenPlatformInfo openInfo = shareItems.get(position);
                ShareInfo.SHARE_OPENPLATFORM_ID platformId = openInfo.platform.openPlatformId;
                viewHolder.icon.setImageResource(openInfo.icon);
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.title.setText(openInfo.label);
                // Each bind installs a fresh listener. A recycled view therefore always dispatches
                // to the entry it currently shows.
                viewHolder.itemView.setOnClickListener(new PlatformShareClickListener(this, openInfo, platformId));
            } else if (channels.size() > 0) {
                // A channel's icon is loaded from its URL, whereas a platform icon comes from a
                // resource id.
                DanmakuShareChannel channel = channels.get(position - shareItems.size());
                viewHolder.icon.setImageUrl(channel.iconUrl);
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.title.setText(channel.title);
                viewHolder.itemView.setOnClickListener(new ShareChannelClickListener(this, channel));
            } else {
                viewHolder.icon.setVisibility(View.INVISIBLE);
                viewHolder.title.setText("");
                viewHolder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            // The count is the sum of both lists, which is what makes the offset arithmetic in
            // onBindViewHolder line up.
            return shareItems.size() + channels.size();
        }
    }

    public static class SharePlatformItemViewHolder extends RecyclerView.ViewHolder {
        public TUrlImageView icon;
        public TextView title;
        public View itemView;
        public static final int viewType = 0;

        public SharePlatformItemViewHolder(View itemView) {
            super(itemView);

            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG_SUB, "SharePlatformItemViewHolder() - itemView:" + itemView);
            }

            itemView.getContext();

            this.itemView = itemView;
            // The cast assumes any existing params are LinearLayout ones. When params are missing,
            // as after a parentless inflate, it falls back to wrap-content width and a 46dp
            // height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CornerUtils.dpToPx(46));
            }
            // Vertical margins of 9dp are applied on every path, including when the params were
            // already present.
            params.topMargin = CornerUtils.dpToPx(9);
            params.bottomMargin = CornerUtils.dpToPx(9);
            itemView.setLayoutParams(params);
            this.icon = itemView.findViewById(R.id.platform_icon);
            this.title = itemView.findViewById(R.id.platform_name);
        }
    }

    /**
     * Builds a task that copies srcPath to dstPath on the IO queue and then succeeds with a null
     * value. Note the argument order: destination first. Every failure branch in makeImageFile2
     * falls back to this.
     */
    public final AsyncTaskHelper makeScreenShotPromise(String dstPath, String srcPath) {
        return new AsyncTaskHelper(new ShareFileTask(this, dstPath, srcPath), AsyncTaskHelper.DEFAULT);
    }

    /**
     * Tracking parameters for a completed share. It dereferences globalContext and danmaku, so
     * both must already be set by a show-page event.
     */
    public final Map<String, String> buildShareParams() {
        Map<String, String> extra = new HashMap<>();
        extra.put("source", "danmushare");
        extra.put("", globalContext.getUploadTitle());
        extra.put("", globalContext.getProgramName());
        extra.put("danmu_id", String.valueOf(danmaku.id));
        return extra;
    }

    /**
     * Called once a share to an external platform succeeds. It points filePath at the out-station
     * image before handleShareSuccess, so that image is the one saved to the gallery. It then
     * reports a page_share custom event.
     */
    public static void reportShareSuccess(DanmakuSharePlugin plugin, OpenPlatformInfo openInfo) {
        ToastUtil.showToast(plugin.mContext, "分享成功，弹幕鉴赏官非你莫属");
        plugin.filePath = plugin.outStationSharePath;
        plugin.handleShareSuccess();
        ShareInfo.SHARE_OPENPLATFORM_ID platformId = openInfo.platform.openPlatformId;
        Map<String, String> shareParams = plugin.buildShareParams();
        // The platform's numeric value keys both the tracking argument name and the spm value
        // built from shareParams.
        String platformStr = Integer.toString(platformId.getValue());
        String argName = MiscUtils.buildShareUtArgName("a2h0f.8198486.sharesuccess.", platformStr);
        String spmArg = MiscUtils.putAndConcat((HashMap) shareParams, "", argName, "sharesuccess_", platformStr);
        ServiceLocator.get(UtTracker.class).utCustomEvent("page_share", 5002, spmArg, "", "", shareParams);
    }

    /**
     * Ends a share. If the page is flagged as showing, it hides the page, clears the request,
     * recycles the screenshot helper and switches to screen mode 1 when the player is not full
     * screen. Independently of that, it saves the image at filePath to the picture directory, if
     * storage permissions are held.
     */
    public final void handleShareSuccess() {
        if (isSharePageShowing) {
            isSharePageShowing = false;
            Logger2.logVerbose(TAG_SUB, "handleShareSuccessEvent() - share page is showing, hide it");
            sharePage.hide();
            isShareRequested = false;
            DanmakuScreenShotHelper helper = this.screenShotHelper;
            if (helper != null) {
                helper.recycle();
            }
            if (!ModeManager.isFullScreen(mPlayerContext)) {
                ModeManager.changeScreenMode(mPlayerContext, 1);
            }
        }
        // Both read and write external-storage permissions must already be granted. Nothing is
        // requested here, and without them the save is skipped silently.
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (!PermissionUtils.hasPermissions(this.mContext.getApplicationContext(), permissions)) {
            Logger2.logVerbose(TAG_SUB, "saveSharedImageToGallery() - no permission, do nothing");
        } else {
            Context context = this.mContext;
            String imagePath = this.filePath;
            try {
                // The provider implementation is created by reflection on first use
                if (ScreenShotProviderProxy.instance == null) {
                    ScreenShotProviderProxy.instance = (ScreenShotProvider) Reflector.on("com.youku.player.service_impl.ScreenShotProviderImpl")
                            .create().target;
                }
                ScreenShotProviderProxy.instance.saveImageToPictureDir(context, imagePath);
            } catch (Throwable e) {
                MiscUtils.logThrowable(e,
                        MiscUtils.newLogBuilder("Create AutoProxyClass instance error, implClassName: com.youku.player.service_impl.ScreenShotProviderImpl  Throwable: "),
                        "OneService");
            }
        }
    }

    /**
     * Returns null when no DanmakuSession is set. Otherwise it returns tracking parameters whose
     * page name combines a tag with param1 and param2, using dot separators.
     */
    public final Map<String, String> makeShareInStationUtData2(String param1, String param2) {
        if (globalContext == null) {
            Logger2.logErrorWithTag(TAG_SUB, "makeShareInStationUtData() - no DanmakuGlobalContext, do nothing");
            return null;
        } else {
            Map<String, String> utParams = MiscUtils.buildUtParams("source", "danmushare", "fromPage", "danmushare");
            utParams.put("", globalContext.getUploadTitle());
            utParams.put("", globalContext.getProgramName());
            utParams.put("uid", DanmakuUtils.getCurrentUserId());

            String defName;
            String videoTag;
            if (globalContext != null) {
                // Tag precedence is: the session's tagName used as is, then the video tag, then
                // the literal danmakuVideo. The last two go through ListUtils.normalize first.
                if (!TextUtils.isEmpty(globalContext.tagName)) {
                    defName = MiscUtils.joinParts(globalContext.tagName, ".", param1, ".", param2);
                } else {
                    videoTag = globalContext.getVideoTag();
                    if (TextUtils.isEmpty(videoTag)) {
                        videoTag = "danmakuVideo";
                    }
                    defName = MiscUtils.joinParts(ListUtils.normalize(videoTag), ".", param1, ".", param2);
                }
            } else {
                videoTag = "danmakuVideo";
                defName = MiscUtils.joinParts(ListUtils.normalize(videoTag), ".", param1, ".", param2);
            }
            utParams.put("", defName);
            utParams.put("danmu_id", String.valueOf(danmaku.id));
            utParams.put("danmuuid", danmaku.userId);
            return utParams;
        }
    }

    /**
     * Produces the share image for one mode. When isLandscape is true, it builds
     * inStationSharePath scaled to shareWidth x shareHeight. When false, it builds
     * outStationSharePath with a logo, a QR code for shareUrl and a title. Any failed step ends in
     * makeScreenShotPromise, which copies the raw screenshot to the target path.
     */
    public final AsyncTaskHelper makeImageFile2(boolean isLandscape, String shareUrl) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG_SUB, "makeImageFile() - isInStation:" + isLandscape + "" + shareUrl);
        }
        // Work is done only when the target path for the chosen mode fails
        // FeedPlayerUtils.isValidUrl. Otherwise the method returns an already-succeeded task with
        // a null value, and no image is rebuilt.
        if ((!isLandscape || !FeedPlayerUtils.isValidUrl(inStationSharePath)) && (isLandscape || !FeedPlayerUtils.isValidUrl(outStationSharePath))) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The screenshot is decoded as mutable so the overlay decorator can draw on it.
            options.inMutable = true;
            Bitmap screenShot = BitmapFactory.decodeFile(filePath, options);
            if (screenShot != null) {
                // Draw the shared danmaku layer into its own bitmap
                FamousSceneShareView shareView = sharePage;
                // Renders the page's danmaku text layout at its current measured size. This runs
                // on the calling thread, against views owned by sharePage.
                Bitmap danmakuBitmap = Bitmap.createBitmap(shareView.danmakuTextLayout.getWidth(), shareView.danmakuTextLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(danmakuBitmap);
                shareView.danmakuTextLayout.draw(canvas);
                if (danmakuBitmap != null) {
                    // The overlay is sized to a 45dp height at the layer's aspect ratio, then
                    // shrunk to the screenshot width if it would overflow. For example, on a
                    // density-3 screen, a 600x100 layer gives ratio 6 and a height of 135 px, so
                    // the width is 810. On a 720-px-wide screenshot it becomes 720x120.
                    float danmakuRatio = (float) danmakuBitmap.getWidth() / danmakuBitmap.getHeight();
                    int maxWidth = ViewUtils.dpToPx(mContext, 45.0f);
                    int scaledHeight = maxWidth;
                    int scaledWidth = (int)(danmakuRatio * scaledHeight);
                    if (scaledWidth > screenShot.getWidth()) {
                        scaledWidth = screenShot.getWidth();
                        scaledHeight = (int)(scaledWidth / danmakuRatio);
                    }

                    // The overlay sits 54dp from the top, or at the very top if the screenshot is
                    // shorter than that offset.
                    int topOffset = ViewUtils.dpToPx(mContext, 54.0f);
                    if (topOffset > screenShot.getHeight()) {
                        topOffset = 0;
                    }

                    // Centres the overlay horizontally. In the 720x120 example, the left margin is
                    // (720 - 720) / 2 = 0.
                    int leftMargin = (screenShot.getWidth() - scaledWidth) / 2;
                    Rect params = new Rect(leftMargin, topOffset, leftMargin + scaledWidth, topOffset + scaledHeight);
                    ScreenShotOverlayDecorator screenshotDecorator = new ScreenShotOverlayDecorator(danmakuBitmap, params);
                    Bitmap composed = screenshotDecorator.decorate(screenShot);
                    if (composed != null) {
                        BitmapScaleDecorator sizeDecorator;
                        if (isLandscape) {
                            sizeDecorator = new BitmapScaleDecorator(shareWidth, shareHeight);
                            Bitmap scaled = sizeDecorator.decorate(composed);
                            if (scaled != null) {
                                // The in-station result is saved straight to its path. Only a
                                // failed scale falls back to copying the screenshot.
                                return DanmakuScreenShotHelper.saveBitmap(scaled, inStationSharePath);
                            } else {
                                Logger2.logVerbose(TAG_SUB, "makeImageFile() - failed to scale in-station share bitmap, use non-scaled");
                                return makeScreenShotPromise(inStationSharePath, filePath);
                            }
                        } else {
                            // The out-station image needs two inputs, fetched in parallel: index 0
                            // is the logo and index 1 is the QR code. The mapper below relies on
                            // this order.
                            AsyncTaskHelper[] promiseList = new AsyncTaskHelper[2];
                            boolean decoratorDebug = ShareQrCodeDecorator.DEBUG;
                            promiseList[0] = ShareLogoLoader.load("");
                            Context context = mContext;
                            if (ShareQrCodeDecorator.DEBUG) {
                                String qrCodeLog = "makeQrCode() - context:" + context + " url:" + shareUrl;
                            }
                            boolean requestDebug = QrCodeRequestConfig.DEBUG;
                            AsyncTaskHelper qrCodePromise;
                            // An empty share URL yields an already-failed task in place of a QR
                            // request. The out-station image then reaches one of the screenshot
                            // fallbacks below.
                            if (TextUtils.isEmpty(shareUrl)) {
                                qrCodePromise = AsyncTaskHelper.failed(ImageResult.of("content is empty"));
                            } else {
                                // Requests a 300x300 QR image that encodes shareUrl.
                                HashMap<String, String> qrParams = new HashMap<>(5);
                                qrParams.put("width", String.valueOf(300));
                                qrParams.put("height", String.valueOf(300));
                                qrParams.put("content", shareUrl);
                                qrCodePromise = new AsyncTaskHelper(new QrCodeFetcher(true, qrParams), AsyncTaskHelper.DEFAULT);
                            }
                            promiseList[1] = qrCodePromise;
                            return AsyncTaskHelper.allOf(promiseList)
                                    .then(new AsyncTaskHelper.ResultMapper() {
                                        @Override
                                        public ImageResult map(ImageResult result) {
                                            ImageResult[] results = (ImageResult[])result.value;
                                            // Proceeds only if exactly one result arrived per
                                            // requested task. A mismatch falls back to copying the
                                            // screenshot.
                                            if (results != null && results.length == promiseList.length) {
                                                Bitmap logoBitmap = (Bitmap)results[0].value;
                                                Bitmap qrCodeBitmap = (Bitmap)results[1].value;
                                                String description = titleLong;

                                                // Appends the play position to the long title when
                                                // it is positive. Hours appear only when non-zero,
                                                // and minutes and seconds are zero-padded. For
                                                // example, 3725000 ms gives 3725 s, 62 min and 1 h,
                                                // which formats as 1:02:05. 45000 ms formats as
                                                // 00:45.
                                                if (playPosition > 0L) {
                                                    StringBuilder builder = MiscUtils.newBuilderWith(description, " ");

                                                    int positionSeconds = (int)(playPosition / 1000L);
                                                    int positionMinutes = positionSeconds / 60;
                                                    int positionHours = positionMinutes / 60;
                                                    StringBuilder positionBuilder = new StringBuilder();
                                                    if (positionHours > 0) {
                                                        positionBuilder.append(positionHours);
                                                        positionBuilder.append(":");
                                                    }

                                                    // positionMinutes still holds the total minute count
                                                    // here, so it is reduced modulo 60 before padding.
                                                    // In the example, 62 becomes 02.
                                                    if (positionMinutes > 0) {
                                                        positionMinutes = positionMinutes % 60;
                                                        if (positionMinutes < 10) {
                                                            positionBuilder.append("0");
                                                        }

                                                        positionBuilder.append(positionMinutes);
                                                        positionBuilder.append(":");
                                                    } else {
                                                        positionBuilder.append("00:");
                                                    }

                                                    // The variable is reused to hold the seconds within
                                                    // the minute: 3725 % 60 = 5, padded to 05.
                                                    positionMinutes = positionSeconds % 60;
                                                    if (positionMinutes < 10) {
                                                        positionBuilder.append("0");
                                                    }

                                                    positionBuilder.append(positionMinutes);
                                                    description = builder.append(positionBuilder.toString()).toString();
                                                }

                                                ShareQrCodeDecorator qrDecorator = new ShareQrCodeDecorator(mContext, logoBitmap, qrCodeBitmap, description);
                                                Bitmap qrBitmap = qrDecorator.decorate(composed);
                                                if (qrBitmap == null) {
                                                    Logger2.logVerbose(TAG_SUB, "makeImageFile() - failed to compose QR code bitmap, use screen shot");
                                                    return ImageResult.of(makeScreenShotPromise(outStationSharePath, filePath));
                                                } else {
                                                    // Keeps the composed image's aspect ratio at a width
                                                    // of shareWidth. For example, 1000x1500 at
                                                    // shareWidth 1280 gives 1500 * 1280 / 1000 = 1920.
                                                    // Multiplying before dividing keeps integer
                                                    // precision.
                                                    int scaledHeight = qrBitmap.getHeight() * shareWidth / qrBitmap.getWidth();
                                                    BitmapScaleDecorator sizeDecorator = new BitmapScaleDecorator(shareWidth, scaledHeight);
                                                    Bitmap finalBitmap = sizeDecorator.decorate(qrBitmap);
                                                    if (finalBitmap != null) {
                                                        return ImageResult.of(DanmakuScreenShotHelper.saveBitmap(finalBitmap, outStationSharePath));
                                                    } else {
                                                        Logger2.logVerbose(TAG_SUB, "makeImageFile() - failed to scale out-station bitmap, use screen shot");
                                                        return ImageResult.of(makeScreenShotPromise(outStationSharePath, filePath));
                                                    }
                                                }
                                            } else {
                                                Logger2.logVerbose(TAG_SUB, "makeImageFile() - promise array mismatched, use screen shot");
                                                return ImageResult.of(makeScreenShotPromise(outStationSharePath, filePath));
                                            }
                                        }
                                    }, null)
                                    .catchError(new AsyncTaskHelper.ErrorMapper() {
                                        @Override
                                        public ImageResult mapError(ImageResult result) {
                                            Logger2.logVerbose(TAG_SUB, "makeImageFile() - failed to make out-station share bitmap, use screen shot");
                                            return ImageResult.of(makeScreenShotPromise(outStationSharePath, filePath));
                                        }
                                    });
                        }
                    }
                }
            }

            // Reached when the screenshot cannot be decoded, the danmaku bitmap is missing or the
            // overlay fails. It copies the raw screenshot to the path for the requested mode.
            Logger2.logVerbose(TAG_SUB, "makeImageFile() - failed to compose screen shot and shared danmaku, use screen shot");

            return makeScreenShotPromise(isLandscape ? inStationSharePath : outStationSharePath, filePath);
        } else {
            Logger2.logVerbose(TAG_SUB, "makeImageFile() - share files exist, do nothing");

            return AsyncTaskHelper.succeeded(null);
        }
    }

    /**
     * Hides the page and recycles the helper if the page is shown, and reports whether it did so.
     * isShareRequested is cleared in both cases.
     */
    public boolean onBackClicked2() {
        Logger2.logVerbose(TAG_SUB, "onBackClicked()");

        boolean consumed = false;
        if (sharePage.isShow()) {
            Logger2.logVerbose(TAG_SUB, "handleBackPressedEvent() - share page is showing, hide it");
            sharePage.hide();
            consumed = true;
            if (screenShotHelper != null) {
                screenShotHelper.recycle();
            }
        }
        isShareRequested = false;
        return consumed;
    }

    /**
     * Subscribed at priority 410 for both player back clicks and activity back presses, so closing
     * the share page can take the back action.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_back_click", "kubus://activity/notification/on_activity_back_press"}, priority = 410, threadMode = ThreadMode.MAIN)
    public void handleMainThreadHighPriorityMessage(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG_SUB, MiscUtils.newLogBuilder("handleMainThreadHighPriorityMessage() - event:").append(event.type).toString());
        }

        String eventType = event.type;
        eventType.hashCode();
        if (eventType.equals("kubus://activity/notification/on_activity_back_press") || eventType.equals("kubus://player/notification/on_player_back_click")) {
            // The event is cancelled on the bus only when the share page was actually closed.
            // Otherwise the back action passes on untouched.
            if (onBackClicked2()) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG_SUB, "cancelEvent() - event:" + event);
                }

                PlayerContext playerContext = mPlayerContext;
                EventBus eventBus = null;
                if (playerContext == null || (eventBus = playerContext.getEventBus()) == null) {
                    Logger2.logErrorWithTag(TAG_SUB, "cancelEvent() - invalid context, playerContext:" + playerContext + " eventBus:" + eventBus);
                } else {
                    eventBus.cancelEvent(event);
                }
            }
        } else Logger2.logErrorWithTag(TAG_SUB, MiscUtils.newLogBuilder("handleMainThreadHighPriorityMessage() - invalid message:").append(event.type).toString());
    }

    /**
     * One main-thread entry point for page requests, activity results and player lifecycle events,
     * dispatched by event type below.
     */
    @Subscribe(eventType = {"kubus://detail/request/show_danmaku_famous_scene_share_page", "kubus://palyer/on_activity_result", "kubus://player/notification/on_new_request", "kubus://player/notification/on_player_release", "kubus://player/notification/on_player_destroy", "kubus://player/notification/on_player_completion", "kubus://player/notification/on_screen_mode_changed", "kubus://multiscreen/notification/notify_multi_screen_will_enter"}, threadMode = ThreadMode.MAIN)
    public void handleMainThreadEvent(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG_SUB, MiscUtils.newLogBuilder("handleMainThreadEvent() - event:").append(event.type).toString());
        }

        String eventType = event.type;
        eventType.hashCode();
        eventType.hashCode();
        switch (eventType) {
            // A new request, release, destroy or completion only hides the page and clears both
            // flags. Unlike the back path, the screenshot helper is not recycled here.
            case "kubus://player/notification/on_player_release":
            case "kubus://player/notification/on_new_request":
            case "kubus://player/notification/on_player_destroy":
            case "kubus://player/notification/on_player_completion":
                Logger2.logVerbose(TAG_SUB, "handleVideoChangeEvent()");
                isSharePageShowing = false;
                sharePage.hide();
                isShareRequested = false;
                break;
            case "kubus://multiscreen/notification/notify_multi_screen_will_enter":
                Logger2.logVerbose(TAG_SUB, "handleEnterMultiScreenModeEvent()");
                isSharePageShowing = false;
                sharePage.hide();
                isShareRequested = false;
                break;
            case "kubus://player/notification/on_screen_mode_changed":
                Object data = event.data;
                if (data instanceof Integer) {
                    Integer screenMode = (Integer) data;
                    Logger2.logVerbose(TAG_SUB, MiscUtils.concatObject("handleScreenModeChangeEvent() - mode:", screenMode));

                    // A mode change closes the page only while a share is requested and the new
                    // mode is not 1. A non-Integer payload is ignored.
                    if (isShareRequested && screenMode.intValue() != 1) {
                        isSharePageShowing = false;
                        sharePage.hide();
                        isShareRequested = false;
                        if (screenShotHelper != null) {
                            screenShotHelper.recycle();
                        }
                    }
                } else {
                    Logger2.logVerbose(TAG_SUB, "handleScreenModeChangeEvent() - invalid event, do nothing");
                }
                break;
            // The payload is expected to be a map carrying the intent, requestCode and resultCode.
            case "kubus://palyer/on_activity_result":
                HashMap<String, Object> resultData = (HashMap<String, Object>) event.data;
                if (resultData == null) {
                    Logger2.logErrorWithTag(TAG_SUB, "handleOnActivityResultEvent() - no data, do nothing");
                    return;
                }

                Intent intent = (Intent) resultData.get("intent");
                Integer requestCode = (Integer) resultData.get("requestCode");
                Integer resultCode = (Integer) resultData.get("resultCode");
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG_SUB, "handleOnActivityResultEvent() - intent:" + intent + " requestCode:" + requestCode + " resultCode:" + resultCode);
                }

                if (requestCode != null && resultCode != null) {
                    // Only request code 242 is handled. A result of -1, which is
                    // Activity.RESULT_OK, marks the in-station share as done, so the in-station
                    // image is saved.
                    if (requestCode.intValue() != 242) {
                        Logger2.logErrorWithTag(TAG_SUB, MiscUtils.concatObject("onActivityResult() - invalid request code ", requestCode));
                        return;
                    }

                    if (resultCode.intValue() == -1) {
                        filePath = inStationSharePath;
                        handleShareSuccess();
                    }
                } else {
                    Logger2.logErrorWithTag(TAG_SUB, "handleOnActivityResultEvent() - invalid code, do nothing");
                }
                break;
            // The payload map must contain a screenshot helper, a danmaku, a non-empty video_id, a
            // play_position and a non-empty file_path. If any is missing, the request is dropped.
            // show_id, the titles, width and height are optional.
            case "kubus://detail/request/show_danmaku_famous_scene_share_page":
                data = event.data;
                if (data == null) {
                    Logger2.logErrorWithTag(TAG_SUB, "doShowSharePage() - no data, do nothing");
                    return;
                }

                HashMap<String, Object> showData = (HashMap<String, Object>) data;
                BaseDanmaku danmakuData = (BaseDanmaku) showData.get("danmaku");
                String videoIdData = (String) showData.get("video_id");
                String showIdData = (String) showData.get("show_id");
                Long playPositionData = (Long) showData.get("play_position");
                String titleShortData = (String) showData.get("title_short");
                String titleLongData = (String) showData.get("title_long");
                String filePathData = (String) showData.get("file_path");
                Integer widthData = (Integer) showData.get("width");
                Integer heightData = (Integer) showData.get("height");
                DanmakuScreenShotHelper helper = (DanmakuScreenShotHelper) showData.get("screen_shot_helper");
                if (Logger2.debugEnabled) {
                    Object[] logArgs = new Object[1];
                    StringBuilder builder = new StringBuilder();
                    builder.append("handleShowSharePageEvent() - screenShotHelper:");
                    builder.append(helper);
                    builder.append("danmaku:");
                    Object danmakuId;
                    if (danmakuData != null) {
                        danmakuId = danmakuData.id;
                    } else {
                        danmakuId = "null";
                    }
                    builder.append(danmakuId);
                    builder.append(" text:");
                    builder.append(danmakuData != null ? (Object) danmakuData.text : "null");
                    builder.append(" videoId:");
                    builder.append(videoIdData);
                    builder.append(" showId:");
                    builder.append(showIdData);
                    builder.append(" playPosition:");
                    builder.append(playPositionData);
                    builder.append("titleShort:");
                    MiscUtils.appendPairs(builder, titleShortData, " titleLong:", titleLongData, " filePath:");
                    logArgs[0] = builder.append(filePathData).toString();
                    Logger2.logVerbose(TAG_SUB, logArgs);
                }

                if (helper != null && danmakuData != null && !TextUtils.isEmpty(videoIdData) && playPositionData != null && !TextUtils.isEmpty(filePathData)) {
                    // Clears the share parameters from any earlier request before the new
                    // share-info lookup begins.
                    shareParamsData = null;
                    AsyncTaskHelper shareInfoPromise;
                    if (TextUtils.isEmpty(videoIdData)) {
                        shareInfoPromise = AsyncTaskHelper.failed(null);
                    } else {
                        // The share-info request always sends videoId, and adds showId only when
                        // one is present.
                        HashMap<String, String> shareParams = MiscUtils.newMapWithCapacity(2, "videoId", videoIdData);
                        if (!TextUtils.isEmpty(showIdData)) {
                            shareParams.put("showId", showIdData);
                        }

                        shareInfoPromise = new AsyncTaskHelper(new ShareInfoFetcher(shareParams), AsyncTaskHelper.DEFAULT);
                    }

                    // The result goes to ShareResultMapper, and errors go to ShareErrorMapper.
                    // Both hold this plugin.
                    shareInfoPromise.then(new ShareResultMapper(this), null)
                    .catchError(new ShareErrorMapper(this));

                    screenShotHelper = helper;
                    danmaku = danmakuData;
                    videoId = videoIdData;
                    showId = showIdData;
                    playPosition = playPositionData;
                    titleShort = titleShortData;
                    titleLong = titleLongData;
                    filePath = filePathData;
                    // A missing width or height resets to 1280 or 720 respectively, so values
                    // never carry over from a previous request.
                    if (widthData != null) {
                        shareWidth = widthData;
                    } else {
                        shareWidth = 1280;
                    }
                    if (heightData != null) {
                        shareHeight = heightData;
                    } else {
                        shareHeight = 720;
                    }

                    // Both share images live in the helper's directory, so recycling the helper is
                    // tied to their lifetime.
                    inStationSharePath = MiscUtils.appendAndBuild(new StringBuilder(), screenShotHelper.dirPath, "share_in_station.png");
                    String outStationPath = MiscUtils.appendAndBuild(new StringBuilder(), screenShotHelper.dirPath, "share_out_station.png");
                    outStationSharePath = outStationPath;
                    // Set before the image task starts, so a screen-mode change during preparation
                    // can still close the request.
                    isShareRequested = true;

                    // The image task receives both target paths. If both are empty, an
                    // already-succeeded task is used instead. In either case, ShareResultConsumer
                    // receives the outcome.
                    AsyncTaskHelper shareImagePromise = TextUtils.isEmpty(inStationSharePath) && TextUtils.isEmpty(outStationPath)
                        ? AsyncTaskHelper.succeeded(null)
                        : new AsyncTaskHelper(new ShareImageFetcher(this, inStationSharePath, outStationPath), AsyncTaskHelper.DEFAULT);
                    shareImagePromise.whenDone(new ShareResultConsumer(this));
                } else {
                    Logger2.logErrorWithTag(TAG_SUB, "handleShowSharePageEvent() - miss important data, do nothing");
                }
                break;
            default:
                Logger2.logErrorWithTag(TAG_SUB, MiscUtils.newLogBuilder("handleMainThreadEvent() - invalid event:").append(event.type).toString());
                break;
        }
    }

    /**
     * A sticky subscription, so the most recent channel list is delivered even if it was posted
     * before this plugin registered. POSTING mode runs the handler on the poster's thread.
     */
    @Subscribe(eventType = {"kubus://detail/notification/update_danmaku_share_channels"}, sticky = true, threadMode = ThreadMode.POSTING)
    public void handleStickyEvent(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG_SUB, MiscUtils.newLogBuilder("handleStickyEvent() - event:").append(event.type).toString());
        }

        String eventType = event.type;
        eventType.hashCode();
        if (!eventType.equals("kubus://detail/notification/update_danmaku_share_channels")) {
            Logger2.logErrorWithTag(TAG_SUB, MiscUtils.newLogBuilder("handleMainThreadEvent() - invalid event:").append(event.type).toString());
        } else {
            Object data = event.data;
            // Only a HashMap payload is accepted. Its share_channels list replaces the current
            // contents of shareChannels entirely.
            if (data instanceof HashMap) {
                HashMap<String, Object> stickyData = (HashMap) data;
                if (data != null) {
                    List<DanmakuShareChannel> channels = (List<DanmakuShareChannel>) stickyData.get("share_channels");
                    shareChannels.clear();
                    shareChannels.addAll(channels);
                }
            }
        }
    }

    /**
     * Removes the event-bus subscriptions added in the constructor. The share page and screenshot
     * helper are left as they are.
     */
    @Override
    public void release() {
        PlayerContext playerContext = mPlayerContext;
        if (playerContext != null) {
            EventBus eventBus = playerContext.getEventBus();
            if (eventBus != null) {
                eventBus.unregister(this);
            }
        }
    }
}
