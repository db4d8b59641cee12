/*
 * Fills the user card from the model's user node. With a node and Passport.D() true, init shows
 * the head, level icon, circle and title styled by the isVip value, plus the buy button. Without a
 * node, applyFallbackState shows default text and an empty head. After either path, init attaches
 * the adapter and shows the item grid only when there are at least six items. A logout listener
 * registered at construction falls back again without node data.
 */
package com.youku.vip.ui.component.userpower;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.account.login.listener.LoginListener;
import app.core.arch.item.ComponentItem;
import app.core.vip.util.json.JsonUtil;

import app.core.context.holder.AppContextHolder;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.adapter.VDefaultAdapter;
import com.youku.arch.v2.core.Node;
import com.youku.arch.view.IService;
import com.youku.usercenter.passport.api.Passport;
import com.youku.uikit.arch.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class UserPowerPresenter extends BasePresenter<UserPowerContract$Model, UserPowerContract$View, ComponentItem> implements UserPowerContract$Presenter<UserPowerContract$Model, ComponentItem> {

    public UserPowerPresenter(String mClassName, String vClassName, View renderView, IService iService, String config) {
        super(mClassName, vClassName, renderView, iService, config);
        if (AppContextHolder.isDebug) {
            MiscUtils.startBuilderJoined("UPPresenter() called with: mClassName = [", mClassName, "], vClassName = [", vClassName, "], renderView = [").append(renderView).append("], iService = [").append(iService).append("], config = [").append(config).append("]").toString();
        }
        // On logout the card reverts to fallback state with no node, so the title comes only from
        // the VIP-card check.
        Passport.N(new LoginListener() {
            @Override
            public void onUserLogout() {
                applyFallbackState(null);
            }

            @Override
            public void onUserLogin() {
            }

            @Override
            public void onTokenRefreshed(String s) {
            }

            @Override
            public void onCookieRefreshed(String s) {
            }

            @Override
            public void onExpireLogout() {
            }
        });
    }

    @Override
    public boolean isVipCard() {
        return mModel != null &&  mModel.isVipCard();
    }

    @Override
    public VDefaultAdapter getAdapter() {
        return mModel != null ? mModel.getAdapter() : null;
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        Node nodeData = mModel.getUserNode();
        // A missing node, or a node without data, gives the generic fallback, with default title
        // and "开通" button.
        if (nodeData == null || nodeData.data == null) {
            applyFallbackState(null);
        } else if (Passport.D()) {
            String headImage = JsonUtil.getString(nodeData.data, "img");
            mView.setHeadImage(headImage);
            int isVip = JsonUtil.getInt(nodeData.data, "isVip");
            String title = JsonUtil.getString(nodeData.data, "title");
            String vipIcon = JsonUtil.getString(nodeData.data, "vipIcon");
            // isVip 1 shows the circle in VIP color. 2 hides the circle and uses the normal color.
            // 0 hides the icon and circle but keeps VIP color. Any other value leaves the icon,
            // circle and title as they were.
            if (isVip == 1) {
                if (vipIcon != null) {
                    mView.showLevelIcon();
                    mView.setLevelIcon(vipIcon);
                } else {
                    mView.hideLevelIcon();
                }

                mView.showHeadCircle();
                mView.setTitleText(title);
                mView.setTitleColorVip();

            } else if (isVip == 2) {
                if (vipIcon != null) {
                    mView.showLevelIcon();
                    mView.setLevelIcon(vipIcon);
                } else {
                    mView.hideLevelIcon();
                }

                mView.hideHeadCircle();
                mView.setTitleText(title);
                mView.setTitleColorNormal();
            } else if (isVip == 0) {
                mView.hideLevelIcon();

                mView.hideHeadCircle();
                mView.setTitleText(title);
                mView.setTitleColorVip();
            }

            String buttonStr = JsonUtil.getString(nodeData.data, "button.title");
            JSONObject buttonAction = JsonUtil.getJsonObject(nodeData.data, "button.action");
            // A missing button title falls back to "开通". A null action is still passed on, and the
            // click handler then goes to its own fallback.
            mView.setBuyText(buttonStr == null ? "开通" : buttonStr);
            mView.setBuyClickAction(buttonAction);
            mView.setReportData(mModel.getNameAction(), mModel.getLoginAction(), mModel.getButtonAction());
        } else {
            // A node exists but Passport.D() now returns false, so the fallback still takes title
            // and button fields from that node.
            applyFallbackState(nodeData);
        }
        // The adapter must be attached first, because the view's setItems does nothing while it
        // holds no adapter.
        mView.initAdapter();
        if (mModel != null) {
            List items = ((UserPowerModel)mModel).component != null ? ((UserPowerModel)mModel).component.getItems() : new ArrayList();
            // Fewer than six items hides the grid. An odd count drops the last item so both rows
            // of the grid are full: for example, 7 items become the first 6, shown as 3 columns of
            // 2.
            if (items.isEmpty() || items.size() < 6) {
                mView.hideRecyclerView();
            } else {
                if (items.size() % 2 != 0) {
                    items = items.subList(0, items.size() - 1);
                }
                if (AppContextHolder.isDebug) {
                    items.size();
                }
                mView.setItems(items);
                mView.showRecyclerView();
            }
        }
    }

    /**
     * Title precedence is the node's title, then the sports text for a VIP card, then the general
     * text. The head image is set to an empty string, and the circle and level icon are hidden.
     */
    public final void applyFallbackState(Node nodeData) {
        mView.setHeadImage("");
        if (nodeData != null && JsonUtil.getString(nodeData.data, "title") != null) {
            String title = JsonUtil.getString(nodeData.data, "title");
            mView.setTitleText(title);
        } else if (this.isVipCard()) {
            mView.setTitleText("开通体育会员 畅享精彩赛事");
        } else {
            mView.setTitleText("开通会员海量片库随意看");
        }
        mView.setTitleColorVip();
        mView.hideHeadCircle();
        mView.hideLevelIcon();
        if (nodeData != null) {
            String buttonStr = JsonUtil.getString(nodeData.data, "button.title");
            JSONObject buttonAction = JsonUtil.getJsonObject(nodeData.data, "button.action");
            mView.setBuyText(buttonStr != null ? buttonStr : "开通");
            mView.setBuyClickAction(buttonAction);
        } else {
            mView.setBuyText("开通");
            mView.setBuyClickAction(null);
        }
        // Report data still comes from the model getters, which return null when the model has no
        // user node.
        mView.setReportData(mModel.getNameAction(), mModel.getLoginAction(), mModel.getButtonAction());
    }
}
