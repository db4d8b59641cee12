/*
 * Shows the story list page and keeps its content loaded. onCreate sets analytics page properties,
 * registers two tracker module configs, wires the close button and toolbar offset, then builds a
 * presenter from a list parser and a list holder and asks it to load stories. onResume loads them
 * again, and finish() reaches through the presenter's view to its adapter to cancel a running
 * download. Both onResume and finish() dereference presenter, so it must be set in onCreate first.
 */
package com.youku.virtuallover;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.base.api.config.LoginHelper;

import app.core.immersive.ActivityStateChecker;
import vip.action.VipActionHelper;
import app.elralor.view.FakeListCloseListener;
import elralor.model.parser.FakeLoverListParser;
import elralor.story.StoryPresenter;
import elralor.story.play.StoryListHolder;
import elralor.story.list.FakeLoverStoryAdapter;
import app.virtualspace.path.VirtualResourceManager;
import com.hihonor.youku.video.R;
import com.ut.mini.UTAnalytics;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.android.ykgodviewtracker.constants.ModuleConfig;

import java.util.HashMap;

public class FakeLoverListActivity extends Activity {
    public ImageView finishButton;
    public StoryPresenter presenter;

    public String getVirtualId() {
        // getData() must be non-null, or this throws NullPointerException; the id comes from the
        // data URI's query string.
        return getIntent().getData().getQueryParameter("virtualId");
    }

    @Override // android.app.Activity, android.content.ContextWrapper
    public void finish() {
        FakeLoverStoryAdapter fakeLoverStoryAdapter = this.presenter.view.storyAdapter;
        String str = null;
        // Cancel a download that is still running when the list is closed
        if (fakeLoverStoryAdapter.downloadTaskId > 0 && fakeLoverStoryAdapter.downloading) {
            VirtualResourceManager virtualResourceManager = VirtualResourceManager.INSTANCE;
            virtualResourceManager.cancelDownload(fakeLoverStoryAdapter.downloadTaskId);
            // The adapter maps download task ids to chapter ids; when the task id has no mapping,
            // str stays null and null is what gets stored below.
            str = fakeLoverStoryAdapter.taskChapterIds.get(fakeLoverStoryAdapter.downloadTaskId);
            if (str != null) {
                virtualResourceManager.isChapterDownloaded(str);
            }
            // Records which chapter's download was cancelled in the "sp_resource" store, so code
            // reading this key later can tell the request was abandoned.
            LoginHelper.putString("sp_resource", "key_request_cancel_character_id", str);
        }
        super.finish();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vl_fake_lover_activity_story_list);
        YKTrackerManager yKTrackerManager = YKTrackerManager.InstanceHolder.INSTANCE;
        yKTrackerManager.attach(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("spm-cnt", "ailover.playlist");
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, hashMap);
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "ailover_page_playlist");
        ModuleConfig.Builder builder = new ModuleConfig.Builder();
        builder.clickEnable = true;
        builder.exposureEnable = false;
        // "only_click" tracks clicks without exposures and "only_exposure" does the reverse; views
        // pick one of these names to choose which events they report.
        yKTrackerManager.registerModuleConfig("only_click", builder.build());
        ModuleConfig.Builder builder2 = new ModuleConfig.Builder();
        builder2.clickEnable = false;
        builder2.exposureEnable = true;
        yKTrackerManager.registerModuleConfig("only_exposure", builder2.build());
        this.finishButton = (ImageView) findViewById(R.id.finish_btn);
        this.finishButton.setOnClickListener(new FakeListCloseListener(this));
        ((LinearLayout.LayoutParams) ((FrameLayout) findViewById(R.id.toolbar)).getLayoutParams()).topMargin = VipActionHelper.getStatusBarHeight();
        ActivityStateChecker.setEnabled(this, true);
        StoryPresenter storyPresenter = new StoryPresenter(new FakeLoverListParser(), new StoryListHolder(this));
        // Assigned before loadStory so that finish() and onResume can always reach the presenter.
        this.presenter = storyPresenter;
        storyPresenter.loadStory(this);
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "ailover_page_playlist");
        // Because onResume always follows onCreate, the first launch calls loadStory twice; later
        // resumes refresh the list.
        this.presenter.loadStory(this);
    }
}
