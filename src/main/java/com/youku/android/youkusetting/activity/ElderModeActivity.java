/*
 * Settings screen that turns on elder mode. A single button over a preview image switches the
 * mode, raises the stored font scale to 1.5 and restarts the app. onCreate sets the theme,
 * orientation, status bar color and a custom action bar title, and onCreateOptionsMenu adds a
 * white back arrow on the dark bar. The provider used for the switch is created through reflection
 * on first use and cached in a static field on ServiceFacade, so later clicks reuse it.
 */
package com.youku.android.youkusetting.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.core.immersive.ActivityStateChecker;
import app.home.arch.request.cache.ResponseCacheManager;
import app.pip.PipActivity;
import app.pip.state.ResponsiveIntelligence;
import app.context.AppContext;
import c.q0.u2.api.app.adolescent.AdolescentModeManager;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import settings.listeners.ElderModeLayoutListener;
import app.style.DimenStyleParser;
import util.reflect.ServiceLoader2;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

import java.util.HashMap;

public class ElderModeActivity extends PipActivity implements View.OnClickListener {
    public TextView titleText;
    public ActionBar actionBar;
    /**
     * Static, so a change here applies to every instance created afterwards.
     */
    public static int themeRes = R.style.Theme_Youku;

    @Override
    public void onClick(View v) {
        // ut
          HashMap<String, String> properties = new HashMap<>();
          properties.put("spm", "a2h09.12237481.elder.switch");
           ServiceFacade.utControlClick("elder_mode", "a2h09.12237481.elder.switch", properties);
            // Drops one cached response entry before the mode changes.
            ResponseCacheManager.getInstance(this).remove(11111L);
            Context context = DebugConfig.getDebugContext();
            int elderModeConst;
            try {
                // 首次使用时通过反射创建实现类并缓存
                if (ServiceFacade.miveFenProvider == null) {
                    // ServiceLoader2 loads the class by name and creates it; the instance field
                    // holds the result, which is cast to AdolescentModeManager.
                    ServiceFacade.miveFenProvider = (AdolescentModeManager) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl")
                            .create().instance;
                }
                elderModeConst = ServiceFacade.miveFenProvider.getElderModeConst();
            } catch (Throwable e) {
                Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.mivefen.MiveFenProviderImpl  Throwable: " + e);
                elderModeConst = 0;
            }
            // The switch uses the debug context, not this activity.
            ServiceFacade.switchMiveFen(context, elderModeConst);

        // The font scale is written before the restart so the relaunched app reads 1.5.
        LoginHelper.putFloat("sp_font_scale","sp_font_set",1.5f);
        AppContext.restartApp();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate so the window is built with this theme.
        setTheme(themeRes);
        super.onCreate(savedInstanceState);

        if (ResponsiveIntelligence.isResponsiveSupported()) {
            // BEHIND follows the orientation of the activity below this one. Otherwise, only
            // Android 8.0 (API 26) leaves the orientation unspecified; every other version locks
            // to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
            }
        }

        if (ActivityStateChecker.isStatusBarTintSupported()) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.ykn_black_navigation_bar));
        }

        setContentView(R.layout.setting_activity_elder_mode);
        findViewById(R.id.switch_button).setOnClickListener(this);
        YKImageView imageView = findViewById(R.id.img);
        imageView.setImageUrl("https://images.example/imgextra/i1/O1CN01N2RfHC1x9i1eEuCN8_!!6000000006401-49-tps-412-856.webp");

        actionBar = getSupportActionBar();
        TextView view = null;
        if (actionBar == null) {
            // Without an action bar, a detached TextView receives the color and size set below.
            view = new TextView(this);
        } else {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.channel_custom_title);
            View customView = actionBar.getCustomView();
            // The custom title's views are looked up in the activity's view tree after
            // setCustomView has added them.
            titleText = (TextView) findViewById(R.id.channel_custom_title_txt);// 通过ActionBar 获取自定义布局的View
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.channel_custom_title_line);
            if (null != customView) {
                customView.addOnLayoutChangeListener(new ElderModeLayoutListener(this));
            }

            titleText.setText("长辈模式");
            // valueOf("END") resolves to TruncateAt.END.
            titleText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            view = titleText;

        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.ykn_black_navigation_bar));
        }

        if (view != null) {
            // Opaque white in ARGB.
            view.setTextColor(0xffffffff);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(this,"top_navbar_text").intValue());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        super.onCreateOptionsMenu(optionsMenu);

        //设置顶部
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeActionContentDescription("返回");
            int color = getResources().getColor(R.color.ykn_black_navigation_bar);
            Drawable mSearchBackground = new ColorDrawable(color);
            actionBar.setBackgroundDrawable(mSearchBackground);

            actionBar.setHomeAsUpIndicator(R.drawable.yk_title_back_white);
        }

        // Returning true lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // ut
        HashMap<String, String> properties = new HashMap<>();
        properties.put("spm", "a2h09.12237481.elder.switch");
        // Reports an exposure event on every resume, including each return from another screen.
        ServiceFacade.utCustomEvent("elder_mode", 2201, "a2h09.12237481.elder.switch", "", "", properties);

    }
}
