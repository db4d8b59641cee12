package com.youku.live.dago.widgetlib.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import app.live.util.LiveUtils;
import app.usercard.ui.UserCardTabCallback;
import app.usercard.ui.UserCardTabHolder;

import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.view.management.LiveManageDialog;
import com.youku.live.dago.widgetlib.view.usercard.DagoUserCardView;
import com.youku.live.dago.widgetlib.view.usercard.UserCardTabInfo;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live-room user card: a bottom dialog holding a {@link DagoUserCardView}. The card's user and
 * video pages come from the mtop API {@link #requestKey} with {@link #requestParams} and an offset;
 * each answer reaches {@link #handler} as message 257 (UserCardTabCallback). The first one fills
 * the card, later ones append video pages. Message 258 shows its text as a toast.
 */
public class DagoUserCardDialog extends Dialog {

    public static final int MSG_TAB_INFO = 257;
    public static final int MSG_TOAST = 258;

    /** What the card tells its opener. */
    public interface UserCardActionListener {
        /** The viewer followed or unfollowed the card's user: "isFollow" is "1" or "0". */
        void onFollowChanged(Map<String, String> params);
    }

    /** The card view's listener; the view reaches the dialog through it. */
    public static class DialogViewListener implements DagoUserCardView.UserCardViewListener {
        public final DagoUserCardDialog this$0;
        public final DagoUserCardDialog dialog;

        public DialogViewListener(DagoUserCardDialog dialog) {
            this.this$0 = dialog;
            this.dialog = dialog;
        }

        public void onFollowChanged(HashMap<String, String> params) {
            if (dialog.actionListener != null) {
                dialog.actionListener.onFollowChanged(params);
            }
        }

        /** Shows the message as a toast, on the dialog's looper. */
        public void onError(String message) {
            dialog.handler.obtainMessage(MSG_TOAST, message).sendToTarget();
        }
    }

    /** The tab requests' listener; UserCardTabCallback reaches the dialog through it. */
    public static class DialogTabListener implements UserCardTabHolder.UserCardTabListener {
        public final DagoUserCardDialog dialog;

        public DialogTabListener(DagoUserCardDialog dialog) {
            this.dialog = dialog;
        }

        /** A failed page may be asked for again on the next scroll to the bottom. */
        public void onTabError(String message) {
            dialog.loadingMore = false;
            if (!TextUtils.isEmpty(message)) {
                dialog.handler.obtainMessage(MSG_TOAST, message).sendToTarget();
            }
        }
    }

    public final DagoUserCardView userCardView;

    /** The mtop API the card's tab info is requested from. */
    public String requestKey;
    public String requestVersion = "1.0";
    /** The request's parameters besides the offset. */
    public Map<String, String> requestParams = new HashMap<>();

    /** The last answer; its recDataVO is the last video page loaded. */
    public UserCardTabInfo userCardTabInfo;
    /** Set while a next video page is requested. */
    public boolean loadingMore;

    public String spmCnt;
    public String anchorId;
    public String roomId;
    public String screenId;
    public String pageName;
    /** While the room is in a link-mic session the home and chat buttons only show a notice. */
    public boolean inLinkMic;
    public boolean hiddenSetting;
    /** Whether the user level badge is shown, once the user is loaded. */
    public boolean showUserLevel;

    public UserCardActionListener actionListener;

    /** The manage actions offered on the user, the user's id for them and who carries them out. */
    public List<String> manageData;
    public String manageTarget;
    public LiveManageDialog.Listener manageListener;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TAB_INFO:
                    onTabInfo((UserCardTabInfo) msg.obj);
                    break;
                case MSG_TOAST:
                    LiveUtils.showToast2(getContext(), (String) msg.obj);
                    break;
            }
        }
    };

    public DagoUserCardDialog(Context context) {
        super(context);
        userCardView = new DagoUserCardView(context);
        userCardView.setUserCardViewListener(new DialogViewListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(userCardView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dago_pgc_user_card_bottom_anim);
        }
    }

    /** Shows the card and requests its first page. */
    @Override
    public void show() {
        super.show();
        if (userCardTabInfo == null) {
            requestVideoList(requestKey, 0);
        }
    }

    /** Requests the tab info page starting at offset; nothing without an API or a request factory. */
    public void requestVideoList(String api, int offset) {
        IRequestFactory requestFactory = Dsl.getService(IRequestFactory.class);
        if (TextUtils.isEmpty(api) || requestFactory == null) {
            loadingMore = false;
            return;
        }
        Map<String, String> params = new HashMap<>(requestParams);
        params.put("offset", String.valueOf(offset));
        IRequest request = requestFactory.createRequestWithMtop(api, requestVersion, params, false, false);
        if (request == null) {
            loadingMore = false;
            return;
        }
        UserCardTabHolder holder = new UserCardTabHolder();
        holder.tabListener = new DialogTabListener(this);
        request.async(new UserCardTabCallback(holder));
    }

    /** The first answer fills the card; later ones append their video page. */
    public void onTabInfo(UserCardTabInfo tabInfo) {
        if (tabInfo == null) {
            return;
        }
        if (userCardTabInfo == null) {
            userCardTabInfo = tabInfo;
            userCardView.updateCardInfo(tabInfo, true);
            userCardView.setShowUserLevel(showUserLevel);
        } else {
            userCardTabInfo.recDataVO = tabInfo.recDataVO;
            userCardView.updateCardInfo(tabInfo, false);
        }
    }
}
