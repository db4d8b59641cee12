package com.youku.virtuallover;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.youku.virtuallover.mvp.model.data.NoviceGuideData;

import java.io.File;
import java.util.Objects;

import app.elralor.view.JumpToSpaceRunnable;
import app.elralor.view.LoadingCloseClickListener;
import app.elralor.view.LoadingNoviceGuideCallback;
import app.elralor.view.LoadingResourceLoader;
import app.virtualspace.path.StorageDirs;
import app.virtualspace.path.VirtualResourceManager;
import app.virtualspace.util.MainThreadPoster;
import elralor.model.parser.NoviceGuideParser;
import vip.action.VipActionHelper;

/**
 * The virtual character's loading page ("virtualId" extra). It asks for the user's guide data; a
 * new user first gets the novice guide's plot (chapter "0": its profile JSON saved as
 * "novice_guide_profile_json", then its archive), everyone then the space resources of the
 * current level. Once they are unpacked the page opens the guide's play page (when the plot got
 * ready) or the space page, and finishes.
 */
public class LoadingActivity extends Activity {
    public String virtualId;
    /** Set once the guide's plot is unpacked; the jump then opens the play page. */
    public boolean plotResourceReady;
    /** The guide data's agreePreventAddiction, handed to the play page. */
    public String agreePreventAddiction;
    public NoviceGuideData noviceGuideData;
    public final NoviceGuideParser guideDataParser = new NoviceGuideParser();
    public LoadingResourceLoader resourceLoader;
    public TextView progressView;
    public TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        virtualId = getIntent() == null ? null : getIntent().getStringExtra("virtualId");
        if (TextUtils.isEmpty(virtualId)) {
            finish();
            return;
        }
        if (VirtualResourceManager.storage == null) {
            VirtualResourceManager.storage = new StorageDirs(getApplication());
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        progressView = new TextView(this);
        progressView.setTextColor(Color.WHITE);
        root.addView(progressView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(this);
        errorView.setTextColor(Color.WHITE);
        errorView.setText("加载失败");
        errorView.setVisibility(TextView.GONE);
        root.addView(errorView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView closeView = new TextView(this);
        closeView.setTextColor(Color.WHITE);
        closeView.setText("×");
        closeView.setTextSize(24);
        closeView.setPadding(40, 40, 40, 40);
        closeView.setOnClickListener(new LoadingCloseClickListener(this));
        root.addView(closeView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        setContentView(root);
        resourceLoader = new LoadingResourceLoader(this, virtualId);
        VipActionHelper.fetchUserGuideData(virtualId, new LoadingNoviceGuideCallback(this));
    }

    /** The page's context object handed to ResourceUtil.initialize: the page itself. */
    public Object getPageContext() {
        return this;
    }

    /**
     * Downloads the guide's plot (chapter "0") into plot_content/<virtualId>/0_<version>; a stored
     * copy of another version is deleted first. Without a story resource the space resources load
     * at once.
     */
    public static void startNoviceGuide(LoadingActivity activity) {
        NoviceGuideData data = activity.noviceGuideData;
        NoviceGuideData.StoryResource story = data == null ? null : data.getStoryResource();
        if (story == null || TextUtils.isEmpty(story.getUrl())) {
            activity.loadResources();
            return;
        }
        VirtualResourceManager manager = VirtualResourceManager.INSTANCE;
        String chapterId = "0";
        String version = story.getVersion() == null ? "" : story.getVersion();
        String virtualDir = manager.getPlotContentDir() + activity.virtualId;
        String oldDirName = manager.findChapterDir(virtualDir, chapterId);
        String oldVersion = manager.parseVersion(oldDirName);
        if (!"".equals(oldDirName) && !Objects.equals(oldVersion, version)) {
            manager.deleteLocalFile(virtualDir + File.separatorChar + oldDirName);
        }
        manager.startDownload(story.getProfileURL(), story.getUrl(), "novice_guide_profile_json", chapterId,
                virtualDir + File.separatorChar + chapterId + '_' + version, version, oldVersion,
                activity.resourceLoader.plotCallback);
    }

    /**
     * Downloads the space resources of the guide data's level (events reach the loader's space
     * callback); without them the page goes on to the space page with none.
     */
    public void loadResources() {
        NoviceGuideData.SpaceResource space = noviceGuideData == null ? null : noviceGuideData.getSpaceResource();
        if (space == null || TextUtils.isEmpty(space.getResources())) {
            loadSpaceResources("", "");
            return;
        }
        JSONObject info = new JSONObject();
        info.put("resources", space.getResources());
        info.put("usedBgResId", space.getUsedBgResId());
        info.put("usedMpResId", space.getUsedMpResId());
        info.put("level", space.getLevel());
        info.put("version", space.getVersion());
        resourceLoader.resourceInfo = info;
        VirtualResourceManager.chapterListener = resourceLoader.spaceCallback;
        VirtualResourceManager.INSTANCE.downloadLevel(space.getResources(), nonNull(space.getLevel()), virtualId,
                nonNull(space.getVersion()));
    }

    /** The space's background picture and music are ready: jump on the main thread. */
    public void loadSpaceResources(String spaceBgUrl, String spaceMpUrl) {
        MainThreadPoster.runOnMainThread(new JumpToSpaceRunnable(spaceMpUrl, spaceBgUrl, this, virtualId, this));
    }

    public void showProgress(int progress) {
        if (progressView != null) {
            progressView.setText(progress + "%");
        }
    }

    public void showError() {
        if (progressView != null) {
            progressView.setVisibility(TextView.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(TextView.VISIBLE);
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
