package app.shared.messaging.page.halfscreen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.stats.StatsReporter;

import java.util.HashMap;

/**
 * Base of the message center's half-screen pages (chat list, chat): the page sits at the bottom of
 * the screen, getWindowHeight() pixels high (-1 fills the screen), over the page that opened it.
 * Subclasses give the layout (getLayoutId) and set up their views (initView); taps on the views
 * they register come to onClick. The page view is reported with getPageName / getSpmAB, and the
 * business key and target id as arguments.
 */
public abstract class BaseHalfScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /** The default height: this share of the screen height. */
    public static final float DEFAULT_HEIGHT_RATIO = 0.7f;

    public abstract int getLayoutId();

    public abstract void initView();

    /** The tracked page name; by default the IM chat page's. */
    public String getPageName() {
        return "imsdk_chat";
    }

    /** The spm a.b of the page, e.g. "imsdk.chatlist"; by default the IM chat page's. */
    public String getSpmAB() {
        return "imsdk.chat";
    }

    /** The business the page belongs to; by default the IM SDK ("imsdk"). */
    public String getBizKey() {
        return "imsdk";
    }

    /** The account the page is about; null when none. */
    public abstract String getTrackTargetId();

    /** The page height in px; -1 fills the screen. */
    public int getWindowHeight() {
        return (int) (getResources().getDisplayMetrics().heightPixels * DEFAULT_HEIGHT_RATIO);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = getWindowHeight();
            window.setAttributes(params);
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> args = new HashMap<>();
        args.put("bizKey", getBizKey());
        String targetId = getTrackTargetId();
        if (!TextUtils.isEmpty(targetId)) {
            args.put("targetId", targetId);
        }
        StatsReporter.reportPageAppear(this, getPageName(), getSpmAB(), args);
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
