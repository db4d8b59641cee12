/*
 * Drives the user-center header component. init binds each new item once. It installs a module
 * event handler for skin and screen changes and registers on the page event bus. It then fills the
 * view from the model in fixed stages: login-dependent avatar and text, channel entry, medal area,
 * menu, global background, skin and header background. It ends with a signed user-info request
 * whose reply goes to UserInfoCallback. refreshHeaderBackground loads the background artwork
 * asynchronously and, if the load fails, falls back to colours and tints the page's refresh
 * header. The bus subscription is removed when the fragment-destroy event arrives.
 */
package com.youku.usercenter.business.uc.component.headerv2;

import android.graphics.Bitmap;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import passport.util.PassportHelper;
import common.app.user.ui.widget.BitmapCallback;
import common.app.user.ui.widget.media.loader.ImageLoader;
import common.app.user.ui.widget.media.loader.UserInfoCallback;
import common.app.user.base.RequestManager;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.event.EventHandler;
import app.main.base.common.switches.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.core.platform.api.config.RemoteConfig;

import com.alibaba.fastjson.JSON;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.resource.widget.YKPageRefreshHeader;
import com.youku.usercenter.business.uc.UCNewFragment;
import com.youku.usercenter.business.uc.component.base.BasePresenter;
import com.youku.usercenter.common.request.UserInfoRequestNew;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组件事件处理逻辑
 */
public class HeaderV2Presenter extends BasePresenter<HeaderV2Contract$Model, HeaderV2Contract$View, ComponentItem> implements
        HeaderV2Contract$Presenter<HeaderV2Contract$Model, ComponentItem> {

    /**
     * Installed on the module by init, and returns false for every event. On a skin change that
     * carries default_skin, it redraws this header. It then forwards the same event to the first
     * module component whose type is 18030, and stops at that first match.
     */
    public EventHandler skinListener = new EventHandler() {
        @Override
        public boolean onMessage(String event, Map<String, Object> extra) {
            switch (event) {
                case "kubus://skin/changed":
                    if (extra.containsKey("default_skin")) {
                        refreshHeaderBackground();
                        mView.refreshSkin();
                        if (mData.getModule() != null && mData.getModule().getComponents() != null) {
                            List<ModuleComponent> components = mData.getModule().getComponents();
                            EventHandler componentEventHandler = null;
                            for (int i = 0; i < components.size(); i++) {
                                ModuleComponent mCom = components.get(i);
                                if (mCom.getType() == 18030) {
                                    componentEventHandler = mCom;
                                    break;
                                }
                            }

                            if (componentEventHandler != null) {
                                componentEventHandler.onMessage(event, extra);
                            }
                        }
                    }
                    break;
                // Screen changes are handed straight to the view.
                case "kubus://page_screen_changed":
                    mView.onPageScreenChanged();
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    public HeaderV2Presenter(String token, String utToken, View itemView, IService service, String configs) {
        super(token, utToken, itemView, service, configs);
    }

    @Override
    public void init(ComponentItem data) {
        // A second bind of the same item returns here. This avoids re-installing handlers,
        // repeating the ON_SET_ICON call and sending the user-info request again.
        if (mData == data) {
            return;
        }
        super.init(data);
        if (data.getModule() != null) {
            data.getModule().setEventHandler(skinListener);
        }

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HeaderV2Presenter", MiscUtils.newBuilder("Passport.isLogin() :").append(Passport.isLogin()).toString());
        }
        // reset model info
        if (!Passport.isLogin()) {
            // Clearing modelInfo stops getNickName and getLevelIcon from reading a previous user's
            // profile.
            mModel.setModelInfo(null);
        }
        //注册生命周期监听
        try {
            // isRegistered prevents a double registration. Any exception from reaching the page
            // context or bus is swallowed, so rendering continues.
            EventBus eventBus = data.getPageContext().getEventBus();
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception ignored) {
        }
        if (Passport.isLogin()) {
            // logged in, set vip/profile info
            mView.setWidgetImage(mModel.getWidgetImg());

            mView.setAvatar(mModel.getModelInfo(), mModel.getWidgetImg());
            // ON_SET_ICON receives the login flag, the icon and the widget image as pendant. The
            // icon is the modelInfo object when logged in and the default avatar URL when logged
            // out.
            HashMap<String, Object> params = new HashMap<>();
            params.put("login", true);
            params.put("icon", mModel.getModelInfo());
            params.put("pendantIcon", mModel.getWidgetImg());
            mService.invokeService("ON_SET_ICON", params);

            mView.setNickName(mModel.getNickName());

            mView.setLoginHintVisible(false);
            mView.setLevelInfo(mModel.getLevelIcon(),
                    mModel.getVipLevelText());
            mView.showVipPanel();
            mView.showLoggedInExtras();
        } else {
            // not logged in, set icon/text
            mView.setWidgetImage(mModel.getWidgetImg());
            mView.setDefaultAvatar(mModel.getDefaultAvatar());
            HashMap<String, Object> params = new HashMap<>();
            params.put("login", false);
            params.put("icon", mModel.getDefaultAvatar());
            params.put("pendantIcon", mModel.getWidgetImg());
            mService.invokeService("ON_SET_ICON", params);
            mView.setLoginTitle(mModel.getLoginTitle());
            mView.setLoginSubtitleIcon(mModel.getLoginSubtitleIcon());
            mView.setLoginSubtitle(mModel.getLoginSubtitle());

            mView.hideLoginEntry();
            //未登录时隐藏menu
            mView.hideLoggedInMenu();
        }
        // set nodes

        if (!(mModel.hasNodes()&& TaskScheduler.isEnabled("PERSONALCHANNEL"))
           
        ) {
            // The channel entry is shown only when the data has at least one node and the
            // PERSONALCHANNEL switch is on. If either is missing, the entry is hidden.
            mView.hideChannelEntry();
        } else {
            mView.showChannelEntry();

            mView.setChannelInfo(mModel.getNodeTitle(), mModel.getComponentJson(), mModel.isRemoteSource());
            mView.setChannelImage(mModel.getNodeImg());
        }

        if (!mModel.hasMedalInfo()) {
            mView.hideMedalArea();
        } else {
            // The badge, icon, text, verify icon and action all come from the same data.medalInfo
            // object whose presence was just checked.
            mView.showMedalArea();
            if (mModel.isMedalReceiveNew()) {
                mView.showMedalNewBadge();
            } else {
                mView.hideMedalNewBadge();
            }
            mView.setMedalIcon(mModel.getMedalIcon());
            mView.setMedalText(mModel.getMedalText());
            mView.setVerifyIcon(mModel.getMedalVerifyIcon());
            mView.setMedalInfo(mModel.getMedalAction(),mModel.getMedalCount());
        }

        if (!mModel.isMenuVisible()) {
            mView.hideMenu();
        } else {
            mView.showMenu();
            mView.setMenuItems(mModel.getMenuItem1(), mModel.getMenuItem2(), mModel.getMenuItem3(),
                    mModel.getMenuItem4());
        }

        mView.setGlobalBackground(mModel.getGlobalImg());
        mView.setGlobalAction(mModel.getGlobalAction());
        // 刷新皮肤
        mView.refreshSkin();
        // refreshSkin runs before this call, and the background callback runs refreshSkin again
        // once the image load finishes.
        refreshHeaderBackground();

        //获取用户扩展信息接口
        UserInfoRequestNew request = new UserInfoRequestNew();
        HashMap<String, String> postDataMap = new HashMap<>();
        // The message is the stoken plus whatever RequestManager.addParams adds. It is serialized
        // to JSON, Base64-encoded and then URL-encoded. If URL encoding throws, the Base64 text is
        // sent unchanged.
        Map<String, Object> tmpParams = new HashMap<>();
        tmpParams.put("stoken", Passport.getStoken());
        RequestManager.getInstance().addParams(tmpParams);
        String libusParam = PassportHelper.base64Encode(JSON.toJSONString(tmpParams));
        try {
            libusParam = URLEncoder.encode(libusParam, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign is the MD5 hex of the final msg string followed by a fixed suffix. It therefore
        // matches the exact msg sent, and changing any encoding step also changes the sign.
        String sign = PassportHelper.md5Hex(libusParam + "YOUR_SIGN_SALT");
        postDataMap.put("msg", libusParam);
        postDataMap.put("sign", sign);
        // The reply arrives asynchronously at UserInfoCallback, which holds this presenter.
        RequestManager.getInstance().sendRequest(mView.getContext(), request, postDataMap, new UserInfoCallback(this));
        mView.showExtraEntries();

        // The VIP logo receives the first node's action. The guide entry receives the kid parent
        // guide action from that same node.
        mView.setVipLogoAction(mModel.getNodeAction());

        // 青少年
        mView.setGuideAction(mModel.getKidParentGuideAction());
    }

    @Override
    public boolean onMessage(String event, Map map) {
        switch (event) {
            case "kubus://user_page_visiable_changed":
                if (map != null && map.containsKey("state")) {
                    mView.setUserPageVisible((Boolean) map.get("state"));
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 生命周期监听
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"})
    public void onPageDestroy(Event event) {
        try {
            // Unregisters from the same page bus that init registered on. Exceptions are ignored,
            // so a missing page context during teardown does not stop it.
            EventBus eventBus = mData.getPageContext().getEventBus();
            eventBus.unregister(this);
        } catch (Exception ignored) {
        }
    }

    public final void refreshHeaderBackground() {
        // Nothing happens when LoginHelper disables header backgrounds. Otherwise the loader gets
        // the VIP and non-VIP image URLs, dark or light according to RemoteConfig, and the rest
        // happens in the callback.
        if (LoginHelper.isHeaderBackgroundDisabled()) {
            return;
        }
        ImageLoader.instance.loadBackground(mView.getRenderView().getContext(),
                RemoteConfig.isDarkMode() ?
                        mModel.getVipDarkImg() : mModel.getVipImg(),
                RemoteConfig.isDarkMode() ?
                        mModel.getNotVipDarkImg() : mModel.getNotVipImg(),
                new BitmapCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object bitmap) {
                        final Bitmap avatar = (Bitmap) bitmap;
                        String bgColor = null;
                        // On failure, the colour depends on membership. A full VIP (VIP and not a
                        // light VIP) gets the VIP colour. Everyone else, including light VIPs,
                        // gets the non-VIP colour, with dark mode choosing the dark variant. For
                        // example, a light VIP in dark mode gets notVipDarkBgColor.
                        if (!isSuccess) {
                            if (VipUserService.Holder.instance.isVip() && !VipUserService.Holder.instance.isLightVip()) {
                                bgColor = RemoteConfig.isDarkMode() ?
                                        mModel.getVipDarkBgColor() : mModel.getVipBgColor();
                            } else {
                                bgColor = RemoteConfig.isDarkMode() ?
                                        mModel.getNotVipDarkBgColor() : mModel.getNotVipBgColor();
                            }
                            try {
                                // The refresh header takes this colour only on a UCNewFragment
                                // without second data, and any other case sets 0. Any throwable
                                // from this lookup is caught, so the view below is still updated.
                                if (mData != null && mData.getPageContext() != null && mData.getPageContext().getFragment() != null &&
                                        mData.getPageContext().getFragment() instanceof UCNewFragment && !((UCNewFragment) mData.getPageContext().getFragment()).isHasSecondData) {
                                    ((YKPageRefreshHeader) mData.getPageContext().getFragment().getRefreshLayout().getRefreshHeader()).setBgColor(bgColor);
                                } else {
                                    ((YKPageRefreshHeader) mData.getPageContext().getFragment().getRefreshLayout().getRefreshHeader()).setBgColor(0);
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                        // Runs after both success and failure. On success, bgColor stays null and
                        // the loaded bitmap is used.
                        mView.setHeaderBackground(isSuccess, avatar, bgColor);
                        mView.refreshSkin();
                    }
                });
    }

}
