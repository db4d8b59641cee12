/*
 * Builds a settings screen with a back button that closes it, a checkbox bound to a static
 * verification flag, and a button that opens a test page activity. The checkbox is seeded from the
 * flag on each creation and writes every change straight back into it.
 */
package com.youku.gameresolver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hihonor.youku.video.R;

public class GameSettingActivity extends Activity {

    /**
     * Static, so the value outlives this activity within the process and returns to false when the
     * process restarts.
     */
    public static boolean gameVerifyChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_resolver_setting);
        Button backView = (Button) findViewById(R.id.game_setting_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSettingActivity.this.finish();
            }
        });
        CheckBox checkBox = (CheckBox) findViewById(R.id.check_game_verify);
        checkBox.setChecked(gameVerifyChecked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                gameVerifyChecked = isChecked;
            }
        });
        findViewById(R.id.start_game_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The component is named by string, so the class must be declared in this app's
                // manifest or startActivity throws ActivityNotFoundException.
                intent.setClassName(getPackageName(), "org.cocos2dx.lib.test.CCGameTestHomePage");
                GameSettingActivity.this.startActivity(intent);
            }
        });
    }
}
