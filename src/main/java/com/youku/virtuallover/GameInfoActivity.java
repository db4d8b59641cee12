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

/**
 * Plays the scene graph read from the profile JSON of the character passed as the "virtualId"
 * extra. The novice guide always reads chapter "0"; other characters read the chapter id saved in
 * the "sp_resource" store.
 */
public class GameInfoActivity extends Activity {
    public SceneRenderer gameInfoManager;
    public String multiDialogKey;
    public String virtualId;
    public boolean exitConfirmed;

    @Override // android.app.Activity
    public void onBackPressed() {
        // The first back press only shows the exit dialog and sets the flag. The next press
        // performs the normal back action.
        if (this.exitConfirmed) {
            super.onBackPressed();
            return;
        }
        this.exitConfirmed = true;
        VipActionHelper.showExitDialog(this);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vl_game_info_activity);
        this.virtualId = getIntent().getStringExtra("virtualId");
        // FLAG_TRANSLUCENT_NAVIGATION
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        this.multiDialogKey = getIntent().getStringExtra("key_new_guide_complete_multi_dialog");
        YKTrackerManager yKTrackerManager = YKTrackerManager.InstanceHolder.INSTANCE;
        yKTrackerManager.attach(this);
        ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
        // track_info switches between story and beginner by mode; login_status is always reported
        // as 1 here.
        HashMap pageProperties = MiscUtils.hashMapOf("track_info", ResourceUtil.isStoryMode(this.virtualId) ? "type=story,login_status=1" : "type=beginner,login_status=1", "spm-cnt", "ailover.play");
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, pageProperties);
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "ailover_page_play");
        ModuleConfig.Builder builder = new ModuleConfig.Builder();
        builder.clickEnable = true;
        builder.exposureEnable = false;
        yKTrackerManager.registerModuleConfig("only_click", builder.build());
        ModuleConfig.Builder builder2 = new ModuleConfig.Builder();
        builder2.clickEnable = false;
        builder2.exposureEnable = true;
        yKTrackerManager.registerModuleConfig("only_exposure", builder2.build());
        GameSceneCache gameSceneCache;
        SceneRenderer sceneRenderer = new SceneRenderer(new StoryPresenter(this, this.multiDialogKey), gameSceneCache = new GameSceneCache(), this.virtualId);
        this.gameInfoManager = sceneRenderer;
        String str = sceneRenderer.virtualId;
        String str2;
        // Read the scene profile JSON of the novice guide or of the current chapter
        if (ResourceUtil.isNoviceGuide(str)) {
            String chapterPath = VirtualResourceManager.INSTANCE.getChapterPath(str, "0", "novice_guide_profile_json");
            File file = new File(chapterPath);
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                // readLine drops line terminators, so lines are joined with no separator. Any
                // IOException, including a missing file, leaves str2 null, and then no scene is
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
                str2 = stringBuffer.toString();
            } catch (IOException e2) {
                e2.printStackTrace();
                str2 = null;
            }
        } else {
            String chapterId = LoginHelper.getString("sp_resource", "key_resource_path_chapter_id");
            String chapterPath2 = VirtualResourceManager.INSTANCE.getChapterPath(str, chapterId, "profile_json");
            File file2 = new File(chapterPath2);
            try {
                FileInputStream fileInputStream2 = new FileInputStream(file2);
                BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(fileInputStream2, "UTF-8"));
                StringBuffer stringBuffer2 = new StringBuffer();
                while (true) {
                    String readLine2 = bufferedReader2.readLine();
                    if (readLine2 == null) {
                        break;
                    }
                    stringBuffer2.append(readLine2);
                }
                bufferedReader2.close();
                str2 = stringBuffer2.toString();
            } catch (IOException e3) {
                e3.printStackTrace();
                str2 = null;
            }
        }
        ArrayList arrayList = new ArrayList();
        // Null or empty file content gives an empty list, which skips graph building and
        // rendering.
        if (str2 != null && !str2.isEmpty()) {
            JSONArray parseArray = JSON.parseArray(str2);
            if (parseArray != null) {
                for (int i3 = 0; i3 < parseArray.size(); i3++) {
                    JSONObject jSONObject = parseArray.getJSONObject(i3);
                    String logMessage = "getGameInfoSceneDataFromJson() called with: object = [" + jSONObject + "]";
                    GameInfoSceneData gameInfoSceneData = new GameInfoSceneData();
                    // getString returns null for absent keys, so every field of an entry is
                    // optional.
                    gameInfoSceneData.setScene(jSONObject.getString("scene"));
                    gameInfoSceneData.setContent(jSONObject.getString("content"));
                    gameInfoSceneData.setNextscene(jSONObject.getString("nextscene"));
                    gameInfoSceneData.setNickname(jSONObject.getString("nickname"));
                    gameInfoSceneData.setType(jSONObject.getString("type"));
                    gameInfoSceneData.setScenetransition(jSONObject.getString("scenetransition"));
                    // "res" is optional; entries without it never have setRes called.
                    JSONArray jSONArray = jSONObject.getJSONArray("res");
                    if (jSONArray != null) {
                        ArrayList<GameInfoSceneData.GameInfoSceneResData> arrayList2 = new ArrayList<>();
                        for (int i4 = 0; i4 < jSONArray.size(); i4++) {
                            GameInfoSceneData.GameInfoSceneResData gameInfoSceneResData = new GameInfoSceneData.GameInfoSceneResData();
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i4);
                            gameInfoSceneResData.setName(jSONObject2.getString("name"));
                            gameInfoSceneResData.setFile(jSONObject2.getString("file"));
                            gameInfoSceneResData.setPosition(jSONObject2.getString("position"));
                            gameInfoSceneResData.setType(jSONObject2.getString("type"));
                            gameInfoSceneResData.setLevel(jSONObject2.getString("level"));
                            gameInfoSceneResData.setRepeat(jSONObject2.getString("repeat"));
                            gameInfoSceneResData.setVolume(jSONObject2.getString("volume"));
                            arrayList2.add(gameInfoSceneResData);
                        }
                        gameInfoSceneData.setRes(arrayList2);
                    }
                    arrayList.add(gameInfoSceneData);
                }
            }
        }
        // Group consecutive entries into scene nodes and link each node to the node naming it as next scene
        GameSceneNode gameSceneNode;
        GameSceneNode gameSceneNode2;
        // Building needs a non-null rootScene. Consecutive entries with the same scene label go
        // into one node's scenes list, and a label change starts a new node registered in
        // scenesByKey.
        if (!arrayList.isEmpty() && (gameSceneNode2 = gameSceneCache.rootScene) != null) {
            List<GameInfoSceneData> list = gameSceneNode2.scenes;
            HashMap hashMap = new HashMap();
            int i5 = 0;
            while (i5 < arrayList.size()) {
                GameInfoSceneData gameInfoSceneData2 = (GameInfoSceneData) arrayList.get(i5);
                String scene = gameInfoSceneData2.getScene();
                if (!TextUtils.isEmpty(scene)) {
                    // Only the first entry names the root. If it has an empty scene, the root
                    // keeps its existing label and the next entry is compared against that.
                    if (i5 == 0) {
                        gameSceneNode2.label = scene;
                        gameSceneCache.scenesByKey.put(scene, gameSceneNode2);
                    }
                    try {
                        String nextscene = gameInfoSceneData2.getNextscene();
                        if (nextscene != null) {
                            // Full-width commas are turned into ASCII commas before splitting, so
                            // both separators work. For example "B，C" maps both B and C to the
                            // current node, and empty pieces are skipped. A later node naming the
                            // same scene overwrites the earlier mapping.
                            for (String str3 : nextscene.replace("，", ",").split(",")) {
                                if (!TextUtils.isEmpty(str3)) {
                                    hashMap.put(str3, gameSceneNode2);
                                }
                            }
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    // A label that comes back after another scene creates a second node. That node
                    // replaces the first one in scenesByKey.
                    if (!scene.equals(gameSceneNode2.label)) {
                        GameSceneNode gameSceneNode3 = new GameSceneNode();
                        gameSceneNode3.label = scene;
                        gameSceneCache.scenesByKey.put(scene, gameSceneNode3);
                        GameSceneNode gameSceneNode4 = (GameSceneNode) hashMap.get(scene);
                        if (gameSceneNode4 != null) {
                            List<GameSceneNode> list2 = gameSceneNode4.children;
                            // A parent gains a child only while its children list is empty, so
                            // only the first matching scene is linked. Example: with A naming
                            // "B，C", B becomes A's child, while C is registered but left unlinked
                            // from A.
                            if (list2 == null || list2.isEmpty()) {
                                gameSceneNode4.children.add(gameSceneNode3);
                                hashMap.remove(scene);
                            }
                        }
                        gameSceneNode2 = gameSceneNode3;
                        list = gameSceneNode2.scenes;
                    }
                    list.add(gameInfoSceneData2);
                }
                i5++;
            }
            gameSceneNode = gameSceneCache.rootScene;
        } else {
            gameSceneNode = null;
        }
        // Only the root's first entry is rendered at start. Each of its "mp3" resources gets a
        // player holder keyed by name; other resource types get none.
        if (gameSceneNode != null) {
            List<GameInfoSceneData> list3 = gameSceneNode.scenes;
            if (list3 == null || list3.isEmpty()) {
                return;
            }
            sceneRenderer.sceneData = gameSceneNode.scenes.get(0);
            for (GameInfoSceneData.GameInfoSceneResData gameInfoSceneResData2 : sceneRenderer.sceneData.getRes()) {
                if ("mp3".equals(gameInfoSceneResData2.getType())) {
                    sceneRenderer.audioPlayers.put(gameInfoSceneResData2.getName(), new ScenePlayerHolder());
                }
            }
            sceneRenderer.render(sceneRenderer.sceneData);
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // Each player is released and then set to null, so a holder whose player is already null
        // is skipped.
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
        // Audio is stopped whenever the activity leaves the foreground. Players are released only
        // in onDestroy.
        this.gameInfoManager.stopAllAudio();
        super.onPause();
    }
}
