/*
 * Hosts a MessageSettingFragment over the whole window and passes it the msgAccountId query
 * parameter from the launch URI. When the guide panel should show, onCreate stops after the base
 * call, with no layout or fragment. Each onResume sets the status bar from the current theme and
 * applies the opening transition. It registers the page only on the first resume, using the
 * firstResume flag.
 */
package com.youku.messagecenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import ad.weex.util.AdHelper;
import app.main.message.util.DimenUtil;
import app.core.activity.BaseActivity2;
import core.modules.statusbar.ActivityStateChecker;
import app.core.theme.manager.ThemeManager4;
import common.tracking.core.ActivityTaskRegistry;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.fragment.MessageSettingFragment;
import com.youku.phone.update.GuideUtil;

import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

public class MessageSettingActivity extends BaseActivity2 {

    /**
     * Set to false after the first onResume, so page registration happens once per instance.
     */
    public boolean firstResume=true;

    @Override
    public boolean hasActionBar() {
        return false;
    }

    @Override
    public String getPageTitle() {
        return this.getResources().getString(R.string.message_setting_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both branches call super.onCreate exactly once; the guide branch skips the window setup,
        // layout and fragment.
        if (GuideUtil.isShouldShowGuidePanel(this)) {
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        DimenUtil.setupWindow(this.getWindow());
        setContentView(R.layout.activity_planet_message_category);
        // Stays empty when there is no intent, no data URI, or an empty or missing parameter.
        String msgAccountId = "";
        if (getIntent() != null && getIntent().getData() != null &&!TextUtils.isEmpty(getIntent().getData().getQueryParameter("msgAccountId"))) {
            msgAccountId = getIntent().getData().getQueryParameter("msgAccountId");
        }
        MessageSettingFragment fragment = new MessageSettingFragment();
        // The id is set directly on the fragment field before the transaction commits.
        fragment.userId = msgAccountId;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is put into the window's content root rather than into a container in the
        // inflated layout.
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onResume() {
        boolean lightMode = ThemeManager4.INSTANCE.isLightMode();
        // Dark status bar content is requested whenever the theme is not light.
        ActivityStateChecker.setDarkStatusBar(this,  !lightMode);
        AdHelper.applyOpenTransition(this);
        // Only the first resume registers the page; later resumes skip it.
        if (firstResume){
            ActivityTaskRegistry.getInstance().registerPage(this, "page_message_detail", "a2h09.10350396",new HashMap<>());

            firstResume=false;
        }
        // The base onResume runs after the status bar, transition and registration steps.
        super.onResume();
    }
}
