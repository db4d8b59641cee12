package ad.click.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.alimm.xadsdk.base.model.BidInfo;

import ad.deeplink.config.ActionCallback;
import ad.model.AdManager2;

/**
 * The page an ad's landing URL opens in. Subclasses bring the web view (system, WindVane or UC):
 * they set it up in initWebView() and follow the page's pause, resume and end. The page is opened
 * with the extras "url" and, to force a direction, "forceOrientation" (0 landscape, 1 portrait);
 * a forced direction is given up once the device is turned far enough.
 */
public abstract class AdActivity extends Activity {

    /** What the web view tells the page: its title, and the end of a full-screen video. */
    public interface WebCallback extends ActionCallback {
        void onCustomViewHidden();
    }

    public String url;
    public boolean openInApp = true;
    public BidInfo advInfo;
    public ProgressBar progressBar;
    public WebCallback webViewCallback;
    public ActivityOrientationListener orientationListener;
    /** The device direction when watching began; -2 until the first reading. */
    public int initialOrientation = -2;
    private int forcedOrientation = -1;

    public abstract int getLayoutResId();

    /** Sets up the web view; false when it could not be made (the page then closes itself). */
    public abstract boolean initWebView();

    public abstract void pauseWebView();

    public abstract void resumeWebView();

    public abstract void reloadWebView();

    public abstract void destroyWebView();

    public abstract String getWebViewTitle();

    public abstract String getWebViewUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        advInfo = AdManager2.InstanceHolder.instance.clickBidInfoMap.get(url);
        forcedOrientation = intent.getIntExtra("forceOrientation", -1);
        if (forcedOrientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (forcedOrientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutResId());
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        webViewCallback = new WebCallback() {
            @Override
            public void onReceivedTitle(String title) {
                setTitle(title);
            }

            @Override
            public void onCustomViewHidden() {
                if (forcedOrientation == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
        initWebView();
    }

    /** Once the page is shown, a forced direction may be given up by turning the device. */
    public void onWebViewReady() {
        if (forcedOrientation == 0 || forcedOrientation == 1) {
            orientationListener = new ActivityOrientationListener(this, this);
            getWindow().getDecorView().postDelayed(new EnableOrientationTask(this), 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseWebView();
    }

    @Override
    protected void onDestroy() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        destroyWebView();
        super.onDestroy();
    }
}
