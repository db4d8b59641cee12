/*
 * Drives the history carousel header. On init it shows the title and icon, plays a lottie
 * animation loaded from the baby avatar URL, sets the baby name, and wires both views to the
 * model's action. A local broadcast receiver listens for child-info edits and only sets
 * pendingRefresh. The next fragment-visible message then requests REFRESH_ANCHOR at this
 * component's render position instead of sending a module event. The receiver is unregistered when
 * the fragment view is destroyed or the item is recycled.
 */
package com.alibaba.vase.v2.petals.child.historyb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.child.alvenia.ActionUtils;
import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.vase.child.history.HistoryAnimatorListener;
import c.q0.g4.util.AppUtils2;
import app.core.child.vase.util.ChildIdentity;
import app.core.child.vase.util.Engine;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

public class HistoryV2HorPresenter extends HorizontalBasePresenter<HistoryV2HorModel, HistoryV2HorView> {

    /**
     * Set by the broadcast receiver and cleared by the visible-hint branch of onMessage, which
     * consumes it.
     */
    public boolean pendingRefresh = false;

    public HistoryV2HorPresenter(String token, String uuid, View view, IService dinamicService, String token1) {
        super(token, uuid, view, dinamicService, token1);
    }

    @Override
    public void init(ComponentItem ut) {
        super.init(ut);

        //注册 更新 事件

        IntentFilter intentFilter = MiscUtils.buildIntentFilter("ParentCenterActivity.childInfoEdit", "ChildInfoEditActivity.childInfo.edit");
        // Registered on each init; the matching unregister is in onMessage, on the destroy-view or
        // onRecycled token.
        LocalBroadcastManager.getInstance(DebugConfig.getAppContext())
            .registerReceiver(userVisibleReceiver, intentFilter);


        String title = mModel.title;
        String icon = mModel.icon;
        if (TextUtils.isEmpty(title)) {
            mView.titleLayout.setVisibility(View.GONE);
        } else {
            mView.titleLayout.setVisibility(View.VISIBLE);
            mView.titleText.setText(title);
            if(!TextUtils.isEmpty(icon)){
                // The 20dp value is converted once and passed as both size arguments, for example
                // 60px at density 3.
                int imgSize = AppUtils2.dpToPx(20.0F);
                mView.titleText.setIconUrl(icon, AppUtils2.dpToPx(6.0F), imgSize, imgSize);
            }
        }

        String avatarUrl = mModel.avatar;
        String babyName = mModel.babyName;
        // Only a null avatar skips this block, so an empty string still reaches the lottie loader.
        if (avatarUrl != null) {
            //lottie动画主角外形
            String key = ChildIdentity.buildAnimationCacheKey(avatarUrl);
            mView.titleLottie.setAnimationFromUrl(avatarUrl, key);
            mView.titleLottie.playAnimation();
            mView.titleLottie.addAnimatorListener(new HistoryAnimatorListener(mView));

            //宝宝名称
            mView.keywordsText.setText(babyName);
            // The name is set but INVISIBLE, so it keeps its layout space while hidden; the
            // animator listener receives the whole view.
            mView.keywordsText.setVisibility(View.INVISIBLE);
        }

        // Both listeners are set even without an avatar, so either view invokes the action.
        mView.titleLottie.setOnClickListener(clickListener);
        mView.keywordsText.setOnClickListener(clickListener);
        AppUtils2.bindActionTracker(mView.keywordsText, mModel.action, null);

    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only lottie taps send a page track here, while the keywords text relies on the
            // tracker bound in init. Both paths then invoke the same action.
            if (view == mView.titleLottie) {
                //埋点
                if (mModel.action != null) {
                    AppUtils2.sendPageTrack(mModel.action.report, null);
                }
            }
            ActionUtils.invokeAction(mService, mModel.action);

        }
    };


    @Override
    public boolean onMessage(String token, Map data) {
        // The flag is cleared before the refresh, so a repeated visible hint does not refresh
        // twice. Without a pending refresh, only a logged-in user triggers a module event.
        if ("kubus://fragment/notification/on_fragment_user_visible_hint".equals(token)) {
            Object visibleToUser = data.get("isVisibleToUser");
            // A missing or non-Boolean isVisibleToUser value counts as not visible, and nothing
            // happens.
            if (visibleToUser instanceof Boolean && (Boolean) visibleToUser) {
                if (pendingRefresh) {
                    pendingRefresh = false;
                    HashMap<String, Object> extra = new HashMap<>();
                    // Without a component the anchor key is omitted, and REFRESH_ANCHOR receives
                    // an empty map.
                    if (mData.getComponent() != null) {
                        extra.put("anchor", mData.getComponent().getPosInRenderList());
                    }
                    mService.invokeService("REFRESH_ANCHOR", extra);
                } else {
                    if (LoginHelper.isLoggedIn()) {
                        Engine.sendModuleEvent(mData.getModule(), mData);
                    }
                }
            }
        }
        // Either teardown token unregisters the receiver and still falls through to the superclass
        // below.
        if ("kubus://fragment/notification/on_fragment_destroy_view".equals(token) || "onRecycled".equals(token)) {
            LocalBroadcastManager.getInstance(DebugConfig.getAppContext())
                .unregisterReceiver(userVisibleReceiver);
        }
        // Every token reaches the base handling, including the ones handled above.
        return super.onMessage(token, data);
    }

    /**
     * Any intent matching the two edit actions only marks a refresh; the refresh itself waits
     * until the page becomes visible again.
     */
    public BroadcastReceiver userVisibleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pendingRefresh = true;
        }
    };

}
