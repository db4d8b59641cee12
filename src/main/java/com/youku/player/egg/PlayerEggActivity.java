/*
 * Debug screen that lets a debuggable build choose the player environment with radio buttons and
 * save it through EnvType. onCreate caches in a static whether the app is debuggable and closes at
 * once if it is not. It then preselects the button for the launch URI's "env" query parameter or,
 * failing that, for the stored environment. The action-bar save item writes the chosen type and
 * posts a restart task when the change involves GRAY or TEST.
 */
package com.youku.player.egg;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.login.playback.restart.RestartTask;

import com.hihonor.youku.video.R;

public class PlayerEggActivity extends Activity {
    public RadioGroup envGroup;
    /**
     * -1 means not yet checked, 1 debuggable, 0 not; being static, the package lookup runs once
     * per process unless it throws, which leaves -1 and retries on the next launch.
     */
    public static int appDebuggable = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(appDebuggable == -1){
            try {
                ApplicationInfo appInfo = getPackageManager()
                        .getApplicationInfo(getPackageName(), 0);
                appDebuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)) ? 1
                        : 0;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Any value but 1, including -1 after a failed lookup, closes the screen before any layout
        // is set.
        if (!(appDebuggable == 1)){
            finish();
            return;
        }
        setTitle("播放器彩蛋");
        setContentView(R.layout.activity_player_egg);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
        }
        envGroup = (RadioGroup) this.findViewById(R.id.rg_env);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String env = uri.getQueryParameter("env");
        // A missing or unknown env parameter gives null here, so the stored setting is shown
        // instead.
        EnvType type = EnvType.getTypeByParam(env);
        if (type == null) {
            type = EnvType.getEnvType(this);
        }
        switch (type) {
            case ON_LINE:
                envGroup.check(R.id.rb_online);
                break;
            case GRAY:
                envGroup.check(R.id.rb_gray);
                break;
            case TEST:
                envGroup.check(R.id.rb_test);
                break;
            case MOCK:
                envGroup.check(R.id.rb_mock);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem add = menu.add("保存");
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the save item visible in the action bar.
        add.setShowAsAction(2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
        } else {
            // The save item is recognised by its title because it was added without an id.
            if ("保存".equals(item.getTitle())) {
                int checkId = envGroup.getCheckedRadioButtonId();
                if (checkId == R.id.rb_mock) {
                    saveEnvType(EnvType.MOCK);
                } else if (checkId == R.id.rb_online) {
                    saveEnvType(EnvType.ON_LINE);
                } else if (checkId == R.id.rb_gray) {
                    saveEnvType(EnvType.GRAY);
                } else if (checkId == R.id.rb_test) {
                    saveEnvType(EnvType.TEST);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public final void saveEnvType(EnvType type) {
        // The old type must be read before setEnvType overwrites the preferences, or the
        // comparison below would always see no change.
        EnvType oldType = EnvType.getEnvType(PlayerEggActivity.this);
        EnvType.setEnvType(PlayerEggActivity.this, type);
        // The toast shows apiName, so both ON_LINE and MOCK display "official".
        Toast.makeText(this, "正在保存环境" + type.getString(), Toast.LENGTH_SHORT).show();
        // A restart is posted only when the type changes and either side is GRAY or TEST; for
        // example ON_LINE to MOCK just saves, while ON_LINE to TEST or GRAY to MOCK restarts.
        if (oldType != type
                && (type == EnvType.GRAY || oldType == EnvType.GRAY
                || type == EnvType.TEST || oldType == EnvType.TEST)) {
            RestartTask task = new RestartTask(PlayerEggActivity.this, PlayerEggActivity.this);
            new Handler().post(task);
        }
    }
}
