/*
 * A share panel: initViews inflates the layout, reads the real display size and builds one button
 * per share item from the static PowerManager2 config. bindData fills the preview images and makes
 * the panel visible. hide clears the bound data, hides the panel, resumes a paused main player and
 * posts an orientation notification on the reaction view's event bus. A share click either shares
 * an existing image path, or first draws thumbContainer into a bitmap and posts a save of
 * thumb.png as an IO task. That task carries a FeedModule holding this view, the path and the
 * clicked item. shareImageToPlatform builds the ShareInfo and hands it to the share manager.
 */
package com.youku.interaction.reaction.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.common.util.ListUtils;
import app.core.interact.reaction.PowerManager2;
import reaction.player.ReactionView;
import app.core.interact.reaction.share.ChatActionListener;
import app.core.interact.reaction.share.ConnectionHolder;
import app.core.interact.reaction.share.FeedModule;
import app.core.interact.reaction.share.NlsEngine;
import app.core.interact.reaction.share.QualityAdapter;
import app.core.interact.reaction.share.ReleaseCallback;
import app.core.interact.reaction.utils.MaterialResult;
import app.core.interact.reaction.utils.NativeBridge;
import app.player2.Player;
import app.player.func.FuncItem;
import app.player.util5.PlayerTaskHelper;

import com.hihonor.youku.video.R;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.List;

public class ReactionShareView extends ConstraintLayout {

    public LinearLayout itemContainer;
    public View screenshotContainer;
    public View mainLayout;
    public View backView;
    public ImageView bigImage;
    public ImageView mainVideoPic;
    public ViewGroup subVideoPicList;

    public ImageView thumbBig;
    public ImageView thumbSmall;
    public ViewGroup thumbContainer;
    public TextView titleView;

    public int screenWidth;
    public int screenHeight;
    /**
     * The larger of the real display's height and width; for example, a 1080x2400 display gives
     * 2400.
     */
    public int maxScreenDimension;

    public PowerManager2 shareConfig;
    public Activity activity;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Empty marker type; hide casts any value set here to ReactionView.DisappearCallbackImpl, so
     * another implementation would throw ClassCastException there.
     */
    public interface DisappearCallback {

    }
    public DisappearCallback disAppearCallback;
    public Player mainPlayer;

    public ConnectionHolder shareImageData;
    public QualityAdapter shareTextInfo;
    /**
     * When non-null, a share click sends this path directly instead of drawing a new bitmap; hide
     * resets it to null.
     */
    public String shareBitmapUri;
    public static final int DEFAULT_INT = 0;

    public ReactionShareView(Context context) {
        super(context);
        initViews(context);
    }

    public ReactionShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReactionShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Clips the view to a rounded rectangle with a 7 dp radius; the outline alone has no effect
     * without setClipToOutline(true).
     */
    private void setRoundRect(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), MaterialResult.dp2px(7));
            }
        });
        view.setClipToOutline(true);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDisAppearCallback(DisappearCallback callback) {
        this.disAppearCallback = callback;
    }

    public void setMainPlayer(Player player) {
        mainPlayer = player;
    }

    /**
     * Rebuilds the button column from scratch on each call; a null or empty list leaves it empty,
     * and null items are skipped.
     */
    public void setShareData(List<FuncItem> itemList) {
        itemContainer.removeAllViews();
        if (ListUtils.isNotEmpty(itemList)) {
            for (FuncItem item : itemList) {
                if (item != null) {
                    ShareItemView itemView = new ShareItemView(getContext());
                    String imgUrl = null;
                    // Only three platform ids get a fixed icon URL; the buttons for other items
                    // show their title only.
                    if (ShareInfo.SHARE_OPENPLATFORM_ID.fromId(item.platformId) == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN) {
                        imgUrl = "https://media-assets.example/cloudAssets/reaction/reaction_share_wechat@3x.png";
                    } else if (ShareInfo.SHARE_OPENPLATFORM_ID.fromId(item.platformId) == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE) {
                        imgUrl = "https://media-assets.example/cloudAssets/reaction/reaction_share_circle@3x.png";
                    } else if (ShareInfo.SHARE_OPENPLATFORM_ID.fromId(item.platformId) == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO) {
                        imgUrl = "https://media-assets.example/cloudAssets/reaction/reaction_share_weibo@3x.png";
                    }
                    if (imgUrl != null) {
                        itemView.iconImage.setImageUrl(imgUrl);
                    }
                    itemView.labelText.setText(item.title);
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click does nothing unless the share config, its share manager and
                            // the activity are all set, so setActivity must come before user taps.
                            if (shareConfig != null && shareConfig.shareManager != null && activity != null) {
                                if (shareBitmapUri != null) {
                                    Log.e("ReactionShareView", "shareBitmapUri not null");
                                    shareImageToPlatform(item, shareBitmapUri);
                                } else {
                                    Log.e("ReactionShareView", "shareBitmapUri null");
                                    // Render the thumbnail view into a bitmap and save it to a file before sharing
                                    View view = thumbContainer;
                                    Log.e("ReactionShareView", "getBitmapFromView");
                                    // Draws thumbContainer at its current laid-out size;
                                    // createBitmap throws when the width or height is 0, so the
                                    // panel must already be laid out.
                                    Bitmap returnBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(returnBitmap);
                                    view.draw(canvas);
                                    // Needs shareImageData from bindData; after hide it is null,
                                    // and this line would throw.
                                    String path = MiscUtils.buildString(new StringBuilder(), shareImageData.dirPath, "thumb.png");
                                    FeedModule feedModule = new FeedModule(ReactionShareView.this, path, item);
                                    if (returnBitmap != null && !TextUtils.isEmpty(path)) {
                                        // The save is posted with TaskType.IO, and the FeedModule
                                        // passes this view, the path and the item along to that
                                        // task.
                                        PlayerTaskHelper.postTask(
                                                new NativeBridge("Reaction-saveBitmap2File", path, returnBitmap, feedModule),
                                                TaskType.IO);
                                    }
                                }
                            }
                        }
                    });
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MaterialResult.dp2px(136), MaterialResult.dp2px(46));
                    // Only the buttons after the first get the dim_9 top margin, so the column
                    // starts flush at the top.
                    if (itemContainer.getChildCount() != 0) {
                        layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dim_9);
                    }
                    itemContainer.addView(itemView, layoutParams);
                }
            }
        }
    }

    /**
     * With no bound text info, shareInfo stays null and is still passed to the share manager.
     */
    public final void shareImageToPlatform(FuncItem item, String bitmapUri) {
        String platformId = item.platformId;
        HashMap shareDataMap = new HashMap<ShareInfo.SHARE_OPENPLATFORM_ID, ShareInfo>();
        ShareInfo shareInfo = null;
        if (shareTextInfo != null) {
            shareInfo = new ShareInfo();
            String itemId = shareTextInfo.itemId;
            shareInfo.sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_REACTION;
            shareInfo.outputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
            shareInfo.description = shareTextInfo.description;
            shareInfo.contentId = itemId;
            shareInfo.imageUrl = MiscUtils.concat("file://", bitmapUri);
            String userNick;
            String nickName = Passport.getUserInfo().mNickName;
            // An empty nickname falls back to a fixed name; the title is the nickname followed by
            // a fixed suffix.
            if (!TextUtils.isEmpty(nickName)) {
                userNick = nickName;
            } else {
                userNick = "星河";
            }
            shareInfo.title = MiscUtils.concat(userNick, " 邀你看");
            shareDataMap.put(platformId, shareInfo);
        }
        // The result comes back through a ReleaseCallback that holds this view.
        shareConfig.shareManager.shareToOpenPlatform(activity, shareInfo, new ReleaseCallback(this), item.platformId);
    }

    /**
     * getRealMetrics reports the full physical display, system bars included; the method returns
     * null when the window service is unavailable.
     */
    public final DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager systemService = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = null;
        if (systemService != null) {
            Display defaultDisplay = systemService.getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    /**
     * Clears all three bound values, so a later click needs a new bindData before it can share.
     */
    public void hide() {
        shareImageData = null;
        shareTextInfo = null;
        shareBitmapUri = null;
        setVisibility(GONE);
        // Restarts the main player only when one is set and it is not already playing.
        if (mainPlayer != null && !mainPlayer.isPlaying()) {
            mainPlayer.start();
        }
        if (disAppearCallback != null) {
            ReactionView.DisappearCallbackImpl disappearCallbackImpl = (ReactionView.DisappearCallbackImpl) disAppearCallback;
            ReactionView reactionView = disappearCallbackImpl.reactionView;
            // reactionView must be non-null; the notification is posted only when its player
            // context and event bus both exist.
            if (reactionView.playerContext != null && reactionView.playerContext.getEventBus() != null) {
                MiscUtils.postEvent("kubus://screen/notification/orientation_enable", disappearCallbackImpl.reactionView.playerContext.getEventBus());
            }
        }
    }

    /**
     * Called from every constructor, so each view field is assigned before any other method runs;
     * the later calls assume that every looked-up id exists in reaction_share.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.reaction_share, this, true);
        mainLayout = findViewById(R.id.share_main_layout);
        screenshotContainer = findViewById(R.id.share_screenshot_vg);
        itemContainer = (LinearLayout) findViewById(R.id.share_item_container);
        backView = findViewById(R.id.share_back);
        bigImage = (ImageView) findViewById(R.id.big_image);
        mainVideoPic = (ImageView) findViewById(R.id.share_main_video_pic);
        thumbBig = (ImageView) findViewById(R.id.thumb_big);
        thumbSmall = (ImageView) findViewById(R.id.thumb_small);
        thumbContainer = (ViewGroup) findViewById(R.id.thumb_vg);
        titleView = (TextView) findViewById(R.id.share_title);
        setRoundRect(mainVideoPic);
        subVideoPicList = (ViewGroup) findViewById(R.id.sub_video_pic_list);

        // The back view and the panel itself each get a listener object that is given this view.
        backView.setOnClickListener(new NlsEngine(this));

        // Each dimension queries the metrics again and falls back to 0 when the window service is
        // missing.
        screenHeight = getDisplayMetrics(context) != null ? getDisplayMetrics(context).heightPixels : 0;
        screenWidth = getDisplayMetrics(context) != null ? getDisplayMetrics(context).widthPixels : 0;
        maxScreenDimension = Math.max(screenHeight, screenWidth);
        Math.min(screenHeight, screenWidth);
        MaterialResult.dp2px(243);
        setOnClickListener(new ChatActionListener(this));
        // The static config instance must already exist; its shareItems build the buttons once,
        // here.
        shareConfig = PowerManager2.BaseActivity2.instance;
        setShareData(shareConfig.shareItems);
    }

    /**
     * imageData must be non-null; its mainBitmap fills bigImage, mainVideoPic and thumbBig, and at
     * most the first three subBitmaps become rounded 133x74 dp tiles.
     */
    public void bindData(ConnectionHolder imageData, QualityAdapter textInfo) {
        shareImageData = imageData;
        shareTextInfo = textInfo;
        bigImage.setImageBitmap(imageData.mainBitmap);
        mainVideoPic.setImageBitmap(imageData.mainBitmap);
        List<Bitmap> listPicsBitmaps = imageData.subBitmaps;
        subVideoPicList.removeAllViews();
        if (listPicsBitmaps != null) {
            int maxCount = Math.min(listPicsBitmaps.size(), 3);
            for (int i = 0; i < maxCount; i++) {
                ImageView includePic = new ImageView(getContext());
                includePic.setImageBitmap(listPicsBitmaps.get(i));
                includePic.setScaleType(ImageView.ScaleType.FIT_XY);
                setRoundRect(includePic);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MaterialResult.dp2px(133), MaterialResult.dp2px(74));
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dim_5);
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dim_5);
                // With five sub bitmaps, tiles 0 to 2 get dim_5 left and bottom margins, and only
                // tile 2 also gets a right margin.
                if (i == maxCount - 1) {
                    layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dim_5);
                }
                subVideoPicList.addView(includePic, layoutParams);
            }
        }
        thumbBig.setImageBitmap(imageData.mainBitmap);
        // Reads the first sub bitmap directly, so subBitmaps must be non-null and non-empty here,
        // even though the loop above accepts null.
        thumbSmall.setImageBitmap(imageData.subBitmaps.get(0));
        String itemTitle = null;
        // The check is on a literal null, which TextUtils.isEmpty treats as empty, so the title
        // view always gets the fixed text.
        if (!TextUtils.isEmpty(null)) {
            titleView.setText(itemTitle);
        } else {
            titleView.setText("分享你的好友一起看");
        }
        // The panel becomes visible only after all images and the title are set.
        setVisibility(VISIBLE);
    }
}
