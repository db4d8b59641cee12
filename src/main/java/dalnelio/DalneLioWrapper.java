/*
 * Holds the views, config and login state of a login guide screen and fills them in. addBgWrapper
 * picks and shows a background from config "type". refreshView decides whether phone-number login
 * is possible and builds the row of login icons from that. It fills the adapter, sets up the page
 * dots and snap helper, and shows one of three primary buttons. Every button forwards an action
 * string to listener and reports a stats event. refreshView reads phoneNumber and loginToken,
 * which updateLoginInfo sets, and it uses the adapter, guideView, dotContainer and the three login
 * views. All of these must be assigned before refreshView runs.
 */
package dalnelio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.login.LoginInterceptHandler;
import app.core.ai.proxy.holder.AiProxyHolder;
import app.core.channel.list.util.ChannelFlags;
import app.core.debug.api.config.DebugConfig;
import app.core.homepage.guide.bg.DefaultBgWrapper;
import app.core.homepage.guide.bg.GuideBgWrapper;
import app.core.homepage.guide.bg.SimpleBgWrapper;
import app.localplayer.util.PlayerHelper;
import app.log3.Logger2;
import app.core.stats.StatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.loginguide.LoginItem;
import com.youku.phone.homecms.guide.HomeLoginGuideView;
import com.youku.player.ui.widget.Loading;

import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DalneLioWrapper {

    private static final String TAG = "YKLogin.GuideWrapper";

    public int defaultBgRes = R.drawable.home_login_guide_bg;

    /**
     * Background type that sends addBgWrapper down the DefaultBgWrapper path. bgType also starts
     * at this value, so a config without "type" gets this path.
     */
    private static final int BG_TYPE_PARALLAX = 2;

    /**
     * Read by addBgWrapper for "type" and by canShowPhoneLogin for "logInType". A null config
     * leaves the defaults in place.
     */
    public JSONObject config;
    public boolean enabled = true;

    public Context context;
    public View containerView;
    public View contentView;

    public View phoneLoginView;
    public LinearLayout taobaoLoginView;
    public LinearLayout alipayLoginView;

    public LinearLayoutCompat dotContainer;
    /**
     * Both dot drawables are created lazily by updateDotIndicator and reused for every dot after
     * that.
     */
    public GradientDrawable inactiveDot;
    public GradientDrawable activeDot;
    /**
     * Set by refreshView from a dimension resource and applied as right padding on each dot.
     */
    public int dotSpacing;
    // 点的大小
    public int dotSize;

    public Loading loadingView;

    public TextView titleView;
    public TextView hintText;
    public ImageView logoImage;
    public HomeLoginGuideView guideView;
    public RecyclerView itemRecyclerView;
    public LoginItemAdapter loginItemAdapter;
    /**
     * Replaced on each refreshView that shows dots. SnapLayoutManager reads it to find the page
     * that is currently snapped into place.
     */
    public SnapHelper snapHelper;

    public LinearLayout fastLoginLayout;
    /**
     * Set only through updateLoginInfo. phoneNumber and loginToken must both be non-empty for
     * phone login to show.
     */
    public String phoneNumber;
    public String loginToken;
    public String loginSessionId;

    public View footerView;

    /** Parts of the full-screen guide layout that a page's guide shows or hides as a whole. */
    public View guideVideo;
    public LinearLayout loginContent;
    public View loginLogo;
    public View firstContent;
    public TextView visitorEnter;
    public ImageView closeButton;

    public int bgType = 2;
    public GuideBgWrapper bgWrapper;
    public AtomicBoolean shownFlag = new AtomicBoolean(false);
    /**
     * When true, refreshView shows the dedicated "huawei" button and the dot row, and
     * buildLoginItems leaves the "huawei" icon out of the list.
     */
    public boolean showHuaweiFastLogin = false;

    /**
     * Each click handler in this package casts this to LoginInterceptHandler before calling it.
     */
    public GuideActionListener listener;

    /**
     * 添加背景
     * config 中 "type" 决定背景类型，"logInType" 为 "1" 时使用手机号登录
     */
    public void addBgWrapper(FrameLayout bgContainer, boolean isHome) {
        Logger2.logErrorWithTag(TAG, MiscUtils.concatMessage("addBgWrapper isHome:", isHome));
        // A null config or a missing key keeps bgType's current value. On the first call that
        // value is 2; on a later call it is whatever an earlier call read.
        if (config != null && config.containsKey("type")) {
            bgType = config.getIntValue("type");
        }
        Logger2.logErrorWithTag(TAG, MiscUtils.newMessageBuilder("addBgWrapper type:").append(bgType).toString());
        if (bgType == BG_TYPE_PARALLAX) {
            // With this switch at its default "true", one DefaultBgWrapper stored in the static
            // PlayerHelper.commonHelper is created on first use and shared by every wrapper. Any
            // other value gives each call a fresh instance.
            if ("true".equals(OrangeConfigImpl.a.a("passport_switch_rollback", "bg_helper", "true"))) {
                // 使用实例
                Logger2.logErrorWithTag(TAG, "use instance");
                if (PlayerHelper.commonHelper == null) {
                    PlayerHelper.commonHelper = new DefaultBgWrapper();
                }
                bgWrapper = PlayerHelper.commonHelper;
            } else {
                // 每次new实例
                Logger2.logErrorWithTag(TAG, "new instance");
                bgWrapper = new DefaultBgWrapper();
            }
            // Both paths attach to the container's own context and the same config, then show the
            // background.
            bgWrapper.attach(bgContainer.getContext(), bgContainer, config);
            bgWrapper.show();
        } else {
            bgWrapper = new SimpleBgWrapper();
            bgWrapper.attach(bgContainer.getContext(), bgContainer, config);
            bgWrapper.show();
        }
    }

    public GuideBgWrapper getBgWrapper() {
        // Returns null until addBgWrapper has run. The log records whether the value is null.
        Logger2.logErrorWithTag(TAG, MiscUtils.newMessageBuilder("getBgWrapper BgWrapper is null:").append(bgWrapper == null).toString());
        return bgWrapper;
    }

    public HomeLoginGuideView getHomeDalneLioView() {
        Logger2.logErrorWithTag(TAG, MiscUtils.newMessageBuilder("getHomeDalneLioView HomeLoginGuideView is null:").append(guideView == null).toString());
        return guideView;
    }

    /**
     * Horizontal layout manager that keeps the dot row in step with the page the list snaps to.
     */
    public class SnapLayoutManager extends LinearLayoutManager {

        public SnapLayoutManager(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Layout exceptions are printed and swallowed, so a failed layout pass does not crash
            // the screen.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrollStateChanged(int state) {
            // Acts only once scrolling settles: the adapter position of the snapped view selects
            // the active dot. Nothing happens until refreshView has created snapHelper.
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                if (snapHelper != null) {
                    View snapView = snapHelper.findSnapView(this);
                    if (snapView != null) {
                        // 获取当前项的位置并更新圆点
                        int position = getPosition(snapView);
                        updateDotIndicator(position);
                    }
                }
            }
        }
    }

    public final boolean isLoginAvailable() {
        // Stays false while context is null. Otherwise the auth helper's environment check
        // decides.
        boolean available = false;
        if (context != null) {
            available = PlayerHelper.getAuthHelper(context).checkEnvAvailable();
        }
        return available;
    }

    /**
     * 判断是否可以显示手机号登录
     *
     * @return 是否显示手机号登录
     */
    public final boolean canShowPhoneLogin() {
        // All four conditions must hold: config "logInType" is the string "1", isLoginAvailable()
        // is true, and phoneNumber and loginToken are non-empty. For example, logInType "1" with
        // an empty token gives false.
        boolean isPhoneNumType = false;
        if (config != null && config.containsKey("logInType")) {
            String logInType = config.getString("logInType");
            isPhoneNumType = "1".equals(logInType);
        }
        return isLoginAvailable() && isPhoneNumType && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(loginToken);
    }

    public final List<LoginItem> buildLoginItems(boolean canShowPhoneLogin) {
        // The list order is the icon order in the row. With the flag true and the "qzone" item
        // shown, the list is alipay, taobao, qzone, wechat, number, sina, account.
        List<LoginItem> items = new ArrayList<>();
        // The small "alipay" and "taobao" icons are added only when the caller passes true.
        // refreshView does that exactly when it hides the large buttons for those two.
        if (canShowPhoneLogin) {
            LoginItem alipay = new LoginItem();
            alipay.aType = "alipay";
            alipay.resid = R.drawable.home_login_guide_alipay_small;
            alipay.arg1 = "alipay";
            alipay.spm = "a2h21.12991857.alipay.1";
            alipay.pageName = "page_homeintercept_login";
            items.add(alipay);
            LoginItem taobao = new LoginItem();
            taobao.aType = "taobao";
            taobao.arg1 = "taobao";
            taobao.spm = "a2h21.12991857.taobao.1";
            taobao.resid = R.drawable.home_login_guide_taobao_small;
            taobao.pageName = "page_homeintercept_login";
            items.add(taobao);
        }
        LoginItem qq = new LoginItem();
        // The "qzone" item is skipped when AiProxyHolder.isQqHidden() returns true. The object is
        // still created, but it is never added.
        if (!AiProxyHolder.isQqHidden()) {
            qq.aType = "qzone";
            qq.resid = R.drawable.home_login_guide_qq;
            qq.arg1 = "qq";
            qq.spm = "a2h21.12991857.qq.1";
            qq.pageName = "page_homeintercept_login";
            items.add(qq);
        }
        LoginItem wechat = new LoginItem();
        wechat.aType = "wechat";
        wechat.resid = R.drawable.home_login_guide_weixin;
        wechat.arg1 = "wechat";
        wechat.spm = "a2h21.12991857.wechat.1";
        wechat.pageName = "page_homeintercept_login";
        items.add(wechat);
        LoginItem localPhone = new LoginItem();
        localPhone.aType = "number";
        localPhone.resid = R.drawable.home_login_guide_phone;
        localPhone.arg1 = "number";
        localPhone.spm = "a2h21.12991857.number.1";
        localPhone.pageName = "page_homeintercept_login";
        items.add(localPhone);
        LoginItem sina = new LoginItem();
        sina.aType = "sina";
        sina.resid = R.drawable.home_login_guide_weibo;
        sina.arg1 = "sina";
        sina.spm = "a2h21.12991857.sina.1";
        sina.pageName = "page_homeintercept_login";
        items.add(sina);

        LoginItem account = new LoginItem();
        account.aType = "account";
        account.resid = R.drawable.home_login_guide_account;
        account.arg1 = "account";
        account.spm = "a2h21.12991857.account.1";
        account.pageName = "page_homeintercept_login";
        items.add(account);

        // Index 5 is always in range here, because with the flag true at least six items come
        // first. With "qzone" present, "huawei" goes before "sina"; without it, "huawei" goes
        // before "account". With the flag false, "huawei" is appended last.
        if (ChannelFlags.huaweiEnabled && !showHuaweiFastLogin) {
            LoginItem huawei = new LoginItem();
            huawei.aType = "huawei";
            huawei.resid = R.drawable.home_login_guide_huawei;
            huawei.arg1 = "huawei";
            huawei.spm = "a2h21.12991857.huawei.1";
            huawei.pageName = "page_homeintercept_login";
            if (canShowPhoneLogin) {
                items.add(5, huawei);
            } else {
                items.add(huawei);
            }
        }
        return items;
    }

    // 更新点的指示器状态
    public final void updateDotIndicator(int currentPosition) {
        // Returns early when there is no dot container or it has no dots, so calls made before
        // refreshView builds the dots do nothing.
        if (dotContainer == null) {
            return;
        }
        int count = dotContainer.getChildCount();
        if (count <= 0) {
            return;
        }
        // The modulo keeps any position on a dot. For example, with 6 dots, position 7 marks dot
        // 1.
        currentPosition = currentPosition % count;
        for (int i = 0; i < count; i++) {
            TUrlImageView dot = (TUrlImageView) dotContainer.getChildAt(i);
            if (dot == null) {
                continue;
            }
            // Exactly one dot gets activeDot and every other dot gets inactiveDot.
            if (i == currentPosition) {
                // 选中状态的点
                if (activeDot == null) {
                    // createDotDrawable returns null while guideView is null. In that case the
                    // field stays null and creation is tried again on the next call.
                    activeDot = createDotDrawable("#CCCCCC");
                }
                dot.setImageDrawable(activeDot);
            } else {
                // 未选中状态的点
                if (inactiveDot == null) {
                    inactiveDot = createDotDrawable("#4DCCCCCC");
                }
                dot.setImageDrawable(inactiveDot);
            }
        }
    }

    // 创建圆点 Drawable
    public final GradientDrawable createDotDrawable(String colarStr) {
        // Returns null until guideView is set. The size comes from dotSize, so refreshView sets
        // dotSize before the first dot is drawn.
        if (guideView == null) {
            return null;
        }
        GradientDrawable gradientDrawable = MiscUtils.createShapeDrawable(GradientDrawable.OVAL);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so callers
        // must pass a valid "#" colour.
        gradientDrawable.setColor(Color.parseColor(colarStr));
        gradientDrawable.setSize(dotSize, dotSize);
        return gradientDrawable;
    }

    public void refreshView() {
        // 判断是否可以显示手机号登录
        boolean canPhoneNumLogin = canShowPhoneLogin();
        Logger2.logErrorWithTag(TAG, MiscUtils.buildMessageWithFlag("refreshView showPhoneNumLogin:", canPhoneNumLogin, " ShowHuaweiFastLogin:").append(showHuaweiFastLogin).toString());
        // Passing canPhoneNumLogin || showHuaweiFastLogin adds the small alipay and taobao icons
        // whenever a large phone or "huawei" button takes the primary slot.
        List<LoginItem> loginItems = buildLoginItems(canPhoneNumLogin || showHuaweiFastLogin);
        // The adapter's list is reused and must not be null, because addAll runs on it even when
        // it was empty.
        if (loginItemAdapter.items != null && !loginItemAdapter.items.isEmpty()) {
            loginItemAdapter.items.clear();
        }
        loginItemAdapter.items.addAll(loginItems);
        // Icons across the row: 6 when the list holds a Huawei icon, else 5; longer lists scroll
        // under the dots. A shorter list is spread over the width. The dot count below comes
        // from getItemCount().
        if (ChannelFlags.huaweiEnabled && !showHuaweiFastLogin) {
            loginItemAdapter.setItemCount(Math.min(6, loginItems.size()));
        } else {
            loginItemAdapter.setItemCount(Math.min(5, loginItems.size()));
        }
        // Dots and a snap helper are set up only in these two cases. Otherwise dotContainer's
        // visibility and children are left as they were.
        if (canPhoneNumLogin || showHuaweiFastLogin) {
            dotContainer.setVisibility(View.VISIBLE);
            // 初始化圆点
            dotSpacing = guideView.getResources().getDimensionPixelSize(R.dimen.resource_size_3);
            dotSize = guideView.getResources().getDimensionPixelOffset(R.dimen.resource_size_5);

            // The old snap helper is detached first, because SnapHelper.attachToRecyclerView
            // throws IllegalStateException when the list already has a fling listener.
            if (snapHelper != null) {
                snapHelper.attachToRecyclerView(null);
            }
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(itemRecyclerView);
            int itemCount = loginItemAdapter.getItemCount();
            // 添加圆点指示器
            if (dotContainer != null) {
                dotContainer.removeAllViews();
                // With one item or none, no dots are added, and the removeAllViews call above
                // leaves the container empty.
                if (itemCount > 1) {
                    for (int i = 0; i < itemCount; i++) {
                        TUrlImageView dot = new TUrlImageView(dotContainer.getContext());
                        dot.setScaleType(ImageView.ScaleType.FIT_XY);
                        // inactiveDot may still be null here. The updateDotIndicator(0) call after
                        // the loop gives every dot a drawable, creating the drawables if needed,
                        // and marks the first dot active.
                        dot.setImageDrawable(inactiveDot);
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        // 设置布局参数（右侧间距）
                        dot.setPadding(0, 0, dotSpacing, 0);
                        dot.setLayoutParams(layoutParams);
                        dotContainer.addView(dot);
                    }
                    updateDotIndicator(0);
                }
            }
        }

        // Notified only after the items and the visible count are updated, so the list redraws
        // with both.
        loginItemAdapter.notifyDataSetChanged();

        // Priority order: the dedicated "huawei" button first, then phone login, then the normal
        // pair of buttons. Each branch hides the other buttons, and a fresh click listener
        // replaces the old one on every refresh.
        if (showHuaweiFastLogin) {
            Logger2.logErrorWithTag(TAG, "refreshView ShowHuaweiFastLogin");
            // Looked up in guideView on each refresh. This view is never hidden again in the other
            // branches.
            LinearLayout huaweiFastLoginLayout = guideView.findViewById(R.id.login_huawei_btn);
            huaweiFastLoginLayout.setVisibility(View.VISIBLE);
            taobaoLoginView.setVisibility(View.GONE);
            alipayLoginView.setVisibility(View.GONE);
            phoneLoginView.setVisibility(View.GONE);
            huaweiFastLoginLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        ((LoginInterceptHandler) listener).handleLoginAction("huawei", false);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("spm", "a2h21.12991857.huawei.1");
                    StatsReporter.report("page_homeintercept_login", "huawei", params);
                }
            });
        } else if (canPhoneNumLogin) { // 快速登录
            Logger2.logErrorWithTag(TAG, "refreshView showPhoneNumLogin");
            taobaoLoginView.setVisibility(View.GONE);
            alipayLoginView.setVisibility(View.GONE);
            phoneLoginView.setVisibility(View.VISIBLE);
            // The stored number is shown exactly as updateLoginInfo received it.
            TextView tv = phoneLoginView.findViewById(R.id.phone_number_text);
            tv.setText(phoneNumber);

            phoneLoginView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The verbose log line is written only while debug is enabled.
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose(TAG, "mPhoneNumLoginView onClick...");
                    }
                    if (listener != null) {
                        ((LoginInterceptHandler) listener).handleLoginAction("phone", true);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("spm", "a2h21.12991857.phone.1");
                    StatsReporter.report("page_homeintercept_login", "phone", params);
                }
            });
        } else { // 正常登录
            Logger2.logErrorWithTag(TAG, "refreshView normal");
            phoneLoginView.setVisibility(View.GONE);
            taobaoLoginView.setVisibility(View.VISIBLE);
            alipayLoginView.setVisibility(View.VISIBLE);
            taobaoLoginView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        ((LoginInterceptHandler) listener).handleLoginAction("taobao", false);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("spm", "a2h21.12991857.taobao.1");
                    StatsReporter.report("page_homeintercept_login", "taobao", params);
                }
            });
            alipayLoginView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        ((LoginInterceptHandler) listener).handleLoginAction("alipay", false);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("spm", "a2h21.12991857.alipay.1");
                    StatsReporter.report("page_homeintercept_login", "alipay", params);
                }
            });
        }
    }

    public void updateLoginInfo(String phone, String token, String sessionId) {
        // Each argument replaces its field only when it is non-empty and different, so an empty or
        // null value keeps the old one. A change is also copied into a static PlayerHelper field.
        // Call this before refreshView so canShowPhoneLogin sees the new values.
        if (!TextUtils.isEmpty(phone) && !phone.equals(phoneNumber)) {
            phoneNumber = phone;
            PlayerHelper.lastPlayInfo = phoneNumber;
        }
        if (!TextUtils.isEmpty(token) && !token.equals(loginToken)) {
            loginToken = token;
            PlayerHelper.lastSpmValue = loginToken;
        }
        if (!TextUtils.isEmpty(sessionId) && !sessionId.equals(loginSessionId)) {
            loginSessionId = sessionId;
            PlayerHelper.lastLiveId = loginSessionId;
        }
    }

    /**
     * Receives guide actions. The click handlers in this package cast it to LoginInterceptHandler
     * before calling it.
     */
    public interface GuideActionListener {
        /** A guide button was used: action is the login kind ("alipay", "taobao", ...) or "close"/"skip". */
        void handleLoginAction(String action, boolean isThirdLogin);
    }
}
