/*
 * Plays a scripted sequence of scenes for one virtual id. onCreate sets analytics, then reads a
 * profile JSON file, either the novice guide under chapter "0" or the chapter whose id is saved in
 * preferences. Each array entry becomes a GameInfoSceneData with its resource list. Runs of
 * consecutive entries that share a scene label become GameSceneNode objects in a GameSceneCache,
 * linked through their nextscene names. The first entry of the root node is then rendered once an
 * audio holder exists for each of its mp3 resources. onPause stops audio, onDestroy also releases
 * every player, and both need gameInfoManager from onCreate.
 */
package com.youku.virtuallover;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import app.common.helpers.MiscUtils;
import app.base.api.config.LoginHelper;

import vip.action.VipActionHelper;
import elralor.model.parser.GameSceneCache;
import elralor.model.scene.GameSceneNode;
import elralor.story.SceneRenderer;
import elralor.story.play.StoryPresenter;
import c.q0.z6.l0.c.scene.ScenePlayerHolder;
import app.virtualspace.path.VirtualResourceManager;
import app.virtualspace.util.ResourceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.ut.mini.UTAnalytics;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.android.ykgodviewtracker.constants.ModuleConfig;
import com.youku.virtuallover.mvp.model.data.GameInfoSceneData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameInfoActivity extends Activity {
    public SceneRenderer gameInfoManager;
    public String multiDialogKey;
    public String virtualId;
    /**
     * The first back press only sets this flag and shows the exit dialog; the next one really
     * leaves. The flag is never reset, so once set every later back press exits at once.
     */
    public boolean exitConfirmed;

    @Override // android.app.Activity
    public void onBackPressed() {
        if (this.exitConfirmed) {
            super.onBackPressed();
            return;
        }
        this.exitConfirmed = true;
        VipActionHelper.showExitDialog(this);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vl_game_info_activity);
        this.virtualId = getIntent().getStringExtra("virtualId");
        // FLAG_TRANSLUCENT_NAVIGATION
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Passed to the StoryPresenter below; null when the launching intent has no such extra.
        this.multiDialogKey = getIntent().getStringExtra("key_new_guide_complete_multi_dialog");
        YKTrackerManager yKTrackerManager = YKTrackerManager.InstanceHolder.INSTANCE;
        yKTrackerManager.attach(this);
        ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
        // track_info reports story or beginner type depending on whether the virtual id is in
        // story mode; both variants report login_status=1.
        HashMap pageProperties = MiscUtils.hashMapOf("track_info", ResourceUtil.isStoryMode(this.virtualId) ? "type=story,login_status=1" : "type=beginner,login_status=1", "spm-cnt", "ailover.play");
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, pageProperties);
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "ailover_page_play");
        ModuleConfig.Builder clickOnlyConfig = new ModuleConfig.Builder();
        clickOnlyConfig.clickEnable = true;
        clickOnlyConfig.exposureEnable = false;
        yKTrackerManager.registerModuleConfig("only_click", clickOnlyConfig.build());
        ModuleConfig.Builder exposureOnlyConfig = new ModuleConfig.Builder();
        exposureOnlyConfig.clickEnable = false;
        exposureOnlyConfig.exposureEnable = true;
        yKTrackerManager.registerModuleConfig("only_exposure", exposureOnlyConfig.build());
        GameSceneCache gameSceneCache;
        // The GameSceneCache handed to the renderer is kept in a local so the scene graph built
        // below fills that same object.
        SceneRenderer sceneRenderer = new SceneRenderer(new StoryPresenter(this, this.multiDialogKey), gameSceneCache = new GameSceneCache(), this.virtualId);
        this.gameInfoManager = sceneRenderer;
        String rendererVirtualId = sceneRenderer.virtualId;
        String profileJson;
        // Read the scene profile JSON of the novice guide or of the current chapter
        if (ResourceUtil.isNoviceGuide(rendererVirtualId)) {
            String chapterPath = VirtualResourceManager.INSTANCE.getChapterPath(rendererVirtualId, "0", "novice_guide_profile_json");
            File file = new File(chapterPath);
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                // readLine drops line terminators, so lines are joined with no separator. Any
                // IOException, including a missing file, leaves profileJson null, and then no scene is
                // built or rendered.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
                StringBuffer stringBuffer = new StringBuffer();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                }
                bufferedReader.close();
                profileJson = stringBuffer.toString();
            } catch (IOException e2) {
                e2.printStackTrace();
                profileJson = null;
            }
        } else {
            String chapterId = LoginHelper.getString("sp_resource", "key_resource_path_chapter_id");
            String chapterPath = VirtualResourceManager.INSTANCE.getChapterPath(rendererVirtualId, chapterId, "profile_json");
            File file = new File(chapterPath);
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                // Same reading as the novice branch: lines are concatenated with no separator, and
                // any IOException leaves profileJson null.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
                StringBuffer stringBuffer = new StringBuffer();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                }
                bufferedReader.close();
                profileJson = stringBuffer.toString();
            } catch (IOException e3) {
                e3.printStackTrace();
                profileJson = null;
            }
        }
        // Stays empty when the file was unreadable, empty or parsed to null; then the graph step
        // is skipped, rootNode is null and nothing is rendered.
        ArrayList sceneDataList = new ArrayList();
        if (profileJson != null && !profileJson.isEmpty()) {
            // The profile must be a top-level JSON array of scene objects; parse exceptions are
            // not caught here and would end onCreate.
            JSONArray sceneArray = JSON.parseArray(profileJson);
            if (sceneArray != null) {
                for (int sceneIndex = 0; sceneIndex < sceneArray.size(); sceneIndex++) {
                    JSONObject sceneJson = sceneArray.getJSONObject(sceneIndex);
                    String logMessage = "getGameInfoSceneDataFromJson() called with: object = [" + sceneJson + "]";
                    GameInfoSceneData gameInfoSceneData = new GameInfoSceneData();
                    gameInfoSceneData.setScene(sceneJson.getString("scene"));
                    gameInfoSceneData.setContent(sceneJson.getString("content"));
                    gameInfoSceneData.setNextscene(sceneJson.getString("nextscene"));
                    gameInfoSceneData.setNickname(sceneJson.getString("nickname"));
                    gameInfoSceneData.setType(sceneJson.getString("type"));
                    gameInfoSceneData.setScenetransition(sceneJson.getString("scenetransition"));
                    // "res" is optional; setRes is only called when the entry has a "res" array.
                    JSONArray resArray = sceneJson.getJSONArray("res");
                    if (resArray != null) {
                        ArrayList<GameInfoSceneData.GameInfoSceneResData> resList = new ArrayList<>();
                        for (int resIndex = 0; resIndex < resArray.size(); resIndex++) {
                            GameInfoSceneData.GameInfoSceneResData gameInfoSceneResData = new GameInfoSceneData.GameInfoSceneResData();
                            JSONObject resJson = resArray.getJSONObject(resIndex);
                            gameInfoSceneResData.setName(resJson.getString("name"));
                            gameInfoSceneResData.setFile(resJson.getString("file"));
                            gameInfoSceneResData.setPosition(resJson.getString("position"));
                            gameInfoSceneResData.setType(resJson.getString("type"));
                            gameInfoSceneResData.setLevel(resJson.getString("level"));
                            gameInfoSceneResData.setRepeat(resJson.getString("repeat"));
                            gameInfoSceneResData.setVolume(resJson.getString("volume"));
                            resList.add(gameInfoSceneResData);
                        }
                        gameInfoSceneData.setRes(resList);
                    }
                    sceneDataList.add(gameInfoSceneData);
                }
            }
        }
        // Group consecutive entries into scene nodes and link each node to the node naming it as next scene
        GameSceneNode rootNode;
        GameSceneNode currentNode;
        // Example: labels A, A, B, where the first A has nextscene "B，C". Entry 0 names the root A
        // and maps B and C to the root as pending parents. Entries 0 and 1 both go into the root's
        // scenes. Entry 2 starts node B, which finds the root as its parent, is added as its
        // child, and receives entry 2.
        if (!sceneDataList.isEmpty() && (currentNode = gameSceneCache.rootScene) != null) {
            List<GameInfoSceneData> currentScenes = currentNode.scenes;
            HashMap parentsByScene = new HashMap();
            int entryIndex = 0;
            while (entryIndex < sceneDataList.size()) {
                GameInfoSceneData entryData = (GameInfoSceneData) sceneDataList.get(entryIndex);
                String scene = entryData.getScene();
                // Entries with an empty scene label are skipped entirely and belong to no node.
                if (!TextUtils.isEmpty(scene)) {
                    if (entryIndex == 0) {
                        currentNode.label = scene;
                        gameSceneCache.scenesByKey.put(scene, currentNode);
                    }
                    // Only errors from reading and splitting nextscene are caught; they are
                    // printed and the entry is still placed in a node.
                    try {
                        String nextscene = entryData.getNextscene();
                        if (nextscene != null) {
                            // The full-width comma is turned into an ASCII comma so either
                            // separator works, and empty pieces are ignored. A label named by a
                            // later node overwrites its earlier pending parent.
                            for (String nextLabel : nextscene.replace("，", ",").split(",")) {
                                if (!TextUtils.isEmpty(nextLabel)) {
                                    parentsByScene.put(nextLabel, currentNode);
                                }
                            }
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    // A new node starts only when the label differs from the current node's. A
                    // label that reappears after another label gets a fresh node, which replaces
                    // the earlier cache entry.
                    if (!scene.equals(currentNode.label)) {
                        GameSceneNode newNode = new GameSceneNode();
                        newNode.label = scene;
                        gameSceneCache.scenesByKey.put(scene, newNode);
                        GameSceneNode parentNode = (GameSceneNode) parentsByScene.get(scene);
                        if (parentNode != null) {
                            List<GameSceneNode> children = parentNode.children;
                            // The parent is linked only while it has no children yet, so through
                            // this path a node gets at most one child.
                            if (children == null || children.isEmpty()) {
                                parentNode.children.add(newNode);
                                // Dropping the pending mapping stops a later node with the same
                                // label from attaching to this parent unless some entry names it
                                // again.
                                parentsByScene.remove(scene);
                            }
                        }
                        currentNode = newNode;
                        currentScenes = currentNode.scenes;
                    }
                    currentScenes.add(entryData);
                }
                entryIndex++;
            }
            rootNode = gameSceneCache.rootScene;
        } else {
            rootNode = null;
        }
        if (rootNode != null) {
            List<GameInfoSceneData> rootScenes = rootNode.scenes;
            if (rootScenes == null || rootScenes.isEmpty()) {
                // A root with no entries leaves the activity blank: onCreate returns before
                // anything is rendered.
                return;
            }
            // Only the first entry of the root node is rendered here.
            sceneRenderer.sceneData = rootNode.scenes.get(0);
            for (GameInfoSceneData.GameInfoSceneResData resData : sceneRenderer.sceneData.getRes()) {
                if ("mp3".equals(resData.getType())) {
                    // One empty holder per mp3 resource, keyed by resource name; a repeated name
                    // replaces the earlier holder.
                    sceneRenderer.audioPlayers.put(resData.getName(), new ScenePlayerHolder());
                }
            }
            sceneRenderer.render(sceneRenderer.sceneData);
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // Each existing player is stopped, released and then nulled so no released player is
        // reused; the holders stay in the map.
        this.gameInfoManager.stopAllAudio();
        for (Map.Entry<String, ScenePlayerHolder> entry : this.gameInfoManager.audioPlayers.entrySet()) {
            ScenePlayerHolder value = entry.getValue();
            MediaPlayer mediaPlayer = value.player;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                if (value.player.isPlaying()) {
                    value.player.reset();
                }
                value.player.release();
                value.player = null;
            }
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onPause() {
        // Audio stops whenever the activity leaves the foreground; nothing in this class starts it
        // again.
        this.gameInfoManager.stopAllAudio();
        super.onPause();
    }
}
