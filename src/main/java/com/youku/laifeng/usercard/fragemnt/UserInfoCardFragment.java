/*
 * Builds a user-info card shown over a live room and handles every action on it. onCreate reads a
 * serialized LiveUserCardInfo and the room settings from the fragment arguments. onCreateView
 * fills the avatar, identity, counts, medals, level badges and the follow, manage and report
 * controls from that data, and onClick routes taps to a login prompt, the operate popup, a report
 * jump, a follow request, an @-mention or chat. State lives in public fields, which the helper
 * listeners read because each is given this fragment. EventBus registration spans onCreate to
 * onDestroy and the local login receiver spans onCreate to onDestroyView, while follow, unfollow,
 * session and close events restyle the card or finish the host activity.
 */
package com.youku.laifeng.usercard.fragemnt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.modules.live.base.common.utils.ImageLoaders.ActionHelper;
import app.modules.live.base.event.ErrorEvent;
import app.modules.live.base.event.JumpEvent;
import app.modules.live.base.event.room.CloseEvent;
import app.follow.event.FollowEvent;
import app.modules.live.base.event.user.SelfReportEvent;
import app.modules.live.base.event.user.SessionEvent;
import app.modules.live.base.event.user.UnfollowEvent;
import app.modules.live.base.http.client.HttpPoster;
import app.modules.live.base.manager.account.StatisticsTracker;
import app.modules.live.base.manager.config.ApiConfig;
import app.modules.live.base.manager.socket.core.SocketManager;
import app.core.service.ServiceLocator;
import app.modules.live.base.track.ut.UtFactory;
import app.modules.live.base.util.ScreenUtil;
import app.modules.live.support.net.NetworkUtil;
import app.modules.live.support.view.dialog.ConnectHelper;
import app.modules.live.usercard.event.LoginEvent;
import app.modules.live.usercard.event.TagsUpdateEvent;
import app.modules.live.usercard.listener.AddLabelClickListener;
import app.modules.live.usercard.listener.AttentionCallback;
import app.modules.live.usercard.listener.AvatarClickListener;
import app.modules.live.usercard.listener.FollowListener;
import app.modules.live.usercard.listener.GiftExhibitionClickListener;
import app.modules.live.usercard.listener.GiftHandbookClickListener;
import app.modules.live.usercard.listener.ImageLoadCallback;
import app.modules.live.usercard.listener.UnfollowListener;
import app.modules.live.usercard.operate.OperateHandler;
import app.modules.live.usercard.operate.RoleUtil;
import app.modules.media.image.AvatarBitmapProcessor;
import app.core.resource.util.FontUtils;
import app.modules.room.core.common.util.LiveUtils;
import app.modules.room.core.ui.chat.RoomChatUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.laifeng.baselib.commonwidget.follow.AttentionBottomPopupDialog;
import com.youku.laifeng.baselib.support.model.BeanUserInfo;
import com.youku.laifeng.lib.diff.service.usercard.INewUserCardFragment;
import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.usercard.data.LaifengUserCardLevelModel;
import com.youku.laifeng.usercard.data.LiveUserCardInfo;
import com.youku.laifeng.usercard.data.NewUserCardUserInfo;
import com.youku.laifeng.usercard.data.UserCardImpression;
import com.youku.laifeng.usercard.utli.UserCardOperateUtil;
import com.youku.laifeng.usercard.view.LaifengUserGloryView;
import com.youku.live.dago.widgetlib.ailpbaselib.image.DagoImageLoader;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals.ActiveStageConfig;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals.MedalsConfig;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;
import com.youku.live.dsl.account.IUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementing View.OnClickListener lets one onClick switch serve the report, manage, attention, @
 * and chat views wired in onCreateView.
 */
public class UserInfoCardFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used as the Context for toasts, dialogs, the network check, the follow
     * request and the @ case's finish().
     */
    public Activity hostActivity;
    public View mainLayout;
    public TUrlImageView topBorderView, avatarView, avatarBorderView, avatarBgView;
    public TextView reportView, manageView, nameView;
    public TUrlImageView genderView;
    public TextView cityView, attentionSeparatorView, attentionCountView, fansSeparatorView, fansCountView, lfIdView;
    public FrameLayout goodNumLayout;
    public TextView goodNumView;
    public View medalLayout;
    public LinearLayout medalListLayout;
    public LaifengUserGloryView gloryView;

    public View operateLayout, attentionLayout;
    public TUrlImageView attentionIconView;
    public TextView attentionTextView, atTaView, chatView;

    /**
     * Created in onCreate from the activity and used only to inflate the medal item layouts in
     * onCreateView.
     */
    public LayoutInflater layoutInflater;

    /**
     * Read from the room_id argument, defaulting to 0, and sent in the statistics params, the
     * follow request and the chat tips dialog.
     */
    public long roomId;
    //房间类型
    public int roomType;
    //主播Id
    public long anchorId;
    /**
     * The user the card describes, from target_user_id. It is compared with loginUserId and with
     * the IUser id to hide controls that make no sense on one's own card.
     */
    public long targetUserId;
    /**
     * From the screenId argument and used only as the screenid entry of buildUtParams.
     */
    public long screenId;
    public boolean isFromPkRoom = false;
    /**
     * When the argument is missing or 0 and the room type is 10 or 0, onCreate replaces it with 3,
     * so for those room types the statistics params never carry 0.
     */
    public long sourceType;
    /**
     * From the playType argument, defaulting to 0, and sent as the playType statistics entry.
     */
    public long playType;
    /**
     * Taken from StatisticsTracker in onViewCreated, so it is null while onCreateView runs.
     */
    public BeanUserInfo loginUser;
    /**
     * Parsed from loginUser's id in onViewCreated and 0 before that, including during
     * onCreateView's comparisons.
     */
    public long loginUserId;
    /**
     * From report_content, defaulting to empty. It is passed to UserCardOperateUtil, and the
     * report click falls back to the card's nickname when it is empty.
     */
    public String reportContent;
    /**
     * From the needHost argument. It is used only on the manage click, while the first rights
     * check in onCreateView passes false.
     */
    public boolean needHost = false;
    /**
     * Resolved in onCreateView. A PK room forces false; otherwise a false argument becomes true
     * only when the card's user is an anchor and is this room's anchor.
     */
    public boolean canSendGift;
    //是否显示@按钮
    public boolean showAtButton;
    /**
     * Deserialized from the bean argument. The render and click paths read it, and the follow and
     * unfollow events write isAttentioned back into it.
     */
    public LiveUserCardInfo cardInfo;
    /**
     * Created in onCreate with the room type, report text and room id string. It computes operator
     * rights and holds the operate popup that the manage click shows.
     */
    public UserCardOperateUtil operateUtil;
    /**
     * Computed once in onCreateView with needHost false. On a manage click a true value raises
     * cardInfo.isAllAdmin before the rights are checked again.
     */
    public boolean hasOperateRights;
    /**
     * The rights-check input that onCreate copies from cardInfo. Its short field names hold the
     * card's id, host flag, operator rights, ban, kick, kick-all, two manager flags and nickname.
     */
    public NewUserCardUserInfo userInfo;
    /**
     * Icon shown beside goodNumView when the card has a goodNum.
     */
    public TUrlImageView goodNumIconView;


    /**
     * 服务器返回的关注状态展示
     *
     * @param isAttentioned
     */
    public final void updateAttentionState(boolean isAttentioned) {
        // Restyles the attention text and icon for the followed or unfollowed state and then sends
        // a statistics entity. A followed entity is sent for true and a follow entity for false,
        // both with id 2201, the id the card's other display-time events use, while the click
        // events use 2101.
        if (isAttentioned) {
            attentionTextView.setText("");
            attentionTextView.setTextColor(Color.parseColor(""));
            attentionIconView.setImageUrl("");
            attentionIconView.setColorFilter(Color.parseColor(""));
            UTEntity entity = UtFactory.Holder.INSTANCE.createFollowedEntity(2201, buildUtParams());
            ServiceLocator.getService(IUTService.class).send(entity);
        } else {
            attentionTextView.setText("");
            attentionTextView.setTextColor(Color.parseColor(""));
            attentionIconView.setImageUrl("");
            attentionIconView.setColorFilter(Color.parseColor(""));
            UTEntity entity = UtFactory.Holder.INSTANCE.createFollowEntity(2201, buildUtParams());
            ServiceLocator.getService(IUTService.class).send(entity);
        }
    }

    /**
     * Builds a new map on each call, so no two statistics entities share one. Numbers become
     * strings by concatenation with an empty string; for example, a screenId of 88 becomes "88".
     */
    public final HashMap<String, String> buildUtParams() {
        HashMap<String, String> map = new HashMap<>();
        String room_id = "" + roomId;
        String host_id = "" + roomId;
        String screen_id = "" + screenId;
        String rn = "" + sourceType;
        map.put("", rn);
        String type = "" + playType;
        map.put("playType", type);
        // HashMap accepts null values, so entries like this are present with no value rather than
        // absent.
        map.put("direction", null);
        map.put("roomid", room_id);
        map.put("liveid", host_id);
        map.put("screenid", screen_id);
        map.put("uid", null);
        map.put("", null);
        map.put("", null);
        map.put("", null);
        map.put("", "");
        return map;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() already returns the activity once onAttach has run, so hostActivity is
        // ready for onCreate, which passes it to UserCardOperateUtil.
        hostActivity = getActivity();
    }


    @Override
    public void onClick(View view) {
        // The manage, report and attention cases stop silently if the login service is missing and
        // send a logged-out user to login instead of acting. The @ case does the login check
        // without returning early.
        switch (view.getId()) {
            case R.id.tv_user_card_manage:
                ILogin loginService1 = Dsl.getService(ILogin.class);
                if (loginService1 == null) {
                    return;
                }
                if (!loginService1.isLogined()) {
                    loginService1.login();
                    return;
                }
                LiveUserCardInfo bean1 = cardInfo;
                if (bean1 == null) {
                    return;
                }
                if (operateUtil != null) {
                    // This only ever raises isAllAdmin to true. A false hasOperateRights leaves
                    // the card's own value as it is.
                    if (hasOperateRights) {
                        bean1.isAllAdmin = hasOperateRights;
                    }
                    // The current card is handed to operateUtil, and the rights are rechecked with
                    // the real needHost before the list is given to the popup. This way the popup
                    // reflects the latest cardInfo and arguments.
                    operateUtil.cardInfo = bean1;
                    operateUtil.checkOperateRights(userInfo, anchorId, needHost);
                    operateUtil.operatePopup.setOperateList(operateUtil.operateList);
                    ((OperateHandler) operateUtil.operateView).show();
                }
                break;
            case R.id.tv_user_card_report:

                ILogin loginService = Dsl.getService(ILogin.class);
                if (loginService == null) {
                    return;
                }
                if (!loginService.isLogined()) {
                    ActionHelper.showToast(getContext(), "登录后即可举报");
                    loginService.login();
                    return;
                }
                UTEntity entity = UtFactory.Holder.INSTANCE.createReportEntity(2101, buildUtParams());
                ServiceLocator.getService(IUTService.class).send(entity);

                if (!Dsl.getService(ILogin.class).isLogined()) {
                    Dsl.getService(ILogin.class).login(getContext());
                    return;
                }

                // When no report text came in the arguments, the reported user's nickname is used
                // so the report page gets some content.
                if (TextUtils.isEmpty(reportContent) && null != cardInfo) {
                    reportContent = cardInfo.nickName;
                }

                // A report against the room anchor does not open the report page. A
                // SelfReportEvent is posted instead, and its subscribers decide what happens.
                if (anchorId == targetUserId) {
                    SelfReportEvent eventSelRep = new SelfReportEvent(true);
                    de.greenrobot.event.EventBus.getDefault().post(eventSelRep);
                    return;
                }
                StatisticsTracker mStatisticsTracker = StatisticsTracker.getInstance();
                String userName = mStatisticsTracker.getUser().getNickName();
                String reason = reportContent;
                HashMap<String, String> bundle = new HashMap<>();
                bundle.put("type", ActionHelper.toStringValue(1));
                bundle.put("name", userName);
                bundle.put("isroom", String.valueOf(true));
                bundle.put("content", reason);
                JumpEvent event = new JumpEvent(getContext(), "lf://report", bundle);
                de.greenrobot.event.EventBus.getDefault().post(event);

                return;
            case R.id.layout_user_attention:
                ILogin loginService2 = Dsl.getService(ILogin.class);
                if (loginService2 == null) {
                    return;
                }
                if (!loginService2.isLogined()) {
                    loginService2.login();
                    return;
                }
                // Checked after login so that a logged-out user is sent to login first, even when
                // offline.
                if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
                    ActionHelper.showErrorToast(hostActivity, "");
                    return;
                }
                // isAttentioned 1 means the user is already followed, so the tap asks for
                // confirmation in a bottom dialog whose listeners get this fragment. Any other
                // value sends the follow request directly.
                if (cardInfo.isAttentioned == 1) {
                    AttentionBottomPopupDialog attentionBottomPopupDialog = new AttentionBottomPopupDialog(hostActivity, new UnfollowListener(this), new FollowListener(this));
                    attentionBottomPopupDialog.title = "";
                    attentionBottomPopupDialog.content = "";
                    attentionBottomPopupDialog.show();
                } else {
                    // The click is reported through the user card service and a 2101 follow
                    // entity, both before the request goes out.
                    ServiceLocator.getService(INewUserCardFragment.class).room_user_card_page_att_click(hostActivity);
                    UTEntity entity2 = UtFactory.Holder.INSTANCE.createFollowEntity(2101, buildUtParams());
                    ServiceLocator.getService(IUTService.class).send(entity2);
                    // A progress dialog covers the request. AttentionCallback is given this
                    // fragment so it can act on the response.
                    ConnectHelper.showProgress(hostActivity, "", true, true);
                    HashMap<String, String> params = new HashMap<>();
                    // 添加follower参数
                    Long loginUid = targetUserId;
                    if (loginUid != null) {
                        params.put("", String.valueOf(loginUid));
                    }
                    // 添加roomId
                    Long roomIdValue = roomId;
                    if (roomIdValue != null) {
                        params.put("", String.valueOf(roomIdValue));
                    }
                    // 调用关注接口
                    HttpPoster poster = HttpPoster.Holder.INSTANCE;
                    AttentionCallback callback = new AttentionCallback(this);
                    // poster is a single shared instance, so this tag is set on the same poster
                    // that other callers use.
                    poster.tag = "";
                    poster.post(hostActivity, ApiConfig.getInstance().reportUrl, params, callback);
                }
                break;
            case R.id.tv_user_at_ta:
                ILogin l_login_at = Dsl.getService(ILogin.class);
                if (l_login_at != null) {
                    if (!l_login_at.isLogined()) {
                        //未登录
                        l_login_at.login();
                    } else {
                        if (cardInfo == null) {
                            return;
                        }
                        // Hands the target's nickname and userYtid to subscribers as a LoginEvent,
                        // then finishes the host activity so the card closes once the mention is
                        // passed on.
                        LoginEvent event_at = new LoginEvent(cardInfo.nickName, String.valueOf(cardInfo.userYtid));
                        de.greenrobot.event.EventBus.getDefault().post(event_at);
                        hostActivity.finish();
                    }
                }
                break;
            case R.id.tv_user_chat:
                // The chat case does no login check and only shows the room chat tips dialog,
                // keyed by the room id as a string.
                RoomChatUtils.showTipsDialog(getActivity(), "" + roomId);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes the onEventMainThread handlers. onDestroy unregisters them, so they stay live
        // from onCreate to onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
        layoutInflater = LayoutInflater.from(getActivity());
        // The bean argument is required: the copies that follow read its fields directly.
        cardInfo = (LiveUserCardInfo) getArguments().getSerializable("bean");
        userInfo = new NewUserCardUserInfo();
        userInfo.u = cardInfo.userYid;
        userInfo.isHost = cardInfo.isHost;
        userInfo.rs = cardInfo.operatorRights;
        userInfo.ib = cardInfo.isBanSpeak;
        userInfo.ik = cardInfo.isKickOut;
        userInfo.ika = cardInfo.isKickOutAll;
        userInfo.im1 = cardInfo.isManager1;
        userInfo.im2 = cardInfo.isManager2;
        userInfo.n = cardInfo.nickName;

        // Each argument read supplies a default, so a missing key gives 0, false or an empty
        // string, except show_at_button, which gives true.
        roomId = getArguments().getLong("room_id", 0);
        anchorId = getArguments().getLong("room_anchor_id", 0);
        roomType = getArguments().getInt("room_type", 0);
        reportContent = getArguments().getString("report_content", "");
        targetUserId = getArguments().getLong("target_user_id", 0);
        // This comes after roomType and reportContent are read because both are passed in. The
        // room id is passed as a string.
        operateUtil = new UserCardOperateUtil(hostActivity, roomType, reportContent, ActionHelper.toStringValue(roomId));
        screenId = getArguments().getLong("screenId", 0);
        needHost = getArguments().getBoolean("needHost", false);
        canSendGift = getArguments().getBoolean("can_send_gift", false);
        showAtButton = getArguments().getBoolean("show_at_button", true);
        isFromPkRoom = getArguments().getBoolean("is_from_pk_room", false);
        sourceType = getArguments().getLong("", 0);
        // For example, a missing sourceType with roomType 10 or 0 becomes 3, while with roomType 5
        // it stays 0.
        if (sourceType == 0) {
            if (roomType == 10) {
                sourceType = 3;
            } else if (roomType == 0) {
                sourceType = 3;
            }
        }
        playType = getArguments().getLong("playType", 0);
        // Listens on the local broadcast manager for the login-success action, so that self-only
        // controls can hide when the user logs in while the card is open. onDestroyView removes
        // the listener.
        IntentFilter filter = new IntentFilter("youku.laifeng.broadcast.loginsuccess");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view is looked up and every listener set before the cardInfo null check, so they
        // are in place even when the method returns early.
        View view = inflater.inflate(R.layout.lf_user_card_center_fragment, container, false);
        mainLayout = view.findViewById(R.id.layout_user_card_main);

        topBorderView = (TUrlImageView) view.findViewById(R.id.iv_user_card_top_border);
        avatarView = (TUrlImageView) view.findViewById(R.id.iv_user_card_avatar);
        avatarBorderView = (TUrlImageView) view.findViewById(R.id.iv_user_card_avatar_border);
        avatarBgView = (TUrlImageView) view.findViewById(R.id.iv_user_card_avatar_bg);
        //举报 管理按钮
        reportView = (TextView) view.findViewById(R.id.tv_user_card_report);
        reportView.setOnClickListener(this);
        manageView = (TextView) view.findViewById(R.id.tv_user_card_manage);
        manageView.setOnClickListener(this);

        nameView = (TextView) view.findViewById(R.id.tv_personal_name);
        //性别
        genderView = (TUrlImageView) view.findViewById(R.id.iv_user_gender);
        //城市
        cityView = (TextView) view.findViewById(R.id.tv_user_city);
        attentionSeparatorView = (TextView) view.findViewById(R.id.tv_user_attention_separator);
        attentionCountView = (TextView) view.findViewById(R.id.tv_user_attention_count);
        fansSeparatorView = (TextView) view.findViewById(R.id.tv_user_fans_separator);
        fansCountView = (TextView) view.findViewById(R.id.tv_user_fans_count);
        //来疯id
        lfIdView = (TextView) view.findViewById(R.id.tv_user_lf_id);
        goodNumLayout = (FrameLayout) view.findViewById(R.id.tv_user_lf_id_gn_layout);
        goodNumIconView = (TUrlImageView) view.findViewById(R.id.tiv_user_lf_id_gn);
        goodNumView = (TextView) view.findViewById(R.id.tv_user_lf_id_gn);
        //点击阻断
        mainLayout.setOnClickListener(blockClickListener);
        //勋章布局
        medalLayout = view.findViewById(R.id.layout_user_medal);

        medalListLayout = (LinearLayout) view.findViewById(R.id.layout_user_medal_list);
        //自定义VIew
        gloryView = (LaifengUserGloryView) view.findViewById(R.id.lf_user_card_glory_view);
        // Tells the glory view that it is hosted in the user card.
        gloryView.setFromUserCard(Boolean.TRUE);
        //关注按钮布局
        operateLayout = view.findViewById(R.id.layout_operate_btn);
        attentionLayout = view.findViewById(R.id.layout_user_attention);
        attentionLayout.setOnClickListener(this);
        attentionIconView = (TUrlImageView) view.findViewById(R.id.iv_user_attention_icon);
        attentionTextView = (TextView) view.findViewById(R.id.tv_user_attention);
        atTaView = (TextView) view.findViewById(R.id.tv_user_at_ta);
        atTaView.setOnClickListener(this);
        chatView = (TextView) view.findViewById(R.id.tv_user_chat);
        chatView.setOnClickListener(this);
        if (null == cardInfo) {
            return view;
        }
        //init card
        topBorderView.setImageUrl(cardInfo.cardBorder);
        avatarView.setPlaceHoldImageResId(R.drawable.lfcontainer_pgc_header_default);
        avatarView.setErrorImageResId(R.drawable.lfcontainer_pgc_header_default);
        // The avatar goes through AvatarBitmapProcessor, and the default header image serves as
        // both the placeholder and the error image.
        avatarView.setImageUrl(cardInfo.faceURL, new PhenixOptions().bitmapProcessors(new AvatarBitmapProcessor()));
        avatarBorderView.setImageUrl(cardInfo.cardHeadFrame);
        avatarBgView.setImageUrl(cardInfo.cardBackground);

        avatarView.setOnClickListener(new AvatarClickListener(this));

        // For example, outside a PK room with a false argument, an anchor card whose userYid
        // equals anchorId gives true, while an anchor card for any other user gives false.
        if (isFromPkRoom) {
            canSendGift = false;
        } else if (!canSendGift) {
            canSendGift = cardInfo.isAnchor == 1;
            if (canSendGift) {
                canSendGift = anchorId == cardInfo.userYid;
            }
        }

        // Sends a 2201 report entity when the card's user differs from the current loginUserId
        // value.
        if (loginUserId != targetUserId) {
            UTEntity entity = UtFactory.Holder.INSTANCE.createReportEntity(2201, buildUtParams());
            ServiceLocator.getService(IUTService.class).send(entity);
        }
        nameView.setText(cardInfo.nickName);
        // A null gender hides the icon. Any non-null value shows it, and only 0 and 1 pick an
        // image.
        if (null != cardInfo.gender) {
            if (cardInfo.gender == 0) {
                genderView.setImageUrl("");
            } else if (cardInfo.gender == 1) {
                genderView.setImageUrl("");
            }
            genderView.setVisibility(View.VISIBLE);
        } else {
            genderView.setVisibility(View.GONE);
        }
        // Exactly one of the two id displays is visible. A non-empty goodNum shows the styled
        // number with the app font, and otherwise the plain id text carries the card's userYid.
        String goodNum = cardInfo.goodNum;
        if (!TextUtils.isEmpty(goodNum)) {
            // ImageLoadCallback gets this fragment so that it can work on the goodNum views once
            // the image loads.
            DagoImageLoader.getInstance().load(getContext(), "", new ImageLoadCallback(this));
            goodNumIconView.setImageUrl("");
            Typeface typeface = FontUtils.getTypeface();
            goodNumView.setTypeface(typeface);
            goodNumView.setText(goodNum);
            goodNumLayout.setVisibility(View.VISIBLE);
            lfIdView.setVisibility(View.GONE);
        } else {
            StringBuilder sb = new StringBuilder("");
            sb.append(cardInfo.userYid);
            lfIdView.setText(sb.toString());
            goodNumLayout.setVisibility(View.GONE);
            lfIdView.setVisibility(View.VISIBLE);
        }
        String city = cardInfo.userCity;

        if (TextUtils.isEmpty(city)) {
            cityView.setText("来自未知星球");
        } else {
            cityView.setText(city);
        }
        // A count of 0 or less hides only the separator. The count view keeps whatever its layout
        // holds.
        int attentions = cardInfo.attentionNum;
        if (attentions > 0) {
            attentionCountView.setText(String.format("", attentions));
            attentionSeparatorView.setVisibility(View.VISIBLE);
        } else {
            attentionSeparatorView.setVisibility(View.GONE);
        }
        Integer fans = cardInfo.fansNum;
        if (fans > 0) {
            fansCountView.setText(String.format("", fans));
            fansSeparatorView.setVisibility(View.VISIBLE);
        } else {
            fansSeparatorView.setVisibility(View.GONE);
        }

        //获取勋章id 集合
        List<Integer> medals = cardInfo.medalIdList;
        // Each medal id is resolved through MedalsConfig into a type, an image url and a size
        // pair. Ids with no url add nothing, and the medal row is shown only if at least one item
        // view was added.
        if (medals != null && !medals.isEmpty()) {
            boolean isExist = false;
            for (int i = 0; i < cardInfo.medalIdList.size(); i++) {
                int medalId = cardInfo.medalIdList.get(i);
                int medalType = MedalsConfig.getInstance().getAllMedalType(medalId);
                String imageUrl = MedalsConfig.getInstance().getAllMedalUrl(medalId);
                int[] size = MedalsConfig.getInstance().getAllMedalSize(medalId);
                View view1 = null;
                int width, height;
                // The size array is read with the width first and the height second.
                width = size[0];
                height = size[1];

                if (!TextUtils.isEmpty(imageUrl)) {
                    // Type 11 uses the real_love layout, with the card's cherishName as its text.
                    // Without a name the item is still added but hidden, which still counts toward
                    // isExist.
                    if (medalType == 11) {
                        view1 = layoutInflater.inflate(R.layout.lf_user_card_medal_real_love_item, null);
                        view1.setTag("real_love");
                        final TUrlImageView icon = (TUrlImageView) view1.findViewById(R.id.user_card_medal_real_love_icon);
                        // The medal is scaled to a fixed 14dp height at its aspect ratio. For
                        // example, a 60x20 medal at 14dp = 42px gets a width of 60*42/20 = 126px.
                        if (width > 0 && height > 0) {
                            int viewHeight = LiveUtils.dpToPx(getContext(), 14.0F);
                            int viewWidth = width * viewHeight / height;
                            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                            view1.setLayoutParams(layoutParams);
                        }
                        final TextView txv = (TextView) view1.findViewById(R.id.user_card_medal_real_love_text);
                        icon.setImageUrl(imageUrl);
                        if (TextUtils.isEmpty(cardInfo.cherishName)) {
                            txv.setText("");
                            view1.setVisibility(View.GONE);
                        } else {
                            String giftName = cardInfo.cherishName;
                            txv.setText(giftName);
                        }
                    } else if (medalType == 7 || medalType == 8 || medalType == 9) {
                        // Types 7, 8 and 9 show an active-stage text looked up with medalType - 6,
                        // that is 1, 2 or 3. When no text exists, the item is dropped by clearing
                        // view1.
                        view1 = layoutInflater.inflate(R.layout.lf_user_card_medal_grass_item, null);
                        final TUrlImageView icon = (TUrlImageView) view1.findViewById(R.id.user_card_medal_grass_icon);
                        final TextView txv = (TextView) view1.findViewById(R.id.user_card_medal_grass_text);
                        if (width > 0 && height > 0) {
                            int viewHeight = LiveUtils.dpToPx(getContext(), 14.0F);
                            int viewWidth = width * viewHeight / height;
                            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                            icon.setLayoutParams(layoutParams);
                        }
                        icon.setImageUrl(imageUrl);
                        // The offset maps types 7 to 9 onto stages 1 to 3; for example, type 8
                        // looks up stage 2.
                        String activeStageId = ActiveStageConfig.getInstance().getActiveStage(medalType - 6);
                        if (!TextUtils.isEmpty(activeStageId)) {
                            txv.setText(activeStageId);
                        } else {
                            view1 = null;
                        }
                    } else {
                        view1 = layoutInflater.inflate(R.layout.lf_user_card_medal_item, null);
                        TUrlImageView icon = (TUrlImageView) view1.findViewById(R.id.iv_medal_item);
                        if (width > 0 && height > 0) {
                            // Here w is the 14dp height and h is the scaled width, computed as in
                            // the branches above.
                            int w = LiveUtils.dpToPx(getContext(), 14.0F);
                            int h = width * w / height;
                            icon.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                        }
                        icon.setImageUrl(imageUrl);
                    }
                }
                // Each added item gets a 2dp margin on both sides. Adding any item, even a hidden
                // one, makes the medal row visible.
                if (view1 != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = ScreenUtil.dpToPx(2);
                    params.rightMargin = ScreenUtil.dpToPx(2);
                    medalListLayout.addView(view1, params);
                    isExist = true;
                }
            }
            medalLayout.setVisibility(isExist ? View.VISIBLE : View.GONE);
        } else {
            medalLayout.setVisibility(View.GONE);
        }
        /** 获取操作权限 */
        hasOperateRights = operateUtil.checkOperateRights(userInfo, anchorId, false);
        // Manage shows only with operate rights, and only for another user's card. That card must
        // either be the room anchor holding role 2, or be a non-visitor who is not the anchor, and
        // in the second case nbanspeak or nkickout also force it visible. Every other case leaves
        // the space empty with INVISIBLE.
        LiveUserCardInfo bean2 = cardInfo;
        if ((bean2.userYid != loginUserId) && bean2.userYid == anchorId && RoleUtil.hasRole(bean2.operatorRole, 2)) {

            manageView.setVisibility(hasOperateRights ? View.VISIBLE : View.INVISIBLE);
        } else {
            LiveUserCardInfo bean3 = cardInfo;
            if ((bean3.userYid != loginUserId) && (bean3.userYid != anchorId) && bean3.isVisitor != 1) {
                manageView.setVisibility(hasOperateRights ? View.VISIBLE : View.INVISIBLE);
                LiveUserCardInfo bean4 = cardInfo;
                if (bean4.nbanspeak || bean4.nkickout) {
                    manageView.setVisibility(View.VISIBLE);
                }
            } else {
                manageView.setVisibility(View.INVISIBLE);
            }
        }

        //init glory
        ArrayList<LaifengUserCardLevelModel> levelList = new ArrayList<>();
        // Badges are added in the order noble, user, anchor, fans, each tagged with a levelType
        // for the glory view. A missing level is skipped, and the fans badge exists only when
        // cherishName is set.
        LaifengUserCardLevelModel nobleLevelData = cardInfo.nobleLevelData;
        if (nobleLevelData != null) {
            nobleLevelData.levelType = "noble";
            levelList.add(nobleLevelData);
        }
        LaifengUserCardLevelModel userLevelData = cardInfo.userLevelData;
        if (userLevelData != null) {
            userLevelData.levelType = "user";
            levelList.add(userLevelData);
        }
        LaifengUserCardLevelModel anchorLevelData = cardInfo.anchorLevelData;
        if (anchorLevelData != null) {
            anchorLevelData.levelType = "anchor";
            levelList.add(anchorLevelData);
        }
        if (!TextUtils.isEmpty(cardInfo.cherishName)) {
            LaifengUserCardLevelModel fansLevel = new LaifengUserCardLevelModel();
            fansLevel.levelType = "fans";
            fansLevel.levelName = cardInfo.cherishName;
            fansLevel.level = cardInfo.cherishFansNumContent;
            levelList.add(fansLevel);
        }
        gloryView.setUserLevelList(levelList);
        gloryView.setGiftExhibitionHallData(cardInfo.giftExhData);
        // The exhibition hall and gift wall statistics are each sent only when the card carries
        // that data.
        if (cardInfo.giftExhData != null) {
            UTEntity entity2 = new UTEntity(UtFactory.Holder.INSTANCE, 2201, "halfpersonal", "", "halfpersonal_zg",
                    "page_laifeng_room_halfpersonal_zg", buildUtParams());
            ServiceLocator.getService(IUTService.class).send(entity2);
        }
        gloryView.setOnGiftExhibitionHallClickListener(new GiftExhibitionClickListener(this));
        gloryView.setGiftHandbookData(cardInfo.giftWallData);
        if (cardInfo.giftWallData != null) {
            UTEntity entity2 = new UTEntity(UtFactory.Holder.INSTANCE, 2201, "halfpersonal", "", "halfpersonal_tj",
                    "page_laifeng_room_halfpersonal_tj", buildUtParams());
            ServiceLocator.getService(IUTService.class).send(entity2);
        }
        gloryView.setGiftHandbookClickListener(new GiftHandbookClickListener(this));
        boolean isAnchor = cardInfo.isAnchor == 1;
        // For anchors, a null or empty tag list is replaced by a new empty list before it reaches
        // the glory view, and an add-tag statistics entity is sent.
        if (isAnchor) {
            if (cardInfo.popularTags == null || cardInfo.popularTags.size() == 0) {
                cardInfo.popularTags = new ArrayList<>();
            }
            UTEntity entity2 = new UTEntity(UtFactory.Holder.INSTANCE, 2201, "halfpersonal", "addtag", "halfpersonal_addtag",
                    "page_yklaifeng_room_halfpersonal_addtag", buildUtParams());
            ServiceLocator.getService(IUTService.class).send(entity2);
            gloryView.setPopularTags(cardInfo.isAnchor == 1, cardInfo.popularTags);
            gloryView.setOnUserGloryAddLabelClickListener(new AddLabelClickListener(this));
        }
        // The follow, @ and chat row shows only for another user who is not a visitor. The
        // attention button is then styled with any non-zero isAttentioned counting as followed.
        if (targetUserId != loginUserId) {
            if (cardInfo.isVisitor != 1) {
                operateLayout.setVisibility(View.VISIBLE);
                updateAttentionState(cardInfo.isAttentioned == 0 ? false : true);
            } else {
                operateLayout.setVisibility(View.GONE);
            }
        } else {
            operateLayout.setVisibility(View.GONE);
        }
        // A second self-check compares the IUser service id as a string, without using
        // loginUserId. A match hides the operate row, manage and report together.
        String uuId = Dsl.getService(IUser.class).getId();
        if (TextUtils.equals(String.valueOf(targetUserId), uuId)) {
            operateLayout.setVisibility(View.GONE);
            manageView.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
        }
        atTaView.setVisibility(showAtButton ? View.VISIBLE : View.GONE);

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both operateUtil and this fragment are unregistered from the default EventBus when the
        // fragment is destroyed.
        if (operateUtil != null) {
            if (!TextUtils.isEmpty(operateUtil.roomKey)) {
                SocketManager.getInstance();
            }
            de.greenrobot.event.EventBus.getDefault().unregister(operateUtil);
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the receiver along with the view means onReceive no longer touches views that
        // have been torn down.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginReceiver);
    }

    public void onEventMainThread(TagsUpdateEvent event) {
        if (null == gloryView || null == event) {
            return;
        }
        String userId = null;
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        UserCardImpression impression = (UserCardImpression) ActionHelper.parseObject(userId, UserCardImpression.class);
        if (null == impression) {
            return;
        }
        if (null == impression.tagList || impression.tagList.size() <= 0) {
            return;
        }
        ArrayList<String> tags = new ArrayList<String>();
        // Only labels with a non-empty name and a positive count become tags, and the anchor flag
        // decides how the glory view shows them.
        for (int i = 0; i < impression.tagList.size(); i++) {
            UserCardImpression.ImpressionLabel label = impression.tagList.get(i);
            if (null != label && !TextUtils.isEmpty(label.name) && label.count > 0) {
                tags.add(label.name);
            }
        }
        gloryView.setPopularTags(cardInfo.isAnchor == 1 ? true : false, tags);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the comparisons made there saw loginUserId as 0.
        this.loginUser = StatisticsTracker.getInstance().getUser();
        loginUserId = ActionHelper.parseLong(this.loginUser.getId());
        // Report is enabled or disabled only when both ids are non-zero. It is enabled when the
        // target's id string equals the login id and disabled otherwise.
        if (targetUserId != 0 && loginUserId != 0) {
            if (("" + this.targetUserId).equals(this.loginUser.getId())) {
                ScreenUtil.setViewsEnabled(true, new TextView[]{reportView});
            } else {
                ScreenUtil.setViewsEnabled(false, new TextView[]{reportView});
            }
        }
    }

    /**
     * 取关成功 Event
     *
     * @param event
     */
    public void onEventMainThread(UnfollowEvent event) {
        // Sets isAttentioned to 0 so that the next attention tap sends a follow request instead of
        // opening the confirmation dialog.
        updateAttentionState(false);
        cardInfo.isAttentioned = 0;
    }

    /**
     * 关注成功 Event
     *
     * @param event
     */
    public void onEventMainThread(FollowEvent event) {
        // Sets isAttentioned to 1 so that the next attention tap opens the unfollow confirmation.
        updateAttentionState(true);
        cardInfo.isAttentioned = 1;
    }

    /**
     * 收到后关闭页面
     *
     * @param event
     */
    public void onEventMainThread(SessionEvent event) {
        // Closes the card by finishing the activity that hosts it.
        getActivity().finish();
    }

    /**
     * 关闭 Event
     *
     * @param event
     */
    public void onEventMainThread(CloseEvent event) {
        // Finishes the host activity, which closes the card along with it.
        getActivity().finish();
    }

    public void onEventMainThread(ErrorEvent event) {
        throw new NullPointerException();
    }

    /**
     * Ignores null intents and empty actions. On the login-success action it applies the same
     * self-card rule as onCreateView, hiding operate, manage and report when the newly logged-in
     * id matches targetUserId.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("youku.laifeng.broadcast.loginsuccess".equals(action)) {
                //登陆成功后
                IUser userService = Dsl.getService(IUser.class);
                String id = userService.getId();
                if (TextUtils.equals(String.valueOf(targetUserId), id)) {
                    operateLayout.setVisibility(View.GONE);
                    manageView.setVisibility(View.GONE);
                    reportView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The empty body means the main layout, which onCreateView gives this listener, consumes
     * clicks on the card body and does nothing with them.
     */
    public View.OnClickListener blockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
}
