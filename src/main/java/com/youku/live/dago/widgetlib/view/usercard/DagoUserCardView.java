/*
 * Builds and drives a user profile card shown inside a live-room dialog. The card has a header
 * with avatar, nickname, gender, level and wealth badges, a row of action buttons (follow, private
 * chat, @, home page, live management) and a two-column video grid under a header row. Data enters
 * through updateCardInfo: a refresh redraws the header and replaces the videos, while any other
 * call appends another page of videos through updateVideoList. Nearly every action in onClick and
 * toggleFollow branches on userCardInfo.localType, where 0 is another logged-in user, 1 is the
 * viewer and 2 is a logged-out user. These actions reach the owning DagoUserCardDialog by casting
 * viewListener to DialogViewListener and reading its this$0 field. The visibility setters should
 * run before updateCardInfo, because that method reads the current button visibilities to size the
 * follow button.
 */
package com.youku.live.dago.widgetlib.view.usercard;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.login.core.base.data.json.ImageLoaders;
import app.fold.util.DisplayUtils;
import c.q0.j2.e.images.ImageUrls;
import app.live.widget.dago.room.adapter.VideoCardAdapter;
import app.live.util.LiveUtils;
import app.usercard.ui.UserCardCloseListener;
import app.usercard.ui.UserCardFollowCallback;
import app.usercard.ui.UserCardRedPointListener;
import app.usercard.ui.UserCardScrollListener;
import app.live.activity.HostActivityContext;
import app.localplayer.util.PlayerHelper;
import app.media.live.widget.ScreenState;
import app.weex.core.WeexInstance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dago.widgetlib.ailpbaselib.image.DagoImageLoader;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.at.AtHelper;
import com.youku.live.dago.widgetlib.component.DagoUserCardDialog;
import com.youku.live.dago.widgetlib.component.DagoUserCardDialog.DialogViewListener;
import com.youku.live.dago.widgetlib.component.DagoUserCardDialog.UserCardActionListener;
import com.youku.live.dago.widgetlib.module.YKLUserCardModule;
import com.youku.live.dago.widgetlib.module.YKLUserCardModule.YKLUserCardModuleBridge;
import com.youku.live.dago.widgetlib.usercard.MaxHeightRecyclerView;
import com.youku.live.dago.widgetlib.view.management.LiveManageDialog;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;
import com.youku.live.dsl.config.TinyWindowOptConfig;
import com.youku.live.dsl.im.IImChannel;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.live.livesdk.wkit.dialog.DagoLiveDialog;
import com.youku.live.widgets.protocol.Orientation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All view fields are bound in the constructor from the inflated layout, and most setters and
 * update methods dereference them without checking for null, so they assume construction has
 * finished.
 */
public class DagoUserCardView extends FrameLayout implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * In practice this must be a DialogViewListener: onClick and toggleFollow cast it to that type
     * to reach the dialog, so another implementation of the empty UserCardViewListener interface
     * would throw ClassCastException on the first action that uses it.
     */
    public UserCardViewListener viewListener;
    /**
     * Replaced on each refresh by updateCardInfo and null until the first one; the click paths,
     * toggleFollow and setShowUserLevel test it before use.
     */
    public UserCardInfo userCardInfo;
    public UserCardVideoList videoList;
    /**
     * Gate for the private-chat entry: setPrivateChatButtonVisibility ANDs its argument with this
     * flag, so while it is false the entry stays hidden through that setter.
     */
    public boolean chatEntranceVisible;
    /**
     * Read by updateVideoList, which shows the grid and its top margin again only while this is
     * true; an empty list hides them regardless of this flag.
     */
    public boolean videoListVisible;

    public View rootLayout;
    public TUrlImageView avatarImage;
    public TextView nameText;
    public TUrlImageView genderImage;
    public TUrlImageView levelImage;
    public TUrlImageView wealthLevelImage;
    public TextView attentionButton;
    public TextView atButton;
    public TextView homeButton;
    public StaggeredGridLayoutManager videoLayoutManager;
    public VideoCardAdapter videoAdapter;
    public MaxHeightRecyclerView videoListView;
    /**
     * Local follow state for the card's user, written by updateFollowButton only when localType is
     * 0; it picks the create or destroy request in toggleFollow and decides whether the follow
     * button opens the unfollow confirmation.
     */
    public boolean following = false;
    public View topMarginView;
    public View privateChatLayout;
    public TextView privateChatText;
    public FrameLayout avatarBackground;
    public TUrlImageView youkuTagImage;
    public View adminButton;
    public boolean liveManageVisible;

    /**
     * Spaces the video grid. Adapter position 0 is the header row and gets no offset. Each video
     * cell gets an 18dp outer edge and a 4.5dp inner edge, so two neighbouring cells leave 9dp
     * between them. Stacked rows are also 9dp apart (4.5 + 4.5).
     */
    public static class VideoGridSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 is the header view the constructor attaches as videoAdapter.headerView,
            // which is why the else branch zeroes every side.
            if (parent.getChildAdapterPosition(view) > 0) {
                //第1列
                if ((((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2) == 0) {
                    // With two spans the span index is 0 or 1, so an even index is the left
                    // column: 18dp on its outer left edge and 4.5dp toward the right column,
                    // mirrored below for the right column.
                    outRect.left = DisplayUtils.dpToPx(AppContextUtils.getAppContext(), 18);
                    outRect.right = DisplayUtils.dpToPx(AppContextUtils.getAppContext(), 4.5f);
                } else {
                    //第2列
                    outRect.left = DisplayUtils.dpToPx(AppContextUtils.getAppContext(), 4.5f);
                    outRect.right = DisplayUtils.dpToPx(AppContextUtils.getAppContext(), 18);
                }

                // Top and bottom are both 4.5dp, so the first video row sits 4.5dp below the
                // header and rows are 9dp apart.
                outRect.top = DisplayUtils.dpToPx(AppContextUtils.getAppContext(), 4.5f);
                outRect.bottom = DisplayUtils.dpToPx(AppContextUtils.getAppContext(), 4.5f);

            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Empty implementation handed to the adapter in the constructor; it overrides nothing, so
     * nothing in this view reacts to the adapter's callbacks.
     */
    public VideoCardAdapter.Listener adapterListener = new VideoCardAdapter.Listener() {

    };
    public LinearLayout anchorInfoLayout;
    public LinearLayout buttonLayout;

    /**
     * Stores the flag and applies it to the admin button at once; the null check covers a call
     * before the constructor has assigned adminButton.
     */
    public void setShowLiveManageBtn(boolean b) {
        liveManageVisible = b;
        if (adminButton != null) {
            adminButton.setVisibility(b ? VISIBLE : GONE);
        }
    }

    /**
     * Sends a follow or unfollow request for the card's user. It requires a non-null userCardInfo
     * with a non-negative ytid; otherwise it does nothing, and it also does nothing for localType
     * values other than 0, 1 and 2.
     */
    public final void toggleFollow() {
        if (userCardInfo != null && userCardInfo.ytid >= 0) {
            // Only localType 0 can send a request; 1 and 2 just show a toast explaining why
            // following is not possible.
            switch (userCardInfo.localType) {
                case 0:
                    // A logged-out viewer is sent to login and the card dialog is dismissed, so no
                    // request goes out and the button stays as it was; the viewer has to tap again
                    // after logging in.
                    if (!Dsl.getService(ILogin.class).isLogined()) {
                        Dsl.getService(ILogin.class).login();
                        if (viewListener != null) {
                            ((DialogViewListener) viewListener).this$0.dismiss();
                        }
                        return;
                    }
                    // target_id is the card user's ytid as a decimal string (ytid 123 becomes
                    // "123"); apart from the device guid, the other parameters are fixed strings.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("target_id", "" + userCardInfo.ytid);
                    params.put("guid", LiveUtils.getDeviceGuid(AppContextUtils.getAppContext()));
                    params.put("is_utdid", "false");
                    params.put("platform", "0");
                    params.put("did", "6");
                    // The current value of following picks the call: true sends destroy
                    // (unfollow), false sends create (follow). The button is not restyled here;
                    // the result goes to UserCardFollowCallback, which is given this view.
                    String host = following ? "mtop.tudou.subscribe.relation.RelationServiceMTOP.destroy" : "mtop.tudou.subscribe.relation.RelationServiceMTOP.create";
                    IRequestFactory requestFactory = Dsl.getService(IRequestFactory.class);
                    // A missing factory or a null request drops the action with no toast and no
                    // change to the button.
                    if (requestFactory != null) {
                        IRequest request = requestFactory.createRequestWithMtop(host, "1.1", params, false, false);
                        if (request != null) {
                            request.async(new UserCardFollowCallback(this));
                        }
                    }
                    break;
                case 1:
                    // Shown when the card belongs to the viewer.
                    LiveUtils.showToast2(getContext(), "不能关注自己哦");
                    break;
                case 2:
                    // Shown when the card's user is not logged in.
                    LiveUtils.showToast2(getContext(), "对方未登录，暂时无法关注TA哦");
                    break;
            }
        }
    }

    /**
     * Styles the follow button. For localType 1 or 2 it shows the greyed "关注" style and returns
     * early without touching following. Otherwise, including a null userCardInfo, it records
     * isFollowed and shows greyed "已关注" when following, or the active "关注" style with white text
     * when not.
     */
    public final void updateFollowButton(boolean isFollowed) {
        if (userCardInfo != null && userCardInfo.localType != 0) {
            attentionButton.setBackgroundResource(R.drawable.dago_pgc_bg_user_card_attention_btn_unclick);
            attentionButton.setTextColor(Color.parseColor("#999999"));
            attentionButton.setText("关注");
            return;
        }

        following = isFollowed;
        if (following) {
            attentionButton.setBackgroundResource(R.drawable.dago_pgc_bg_user_card_attention_btn_unclick);
            attentionButton.setTextColor(Color.parseColor("#999999"));
            attentionButton.setText("已关注");
        } else {
            attentionButton.setBackgroundResource(R.drawable.dago_pgc_bg_user_card_attention_btn);
            attentionButton.setTextColor(Color.parseColor("#FFFFFF"));
            attentionButton.setText("关注");
        }
    }

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it binds to
     * the looper of the thread that constructs the view. Message 0x102 toggles the unread red dot.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x101:
                    //延迟5毫秒发送
                    Message message = Message.obtain();
                    message.what = 0x101;
                    handler.sendMessageDelayed(message, 5);
                    break;
                case 0x102:
                    // obj must hold a Boolean; unboxing a null or non-Boolean obj here throws.
                    boolean hasUnReadMsg = (boolean) msg.obj;
                    // The constructor assigns redPointImage after this field initializer has run,
                    // so the check covers a message handled before the view is fully bound.
                    if (redPointImage != null) {
                        redPointImage.setVisibility(hasUnReadMsg ? VISIBLE : GONE);
                    }
                    break;
            }
        }

    };

    /**
     * The entry is visible only when both the argument and chatEntranceVisible are true; for
     * example, (true, flag false) gives GONE. There is no null check, so this must run after
     * construction.
     */
    public void setPrivateChatButtonVisibility(boolean isVisibility) {
        boolean b = isVisibility && chatEntranceVisible;
        privateChatLayout.setVisibility(b ? VISIBLE : GONE);
    }

    /**
     * Applies the flag directly, without the per-call condition that
     * setPrivateChatButtonVisibility combines with it.
     */
    public void setShowChatEntrance(boolean visible) {
        chatEntranceVisible = visible;
        if (privateChatLayout != null) {
            privateChatLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Works in two modes. With isRefresh true it replaces userCardInfo and videoList from tabInfo,
     * redraws the header, button styles and follow-button width, then replaces the video grid.
     * With isRefresh false it only takes the new recDataVO and appends it. A null tabInfo is
     * ignored.
     */
    public void updateCardInfo(UserCardTabInfo tabInfo, boolean isRefresh) {
        if (tabInfo == null) {
            return;
        }
        if (isRefresh) {
            // A refresh whose userCardVO is null sets userCardInfo to null and leaves the header
            // views as they were; only the video list is then replaced.
            userCardInfo = tabInfo.userCardVO;
            videoList = tabInfo.recDataVO;
            if (userCardInfo != null) {
                // Branches 0 and 1 render the same way, and 2 shows the placeholder avatar and
                // hides the gender and level badges. Any other localType leaves these views
                // unchanged.
                if (userCardInfo.localType == 0) {
                    // 其他已登录用户
                    if (!TextUtils.isEmpty(userCardInfo.avatar)) {
                        // A non-empty avatar is loaded as a circle; an empty one falls back to the
                        // placeholder image set straight on the view.
                        DagoImageLoader.getInstance().showCircle(userCardInfo.avatar, avatarImage);
                    } else {
                        avatarImage.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN011ZfGaJ1aQtcBbbzo6_!!6000000003325-2-tps-270-270.png");
                    }
                    nameText.setText(userCardInfo.nickName);
                    // userGender 2 hides the badge; 0 and every other value each get their own
                    // badge image.
                    if (userCardInfo.userGender == 2) {
                        genderImage.setVisibility(GONE);
                    } else if (userCardInfo.userGender == 0) {
                        genderImage.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01bvjLPl1qzHCIwRVDv_!!6000000005566-2-tps-28-28.png");
                        genderImage.setVisibility(VISIBLE);
                    } else {
                        genderImage.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01AZFPB21orN8BERz2g_!!6000000005278-2-tps-28-28.png");
                        genderImage.setVisibility(VISIBLE);
                    }
                    // The level badge is shown for localType 0 and 1 only when
                    // LiveUtils.isStarLiveApp() is true, although its image is loaded further down
                    // in every case.
                    levelImage.setVisibility(LiveUtils.isStarLiveApp() ? VISIBLE : GONE);
                } else if (userCardInfo.localType == 1) {
                    // 用户自己
                    if (!TextUtils.isEmpty(userCardInfo.avatar)) {
                        DagoImageLoader.getInstance().showCircle(userCardInfo.avatar, avatarImage);
                    } else {
                        avatarImage.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN011ZfGaJ1aQtcBbbzo6_!!6000000003325-2-tps-270-270.png");
                    }
                    nameText.setText(userCardInfo.nickName);
                    if (userCardInfo.userGender == 2) {
                        genderImage.setVisibility(GONE);
                    } else if (userCardInfo.userGender == 0) {
                        genderImage.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01bvjLPl1qzHCIwRVDv_!!6000000005566-2-tps-28-28.png");
                        genderImage.setVisibility(VISIBLE);
                    } else {
                        genderImage.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01AZFPB21orN8BERz2g_!!6000000005278-2-tps-28-28.png");
                        genderImage.setVisibility(VISIBLE);
                    }
                    levelImage.setVisibility(LiveUtils.isStarLiveApp() ? VISIBLE : GONE);
                } else if (userCardInfo.localType == 2) {
                    // 未登录用户
                    avatarImage.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN011ZfGaJ1aQtcBbbzo6_!!6000000003325-2-tps-270-270.png");
                    nameText.setText(userCardInfo.nickName);
                    genderImage.setVisibility(GONE);
                    levelImage.setVisibility(GONE);
                }
                // isPugc equal to 1 swaps the avatar ring to the tagged style and shows
                // youkuTagImage; any other value restores the plain background and hides the tag.
                if (userCardInfo.isPugc == 1) {
                    avatarBackground.setBackgroundResource(R.drawable.dago_pgc_user_card_anchor_avatar_tag_circle);
                    youkuTagImage.setVisibility(VISIBLE);
                } else {
                    avatarBackground.setBackgroundResource(R.drawable.dago_pgc_user_card_anchor_avatar_bg);
                    youkuTagImage.setVisibility(GONE);
                }

                // The wealth badge URL is looked up with the fortune level turned into a string,
                // so ykFortuneLevel 3 looks up key "3". Visibility is left to setShowUserLevel.
                String url = ImageUrls.imageUrls.get(String.valueOf(userCardInfo.ykFortuneLevel));
                ImageLoaders.ActionHelper.loadUrl(wealthLevelImage, url);
                String userlevelUrl = null;
                // userLevel 1 to 7 each map to their own badge; 0, negative values and values
                // above 7 use the default URL, which is the same one the constructor puts on
                // wealthLevelImage.
                switch (userCardInfo.userLevel) {
                    case 1:
                        userlevelUrl = "https://gw.alicdn.com/imgextra/i2/O1CN01Ry0Uyo29mQmxdYE3N_!!6000000008110-2-tps-102-42.png";
                        break;
                    case 2:
                        userlevelUrl = "https://gw.alicdn.com/imgextra/i3/O1CN01OJBf8U1RKdf2Vn5CC_!!6000000002093-2-tps-102-42.png";
                        break;
                    case 3:
                        userlevelUrl = "https://gw.alicdn.com/imgextra/i2/O1CN01pYuUti21GoWNjiLh7_!!6000000006958-2-tps-102-42.png";
                        break;
                    case 4:
                        userlevelUrl = "https://gw.alicdn.com/imgextra/i3/O1CN01oO5aZ51vfBuMgI9eA_!!6000000006199-2-tps-102-42.png";
                        break;
                    case 5:
                        userlevelUrl = "https://gw.alicdn.com/imgextra/i1/O1CN01wd9dlR1TIvPXBsBTL_!!6000000002360-2-tps-102-42.png";
                        break;
                    case 6:
                        userlevelUrl = "https://gw.alicdn.com/imgextra/i2/O1CN01Bt9fDA1wIZyCjKZyI_!!6000000006285-2-tps-102-42.png";
                        break;
                    case 7:
                        userlevelUrl = "https://gw.alicdn.com/imgextra/i3/O1CN01eMQZrB1rda35kv3ir_!!6000000005654-2-tps-102-42.png";
                        break;
                    default:
                        userlevelUrl = "https://gw.alicdn.com/imgextra/i4/O1CN01r2ZWie1Dtzc9LqDVC_!!6000000000275-2-tps-102-42.png";
                        break;
                }
                ImageLoaders.ActionHelper.loadUrl(levelImage, userlevelUrl);
                // Restyles the follow button from the server flag; for localType 0 this also
                // resets following to that flag.
                updateFollowButton(userCardInfo.isFollower);

                // Asks the IM service whether there are unread messages with this user. The answer
                // goes to a UserCardRedPointListener built with this view, and the handler's 0x102
                // case applies the red dot's visibility.
                IImChannel service = Dsl.getService(IImChannel.class);
                if (service != null && userCardInfo != null) {
                    service.checkRedPointWithSomeOne(String.valueOf(userCardInfo.ytid), new UserCardRedPointListener(DagoUserCardView.this));
                }

                if (userCardInfo != null) {
                    // The private-chat entry looks active only for another logged-in user. For the
                    // viewer or a logged-out user it is greyed, but it stays clickable and onClick
                    // answers with a toast.
                    if (userCardInfo.localType == 0) {
                        privateChatLayout.setBackgroundResource(R.drawable.dago_pgc_user_card_btn_clickable_bg);
                        privateChatText.setTextColor(Color.parseColor("#FF008C"));
                    } else {
                        privateChatLayout.setBackgroundResource(R.drawable.dago_pgc_user_card_btn_unclick_bg);
                        privateChatText.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    privateChatLayout.setBackgroundResource(R.drawable.dago_pgc_user_card_btn_unclick_bg);
                    privateChatText.setTextColor(Color.parseColor("#999999"));
                }

                if (userCardInfo != null) {
                    // The home button is greyed only for a logged-out user; the viewer's own card
                    // keeps it active because onClick opens the viewer's own page.
                    if (userCardInfo.localType == 2) {
                        homeButton.setBackgroundResource(R.drawable.dago_pgc_user_card_btn_unclick_bg);
                        homeButton.setTextColor(Color.parseColor("#999999"));
                    } else {
                        homeButton.setBackgroundResource(R.drawable.dago_pgc_user_card_btn_clickable_bg);
                        homeButton.setTextColor(Color.parseColor("#FF008C"));
                    }
                } else {
                    homeButton.setBackgroundResource(R.drawable.dago_pgc_user_card_btn_unclick_bg);
                    homeButton.setTextColor(Color.parseColor("#999999"));
                }
                // The follow button's width depends on how many action buttons are visible at this
                // moment. Later changes made through setShowChatEntrance or
                // setPrivateChatButtonVisibility do not resize it.
                if (attentionButton != null) {
                    int count = 1;
                    if (privateChatLayout.getVisibility() == View.VISIBLE) {
                        count++;
                    }
                    if (atButton.getVisibility() == View.VISIBLE) {
                        count++;
                    }
                    if (homeButton.getVisibility() == View.VISIBLE) {
                        count++;
                    }
                    // Available width is 375dp in landscape or the full screen width otherwise,
                    // minus 36dp. Example: a 1080px portrait screen at density 3 gives 1080 - 108
                    // = 972px. With four buttons the width is (int)(972 × 0.36) = 349, with three
                    // 486, with two 729, and alone the button takes all 972.
                    int containerWidth = ((ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE) ? DisplayUtils.dpToPx(getContext(), 375) : DisplayUtils
                            .getScreenWidth(getContext())) - DisplayUtils.dpToPx(getContext(), 36);
                    int width = containerWidth;
                    if (count == 4) {
                        width = (int) (containerWidth * 0.36);
                    } else if (count == 3) {
                        width = (int) (containerWidth * 0.5);
                    } else if (count == 2) {
                        width = (int) (containerWidth * 0.75);
                    }
                    // Height is fixed at 30dp with 6dp side margins; the new LayoutParams replace
                    // whatever the layout file set, weight included.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DisplayUtils.dpToPx(getContext(), 30));
                    params.leftMargin = params.rightMargin = DisplayUtils.dpToPx(getContext(), 6);
                    attentionButton.setLayoutParams(params);
                }
            }

            // A refresh always replaces the grid, even when recDataVO is null.
            updateVideoList(videoList, false);
        } else {
            // The append path leaves userCardInfo and the header untouched.
            videoList = tabInfo.recDataVO;
            updateVideoList(videoList, true);
        }
    }

    /**
     * Merges a page of videos into the adapter and does nothing when LiveUtils.isStarLiveApp() is
     * true. It hides the grid and its top margin when both the incoming and current lists are
     * empty. Otherwise it shows them if videoListVisible is set, then appends or replaces
     * according to append.
     */
    public void updateVideoList(UserCardVideoList videoList, boolean append) {
        if (LiveUtils.isStarLiveApp()) {
            return;
        }
        // This is the adapter's own list, the ArrayList created in the constructor, and the method
        // mutates it in place.
        List<UserCardVideo> items = videoAdapter.items;
        // The emptiness test uses the items before any clear. So a replace with an empty page over
        // existing items keeps the grid visible, and the clear below leaves it showing only the
        // header.
        if ((videoList == null || videoList.itemList == null || videoList.itemList.size() <= 0) && (items == null || items.size() <= 0)) {
            topMarginView.setVisibility(GONE);
            videoListView.setVisibility(GONE);
            return;
        }
        // With videoListVisible false, visibility is left as it was rather than forced to GONE.
        if (videoListVisible) {
            topMarginView.setVisibility(VISIBLE);
            videoListView.setVisibility(VISIBLE);
        }
        List<UserCardVideo> itemList = videoList != null ? videoList.itemList : null;
        if (append) {
            // 追加到列表末尾
            if (itemList != null && itemList.size() != 0) {
                // Inserted range starts after the header row and the old items. Example: 6 items
                // plus 4 new ones gives notifyItemRangeInserted(7, 4).
                int size = videoAdapter.items.size();
                // Items are added before the notify call, so the adapter's count already includes
                // them when the range event fires.
                videoAdapter.items.addAll(itemList);
                videoAdapter.notifyItemRangeInserted(videoAdapter.headerCount() + size, itemList.size());
            }
        } else {
            // 替换整个列表
            videoAdapter.items.clear();
            // The replace path clears first, so a null or empty page leaves an empty list; both
            // branches then call notifyDataSetChanged.
            if (itemList != null && itemList.size() != 0) {
                videoAdapter.items.addAll(itemList);
                videoAdapter.notifyDataSetChanged();
            } else {
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Inflates the layout with this view as parent, binds the view fields and click listeners, and
     * sets up the grid. Field initializers such as handler and adapterListener run before this
     * body, so adapterListener already exists when it is handed to the adapter.
     */
    public DagoUserCardView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.dago_pgc_user_card_layout, this);
        avatarImage = (TUrlImageView) findViewById(R.id.iv_anchor_avatar);
        rootLayout = findViewById(R.id.root_layout);
        LinearLayout wapper = findViewById(R.id.layout_dago_user_card_wapper);
        nameText = (TextView) findViewById(R.id.tv_anchor_name);
        genderImage = (TUrlImageView) findViewById(R.id.iv_anchor_gender);
        // A default gender badge is set before any data arrives; updateCardInfo later replaces it
        // or hides it.
        genderImage.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01AZFPB21orN8BERz2g_!!6000000005278-2-tps-28-28.png");
        levelImage = (TUrlImageView) findViewById(R.id.iv_anchor_level);
        wealthLevelImage = (TUrlImageView) findViewById(R.id.iv_anchor_wealth_level);
        // The starting wealth badge uses the same URL as the userLevel default in updateCardInfo.
        wealthLevelImage.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01r2ZWie1Dtzc9LqDVC_!!6000000000275-2-tps-102-42.png");
        RelativeLayout avatarBg = findViewById(R.id.layout_user_card_anchor_avatar);
        LinearLayout nameBg = findViewById(R.id.layout_user_card_anchor_name);
        RelativeLayout headerBg = findViewById(R.id.layout_user_card_header);
        headerBackground = headerBg;
        headerLayout = wapper;

        // onClick recognises this button by reference (v == adminButton) rather than by view id.
        adminButton = findViewById(R.id.btn_admin);
        adminButton.setOnClickListener(this);

        avatarBackground = findViewById(R.id.layout_user_card_avatar_bg);
        youkuTagImage = findViewById(R.id.iv_user_card_youku_tag);
        youkuTagImage.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01eDgeEl26vBVoPzGsL_!!6000000007723-2-tps-28-28.png");
        attentionButton = (TextView) findViewById(R.id.dago_pgc_user_attention_btn);
        privateChatLayout = findViewById(R.id.dago_user_card_btn_private_chat_layout);
        privateChatText = findViewById(R.id.dago_user_card_btn_private_chat_text);
        redPointImage = findViewById(R.id.iv_red_point);
        atButton = (TextView) findViewById(R.id.dago_user_card_btn_at);
        homeButton = findViewById(R.id.dago_user_card_btn_home);
        anchorInfoLayout = findViewById(R.id.dago_pgc_user_card_anchor_info_layout);
        buttonLayout = findViewById(R.id.dago_pgc_user_card_button_layout);

        // One listener serves all of these; onClick dispatches by view id, and the avatar
        // background shares the home-page branch.
        homeButton.setOnClickListener(this);
        privateChatLayout.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        atButton.setOnClickListener(this);
        avatarBackground.setOnClickListener(this);

        videoListView = (MaxHeightRecyclerView) findViewById(R.id.list_user_card_videos);
        // Two vertical spans; the spacing decoration relies on span-index parity to tell the left
        // column from the right.
        videoLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoListView.setLayoutManager(videoLayoutManager);
        videoListView.addItemDecoration(new VideoGridSpacingDecoration());
        // The adapter starts with an empty mutable ArrayList; updateVideoList adds to it and
        // clears it directly, so it has to stay mutable.
        videoAdapter = new VideoCardAdapter(getContext(), new ArrayList<UserCardVideo>());
        videoListView.setAdapter(videoAdapter);
        videoAdapter.listener = adapterListener;
        videoListView.addOnScrollListener(new UserCardScrollListener(this));
        listState = 0;
        // The header is inflated with a null root and attach false, so root layout attributes from
        // its XML are not applied. It becomes adapter position 0, which the decoration leaves
        // without offsets.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.dago_pgc_user_card_video_header_layout, null, false);
        // topMarginView lives inside that header, so updateVideoList shows and hides it together
        // with the grid.
        topMarginView = header.findViewById(R.id.list_user_card_videos_top_margin);
        videoAdapter.headerView = header;
        // In portrait the grid is capped at 231dp; no cap is set here for landscape.
        if (ScreenState.orientation == Orientation.ORIENTATION_PORTAIT) {
            videoListView.setMaxHeight(DisplayUtils.dpToPx(AppContextUtils.getAppContext(), 231));
        }

        // Hiding the home button lowers the visible-button count that updateCardInfo uses, which
        // widens the follow button.
        if (LiveUtils.isStarLiveApp()) {
            homeButton.setVisibility(View.GONE);
        }
    }

    public int listState = 0;

    /** Faded out as the video list scrolls (UserCardScrollListener). */
    public View headerBackground;
    /** Lifted as the video list scrolls (UserCardScrollListener). */
    public LinearLayout headerLayout;

    /**
     * Dispatches a click to the home/avatar, follow, private-chat, admin or @ handling. Every
     * branch except follow and admin first requires a non-null userCardInfo with a non-negative
     * ytid.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dago_user_card_btn_home || id == R.id.layout_user_card_avatar_bg) {
            // 跳转主页
            if (userCardInfo != null && userCardInfo.ytid >= 0) {
                long ytid = userCardInfo.ytid;
                // Cases 0 and 1 fall through to the same code, which opens the other user's page
                // or the viewer's own page.
                switch (userCardInfo.localType) {
                    case 0:
                        // 其他用户 跳转到对方主页
                    case 1:
                        // 用户本人 跳转到自己的主页
                        if (viewListener != null) {
                            DagoUserCardDialog cardDialog = ((DialogViewListener) viewListener).this$0;
                            // During link-mic, message 258 carrying the notice text is posted to
                            // the dialog's handler instead of navigating, and the dialog stays
                            // open.
                            if (cardDialog.inLinkMic) {
                                Message message = Message.obtain();
                                message.what = 258;
                                message.obj = "当前连麦中，功能暂不可用";
                                cardDialog.handler.sendMessage(message);
                            } else {
                                // The uid is appended as a decimal number; for example, ytid 42
                                // ends the URL with "uid=42".
                                String url = "youku://personalchannel/openpersonalchannel?uid=" + ytid;
                                Context context = cardDialog.getContext();
                                // Only one level of ContextThemeWrapper is unwrapped; any other
                                // context is used as it is.
                                if (context instanceof ContextThemeWrapper) {
                                    context = ((ContextThemeWrapper) context).getBaseContext();
                                } else {
                                    boolean isActivity = context instanceof Activity;
                                }
                                new Nav(context).i(Uri.parse(url));
                                // After navigating, the hosting module is notified when an action
                                // listener exists; the listener is cast to YKLUserCardModuleBridge
                                // to reach the module through its this$0 field.
                                UserCardActionListener actionListener = cardDialog.actionListener;
                                if (actionListener != null) {
                                    YKLUserCardModule module = ((YKLUserCardModuleBridge) actionListener).this$0;
                                    // When tinyWindowOpt is on, the enterPipModeByWeexNotify value
                                    // 4 is sent only if isUserCardSwitchOn is also true; when
                                    // tinyWindowOpt is off, it is sent without that check. The
                                    // engine instance is resolved lazily and cached on the module,
                                    // and a null result skips putData.
                                    boolean tinyWindowOpt = TinyWindowOptConfig.tinyWindowOpt();
                                    Integer pipValue = 4;
                                    if (tinyWindowOpt) {
                                        if (TinyWindowOptConfig.isUserCardSwitchOn()) {
                                            if (module.mEngineInstance == null) {
                                                module.mEngineInstance = PlayerHelper.getInstanceFromModule(module);
                                            }
                                            if (module.mEngineInstance != null) {
                                                module.mEngineInstance.putData("enterPipModeByWeexNotify", pipValue);
                                            }
                                        }
                                    } else {
                                        if (module.mEngineInstance == null) {
                                            module.mEngineInstance = PlayerHelper.getInstanceFromModule(module);
                                        }
                                        if (module.mEngineInstance != null) {
                                            module.mEngineInstance.putData("enterPipModeByWeexNotify", pipValue);
                                        }
                                    }
                                    // Fires openWidgetEvent named "home" on the module's instance,
                                    // if it has one.
                                    HashMap<String, Object> eventParams = new HashMap<>();
                                    eventParams.put("name", "home");
                                    WeexInstance weexInstance = module.mWXSDKInstance;
                                    if (weexInstance != null) {
                                        weexInstance.fireEvent("openWidgetEvent", eventParams);
                                    }
                                }
                                // The dialog is dismissed after navigation and events; the
                                // link-mic branch above does not dismiss it.
                                cardDialog.dismiss();
                            }
                        }
                        break;
                    case 2:
                        // 未登录用户
                        LiveUtils.showToast2(getContext(), "对方未登录，暂时无法访问TA的主页哦");
                        break;
                }
            }
        } else if (id == R.id.dago_pgc_user_attention_btn) {
            // 已关注状态下  点击触发取关弹窗
            if (following) {
                // When already following, the button asks for confirmation instead of unfollowing
                // at once. The confirm handling sits in a UserCardCloseListener built with this
                // view, and tapping outside or pressing back cancels.
                DagoLiveDialog.DialogConfig config = new DagoLiveDialog.DialogConfig();
                config.content = "确定不再关注此人？";
                config.confirmText = "确定";
                config.title = null;
                config.cancelText = "取消";
                config.hideTitle = true;
                config.showCancelButton = true;
                config.clickListener = new UserCardCloseListener(this);
                Dialog dialog = new DagoLiveDialog(getContext(), config);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
            } else {
                // When not following, the follow request goes out at once and the click is
                // tracked; the tracking below also runs when toggleFollow only showed a toast or
                // started login.
                toggleFollow();

                // Looks for the Activity that holds the tracking parameters. A direct Activity is
                // used; an Application or Service context stops the search. Any other context is
                // unwrapped through getBaseContext until an Activity appears or the chain ends.
                Context context = getContext();
                Activity activity = null;
                if (context != null) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    } else if (context instanceof Application || context instanceof Service) {
                    } else {
                        // 沿 ContextWrapper 链向下查找 Activity
                        while (context != null && context instanceof android.content.ContextWrapper) {
                            context = ((android.content.ContextWrapper) context).getBaseContext();
                            if (context instanceof Activity) {
                                activity = (Activity) context;
                                break;
                            }
                        }
                    }
                }

                if (activity != null) {
                    // Tracking needs the host activity to be a HostActivityContext. The spm value
                    // is written into that activity's trackParams map itself, so it stays there
                    // for later users of the map.
                    if (activity instanceof HostActivityContext) {
                        HashMap<String, String> utParams = ((HostActivityContext) activity).trackParams;
                        utParams.put("spm", "a2h08.8176999.personal.homepagefollow");
                        Dsl.getService(IUserTracker.class).track4Click("page_youkulive",
                                "attention", utParams);
                    }
                }
            }
        } else if (id == R.id.dago_user_card_btn_private_chat_layout) {
            // 私聊
            if (userCardInfo != null && userCardInfo.ytid >= 0) {
                long ytid = userCardInfo.ytid;
                // Private chat is only possible for another logged-in user; self and logged-out
                // cards get a toast.
                switch (userCardInfo.localType) {
                    case 0:
                        // 其他用户
                        if (viewListener != null) {
                            // Follower status comes from userCardInfo.isFollower, not from the
                            // following field.
                            boolean isFollower = userCardInfo.isFollower;
                            DagoUserCardDialog cardDialog = ((DialogViewListener) viewListener).this$0;
                            // The click is tracked before any of the checks below, so refused
                            // attempts are tracked too.
                            HashMap<String, String> utParams = new HashMap<>();
                            utParams.put("spm", cardDialog.spmCnt + ".cardim.imbutton");
                            utParams.put("direction", LiveUtils.getDirection());
                            utParams.put("spm-name", "cardim");
                            utParams.put("anchor-id", cardDialog.anchorId);
                            utParams.put("roomid", cardDialog.roomId);
                            utParams.put("screenid", cardDialog.screenId);
                            Dsl.getService(IUserTracker.class).track4Click(cardDialog.pageName, "cardim_imbutton", utParams);
                            // Checks run in order: landscape toast, then non-follower toast, then
                            // link-mic notice, then navigation; the first match wins. For example,
                            // a non-follower in landscape sees only the landscape toast.
                            if (ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE) {
                                LiveUtils.showToast(cardDialog.getContext(), "该功能横屏下暂不可用");
                            } else if (!isFollower) {
                                LiveUtils.showToast2(cardDialog.getContext(), "关注才能私聊呦");
                            } else if (cardDialog.inLinkMic) {
                                Message message = Message.obtain();
                                message.what = 258;
                                message.obj = "当前连麦中，功能暂不可用";
                                cardDialog.handler.sendMessage(message);
                            } else {
                                String url = "youku://messageChatHalfScreen?uid=" + ytid;
                                // The bundle carries the room and tracking context; "from" is
                                // "chat_starlive" or "chat_ykliveroom" depending on
                                // LiveUtils.isStarLiveApp().
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("hiddenSetting", cardDialog.hiddenSetting);
                                bundle.putString("from", LiveUtils.isStarLiveApp() ? "chat_starlive" : "chat_ykliveroom");
                                bundle.putString("pageName", cardDialog.pageName);
                                bundle.putString("direction", LiveUtils.getDirection());
                                bundle.putString("spm-cnt", cardDialog.spmCnt);
                                bundle.putString("anchor-id", cardDialog.anchorId);
                                bundle.putString("roomid", cardDialog.roomId);
                                bundle.putString("screenid", cardDialog.screenId);
                                Context context = cardDialog.getContext();
                                if (context instanceof ContextThemeWrapper) {
                                    context = ((ContextThemeWrapper) context).getBaseContext();
                                } else {
                                    boolean isActivity = context instanceof Activity;
                                }
                                // The bundle is attached to the Nav before the URL is opened.
                                Nav nav = new Nav(context);
                                nav.l(bundle);
                                nav.i(Uri.parse(url));
                                // Here the dialog is dismissed before openWidgetEvent fires, the
                                // reverse of the order in the home-page branch.
                                cardDialog.dismiss();
                                UserCardActionListener actionListener = cardDialog.actionListener;
                                if (actionListener != null) {
                                    YKLUserCardModule module = ((YKLUserCardModuleBridge) actionListener).this$0;
                                    HashMap<String, Object> eventParams = new HashMap<>();
                                    eventParams.put("name", "privateChat");
                                    WeexInstance weexInstance = module.mWXSDKInstance;
                                    if (weexInstance != null) {
                                        weexInstance.fireEvent("openWidgetEvent", eventParams);
                                    }
                                }
                            }
                        }
                        break;
                    case 1:
                        // 用户本人
                        LiveUtils.showToast2(getContext(), "不能和自己私聊哦");
                        break;
                    case 2:
                        // 未登录用户
                        LiveUtils.showToast2(getContext(), "对方未登录，暂时无法和TA私聊哦");
                        break;
                }
            }
        } else if (v == adminButton) {
            // 直播管理
            if (userCardInfo != null && userCardInfo.localType == 0) {
                // Only another logged-in user's card opens management, and ytid is not checked.
                // The card dialog is dismissed first, then a management dialog is shown using the
                // card dialog's manageData, roomId, manageTarget and manageListener.
                if (viewListener != null) {
                    DagoUserCardDialog cardDialog = ((DialogViewListener) viewListener).this$0;
                    cardDialog.dismiss();
                    LiveManageDialog manageDialog = new LiveManageDialog(cardDialog.getContext(), cardDialog.manageData);
                    manageDialog.bindRoom(cardDialog.roomId, cardDialog.manageTarget);
                    manageDialog.listener = cardDialog.manageListener;
                    manageDialog.show();
                }
            }
        } else if (id == R.id.dago_user_card_btn_at) {
            // @TA
            if (userCardInfo != null && userCardInfo.ytid >= 0) {
                // localType 1 has no case, so tapping @ on the viewer's own card does nothing.
                switch (userCardInfo.localType) {
                    case 0:
                        // 其他用户
                        if (!Dsl.getService(ILogin.class).isLogined()) {
                            // A logged-out viewer is sent to login and the dialog is dismissed
                            // without an @ event.
                            Dsl.getService(ILogin.class).login();
                            if (viewListener != null) {
                                ((DialogViewListener) viewListener).this$0.dismiss();
                            }
                            return;
                        }
                        // An empty nickname does nothing, and the dialog stays open.
                        if (!TextUtils.isEmpty(userCardInfo.nickName)) {
                            if (viewListener != null) {
                                long ytid = userCardInfo.ytid;
                                String nickName = userCardInfo.nickName;
                                DagoUserCardDialog cardDialog = ((DialogViewListener) viewListener).this$0;
                                UserCardActionListener actionListener = cardDialog.actionListener;
                                if (actionListener != null) {
                                    // The @ payload is built from ytid and nickname, parsed back
                                    // as JSON, and its nickName is turned into text with a
                                    // trailing space; for example, "Ann" becomes "@Ann ". That
                                    // text is sent as ext of an openWidgetEvent named "chat".
                                    String atData = AtHelper.assembleAtData(String.valueOf(ytid), nickName);
                                    YKLUserCardModuleBridge bridge = (YKLUserCardModuleBridge) actionListener;
                                    if (!TextUtils.isEmpty(atData)) {
                                        JSONObject object = JSON.parseObject(atData);
                                        if (object.containsKey("nickName")) {
                                            String atName = object.getString("nickName");
                                            if (!TextUtils.isEmpty(atName)) {
                                                HashMap<String, Object> eventParams = new HashMap<>();
                                                HashMap<String, Object> ext = new HashMap<>();
                                                ext.put("nickName", String.format("@%s ", atName));
                                                eventParams.put("name", "chat");
                                                eventParams.put("ext", ext);
                                                WeexInstance weexInstance = bridge.this$0.mWXSDKInstance;
                                                if (weexInstance != null) {
                                                    weexInstance.fireEvent("openWidgetEvent", eventParams);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The dialog is dismissed whenever viewListener is set and the
                                // nickname is non-empty, even if no action listener or event was
                                // present.
                                cardDialog.dismiss();
                            }
                        }
                        break;
                    case 2:
                        // 未登录用户
                        LiveUtils.showToast2(getContext(), "对方未登录，暂时无法@Ta哦");
                        break;
                }
            }
        }
    }

    /**
     * Bound in the constructor; afterwards only the handler's 0x102 case changes its visibility.
     */
    public ImageView redPointImage;

    /**
     * The listener passed here must be a DialogViewListener, because the click paths cast it to
     * that type.
     */
    public void setUserCardViewListener(UserCardViewListener listener) {
        viewListener = listener;
    }

    /**
     * Declares no methods; callers downcast to DialogViewListener to reach the dialog.
     */
    public interface UserCardViewListener {
    }

    /**
     * Shows the wealth badge only when ykFortuneLevel is above 0 and showUserLevel is true, so
     * level 0 stays hidden even with true. Before the first refresh it returns without any change,
     * so it must be called after updateCardInfo.
     */
    public void setShowUserLevel(boolean showUserLevel) {
        if (userCardInfo == null) {
            return;
        }
        wealthLevelImage.setVisibility(userCardInfo.ykFortuneLevel > 0 && showUserLevel ? VISIBLE : GONE);
    }

    /**
     * Stores the flag for later updateVideoList calls and applies it to the grid at once;
     * topMarginView is not touched here.
     */
    public void setVideoListVisibility(boolean b) {
        if (b) {
            videoListVisible = true;
        } else {
            videoListVisible = false;
        }
        videoListView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

}
