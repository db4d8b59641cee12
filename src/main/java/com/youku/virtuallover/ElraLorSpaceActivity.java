package com.youku.virtuallover;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The virtual character's space page, opened by the loading page and at the end of a story with
 * the extras "virtualId", "bgResource" (the cached background picture) and "mpResource" (the
 * background music). It shows the background and loops the music while the page is in front.
 * The chat panel of the space (SpaceUiController / SpacePresenter) is not attached here.
 */
public class ElraLorSpaceActivity extends Activity {
    private static final String TAG = "ElraLorSpaceActivity";

    public String virtualId;
    public String bgResource;
    public String mpResource;
    public TUrlImageView backgroundView;
    public MediaPlayer musicPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            virtualId = intent.getStringExtra("virtualId");
            bgResource = intent.getStringExtra("bgResource");
            mpResource = intent.getStringExtra("mpResource");
        }
        FrameLayout root = new FrameLayout(this);
        backgroundView = new TUrlImageView(this);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(backgroundView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        if (!TextUtils.isEmpty(bgResource)) {
            backgroundView.setImageUrl(toUrl(bgResource));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (musicPlayer == null && !TextUtils.isEmpty(mpResource)) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(mpResource);
                player.setLooping(true);
                player.prepare();
                musicPlayer = player;
            } catch (Exception e) {
                player.release();
                Log.e(TAG, "background music failed: " + e);
            }
        }
        if (musicPlayer != null) {
            musicPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    /** A local file path becomes a file url; urls stay as they are. */
    private static String toUrl(String resource) {
        return resource.startsWith("/") ? "file://" + resource : resource;
    }
}
