/*
 * Base password page: it builds the view from a shared layout, wires a PasswordView to a
 * NumKeyborad, and fills title, subtitle and mode fields from intent extras. onCreate calls
 * initViews before readIntentExtras because the extras are written into those views. A subclass
 * can add a bottom section by returning a positive layout id. Completed entries go to
 * onPasswordFailed, which here only clears the digits.
 */
package app.mivefen.adolescent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.phone.mivefen.widget.NumKeyborad;
import com.youku.phone.mivefen.widget.PasswordView;

import app.mivefen.base.ModeBaseActivity;

public class PasswordBaseActivity extends ModeBaseActivity {

    public TextView inputPassText;
    public TextView subTipText;
    public NumKeyborad numKeyborad;
    public PasswordView passwordView;
    public String inputPass;
    public String subTip;

    /**
     * Returning 0 or less skips inflating into the bottom container.
     */
    public int getContentLayoutId() {
        return 0;
    }

    public void clearPasswordInput() {
        if (passwordView != null) {
            // Removes digits one at a time until digitCount reaches zero. postInvalidate then
            // requests a redraw, and it may be called from any thread.
            do {
                passwordView.removeLastDigit();
            } while (passwordView.digitCount > 0);
            passwordView.postInvalidate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ado_acti_password_base);
        // 初始化控件
        initViews();
        // 获取页面参数并填充显示
        Intent intent = getIntent();
        if (intent != null) {
            readIntentExtras(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the keyboard is shown, Back only hides it. A second Back reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && numKeyborad.shown) {
            numKeyborad.hide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The error argument is ignored, and the input is wiped so entry can start again.
     */
    public void onPasswordFailed(String error) {
        clearPasswordInput();
    }

    public void readIntentExtras(Intent intent) {

        Bundle extras = intent.getExtras();
        if (extras != null) {
            inputPass = extras.getString("input_pass");
            // Blank or missing title and subtitle leave the layout's text unchanged.
            if (!TextUtils.isEmpty(inputPass)) {
                inputPassText.setText(inputPass);
            }

            subTip = extras.getString("sub_tip");
            if (!TextUtils.isEmpty(subTip)) {
                subTipText.setText(subTip);
            }

            // containsKey guards keep the inherited pageName, pageSpm and mode defaults when a key
            // is absent. Without them, getInt would write 0 for a missing key.
            if (extras.containsKey("page_name")) {
                pageName = extras.getString("page_name");
            }
            if (extras.containsKey("page_spm")) {
                pageSpm = extras.getString("page_spm");
            }
            if (extras.containsKey("new_mode")) {
                newMode = extras.getInt("new_mode");
            }
            if (extras.containsKey("old_mode")) {
                oldMode = extras.getInt("old_mode");
            }

        }
    }

    public void initViews() {

        passwordView = findViewById(R.id.password_view);
        inputPassText = findViewById(R.id.adolescent_mode_input_pass);
        subTipText = findViewById(R.id.adolescent_mode_input_pass_tip);
        numKeyborad = findViewById(R.id.num_key);
        // The keyboard is linked before the listener is set, and before readIntentExtras runs from
        // onCreate.
        passwordView.setNumKeyborad(numKeyborad);


        FrameLayout container = findViewById(R.id.fl_bottom_content);
        if (getContentLayoutId() > 0) {
            getLayoutInflater().inflate(getContentLayoutId(), container, true);
        }
        passwordView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void onInputComplete(String password) {
                onPasswordFailed(password);
            }
        });
    }
}
