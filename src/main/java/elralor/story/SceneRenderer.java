/*
 * Looks up scenes grouped under a scene key in the cache and steps through them, then draws a
 * chosen scene onto a presenter's views in a fixed order: the one-time hand guide, the image
 * layers, the mp3 players, the text area chosen by scene type, and last the option or completion
 * buttons. Navigation follows each group's list order and, after a group's last entry, the key
 * held in nextscene. A nextscene that holds two or more comma-separated keys marks a branch point.
 * render reads and writes state owned by the presenter and its activity, including a shared map of
 * audio players keyed by name. It builds and changes views, so it belongs on the Android UI
 * thread.
 */
package elralor.story;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.virtuallover.GameInfoActivity;
import com.youku.virtuallover.mvp.model.data.GameInfoSceneData;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.api.config.LoginHelper;
import vip.action.VipActionHelper;
import app.virtualspace.path.VirtualResourceManager;
import elralor.model.parser.GameSceneCache;
import elralor.model.scene.GameSceneNode;
import elralor.story.play.CompleteReportClickListener;
import elralor.story.play.NextSceneClickListener;
import elralor.story.play.StoryPresenter;
import c.q0.z6.l0.c.scene.ScenePlayerHolder;
import c.q0.z6.l0.c.layout.LevelComparator;
import c.q0.z6.l0.c.layout.ScreenSizeConverter;
import app.virtualspace.util.ResourceUtil;

/**
 * Draws one scene into the StoryPresenter's views: the image layers, the audio, the text chosen by
 * scene type, and either the branch choices or a completion button. Scenes are grouped by key in
 * GameSceneCache.
 */
public class SceneRenderer {

  /**
   * Holds the scene groups: scenesByKey maps a scene key to a node whose scenes list is walked in
   * order.
   */
  public GameSceneCache dataManager;

  public StoryPresenter sceneView;

  public GameInfoSceneData sceneData;

  /**
   * Starts empty; stopAllAudio walks every holder stored here.
   */
  public final Map<String, ScenePlayerHolder> audioPlayers;

  /**
   * render combines this id with its category id to build the chapter file paths for images and
   * audio.
   */
  public String virtualId;

  public SceneRenderer(StoryPresenter sceneView, GameSceneCache dataManager, String virtualId) {
    this.dataManager = dataManager;
    this.sceneView = sceneView;
    this.audioPlayers = new HashMap<>();
    this.virtualId = virtualId;
  }

  /**
   * Returns the first entry of the group under sceneKey, or null for an empty key or an unknown
   * group; a group with an empty scenes list throws IndexOutOfBoundsException from get(0).
   */
  public GameInfoSceneData getSceneById(String sceneKey) {
    if(TextUtils.isEmpty(sceneKey)) {
      return null;
    }
    GameSceneNode sceneNode = dataManager.scenesByKey.get(sceneKey);
    if(sceneNode == null) {
      return null;
    }
    return sceneNode.scenes.get(0);
  }

  /**
   * Finds sceneData by identity (==, not equals) in its own group and returns the entry after it;
   * from the group's last entry it moves to the first entry of the group named by nextscene. For
   * example, with group [a, b] and b.nextscene "k", next(a) is b and next(b) is the first entry of
   * group k. Returns null if sceneData is not in the list or the last entry has no nextscene.
   */
  public GameInfoSceneData getNextScene(GameInfoSceneData sceneData) {
    if(sceneData == null || sceneData.getScene() == null) {
      return null;
    }
    GameSceneNode sceneNode = dataManager.scenesByKey.get(sceneData.getScene());
    if(sceneNode == null) {
      return null;
    }
    List<GameInfoSceneData> scenes = sceneNode.scenes;
    if(scenes == null) {
      return null;
    }

    for(int i = 0; i < scenes.size(); i++) {
      if(scenes.get(i) == sceneData) {
        if(i == scenes.size() - 1) {
          return !TextUtils.isEmpty(sceneData.getNextscene()) ? getSceneById(sceneData.getNextscene()) : null;
        }
        return scenes.get(i + 1);
      }
    }
    return null;
  }

  /**
   * True only when nextscene lists two or more keys and node is, by identity, the last entry of
   * its own group; for example "s2，s3" at a group's last entry is a branch, while "s2" alone or
   * the same value on an earlier entry is not.
   */
  public Boolean hasBranch(GameInfoSceneData node) {
    if(node == null || TextUtils.isEmpty(node.getNextscene())) {
      return false;
    }
    String nextScene = node.getNextscene();
    if(nextScene == null) {
      return false;
    }
    // Full-width commas are turned into ASCII commas first so that either separator splits;
    // String.split drops trailing empty strings, so "s2," still counts as a single option.
    String[] opt = nextScene.replaceAll("，", ",").split(",");
    if(opt.length <= 1) {
      return false;
    }

    if(node.getScene() == null) {
      return false;
    }
    GameSceneNode sceneNode = dataManager.scenesByKey.get(node.getScene());
    if(sceneNode == null) {
      return false;
    }

    List<GameInfoSceneData> scenes = sceneNode.scenes;
    if(scenes == null || scenes.isEmpty()) {
      return false;
    }
    // a branch is offered only at the last scene of its group
    return node == scenes.get(scenes.size() - 1);
  }

  /**
   * Only stops the players; they are not reset or released and the map is not cleared, so the
   * holders stay in place.
   */
  public void stopAllAudio() {
    // stop all audio playing
    for(Map.Entry<String, ScenePlayerHolder> entry : audioPlayers.entrySet()) {
      MediaPlayer player = entry.getValue().player;
      if(player != null) {
        player.stop();
      }
    }
  }

  /**
   * Makes data the presenter's current scene before anything else, because every later step reads
   * presenter.currentScene; a null scene leaves all views as they were.
   */
  public void render(GameInfoSceneData data) {
    if (data == null) {
      return;
    }
    final StoryPresenter presenter = sceneView;
    final String virtualId = this.virtualId;
    presenter.currentScene = data;
    // Both counters read the same stored mark, so whichever branch runs, the guide is updated for
    // this scene only while the mark is still 0, and the mark is then written as 1; every later
    // render hides the guide view.
    int showTimes = LoginHelper.getSpInt("sp_resource",
        "key_new_guide_complete_mark", 0);

    int handmarkTimes = LoginHelper.getSpInt("sp_resource",
        "key_new_guide_complete_mark", 0);
    if (ResourceUtil.isGuideVirtualId(presenter.activity.gameInfoManager.virtualId)) {
      if (handmarkTimes < 1) {
        presenter.updateHandGuide(data);
        LoginHelper.putSpInt("sp_resource",
            "key_new_guide_complete_mark", ++handmarkTimes);
      } else {
        if (presenter.handGuide != null) {
          presenter.handGuide.setVisibility(View.GONE);
        }
      }
    } else {
      if (showTimes < 1) {
        presenter.updateHandGuide(data);
        LoginHelper.putSpInt("sp_resource",
            "key_new_guide_complete_mark", ++showTimes);
      } else {
        if (presenter.handGuide != null) {
          presenter.handGuide.setVisibility(View.GONE);
        }
      }
    }

    ScreenSizeConverter sceneStore = presenter.sizeConverter;
    GameInfoActivity activity = presenter.activity;
    // 缓存取图片的父容器
    FrameLayout imageHolder = presenter.imageViewHolder;
    List<GameInfoSceneData.GameInfoSceneResData> images = presenter.currentScene.getRes();
    // Layers from the previous scene are cleared first, so images never pile up across renders.
    imageHolder.removeAllViews();
    // 按层级排序图片
    Collections.sort(images, new LevelComparator(sceneStore));

    // FrameLayout draws later children on top, so the level sort above decides which image covers
    // which.
    for(int i = 0; i < images.size(); i++) {
      String type = images.get(i).getType();
      // A missing type is treated as png; any other type, such as mp3, gets no image view here.
      if(type == null || type.equals("png")) {
        ImageView imageView = new ImageView(activity);
        String positions = images.get(i).getPosition();
        int x = 0, y = 0, width = 0, height = 0;
        try {
          // Position is read as "p:x,y", with full-width colon and comma also accepted: p is
          // passed to every converter and x, y are the start values, so "p:0.1,0.2" gives startX
          // "0.1" and startY "0.2". Any parse failure leaves x, y, width and height at 0.
          String[] position = positions.replaceAll("：", ":").replaceAll("，", ",").split(":");
          String px = position[0];
          String py = position[1];
          String startX = py.split(",")[0];
          String startY = py.split(",")[1];
          x = sceneStore.toPixelsByRatio(activity, px, startX, 11);
          y = sceneStore.toPixelsByRatio(activity, px, startY, 10);
          width = sceneStore.toPixelsByDp(activity, px, 11);
          height = sceneStore.toPixelsByDp(activity, px, 10);
        } catch (Exception e) {
          e.printStackTrace();
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageHolder.addView(imageView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // With no position the layer fills the holder; the parse above fails on the null string,
        // so the margins stay 0.
        if (images.get(i).getPosition() == null) {
          layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
          layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        layoutParams.setMargins(x, y, 0, 0);
        imageView.setLayoutParams(layoutParams);

        String categoryId = ResourceUtil.getCategoryId(virtualId);
        String fileName = images.get(i).getFile();
        String url =  VirtualResourceManager.INSTANCE.getChapterPath(virtualId,
            categoryId, fileName);
        // A null path clears the image; a file that cannot be opened is only logged and the view
        // stays empty, and a stream that cannot be decoded gives a null bitmap.
        if(url == null) {
          imageView.setImageBitmap(null);
        } else {
          try {
            InputStream inputStream = new FileInputStream(url);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            imageView.setImageBitmap(bitmap);
            inputStream.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    // Plays only mp3 entries that have a name matching a holder in the activity's gameInfoManager
    // player map; other entries and unknown names are skipped.
    List<GameInfoSceneData.GameInfoSceneResData> audios = presenter.currentScene.getRes();
    for(int i = 0; i < audios.size(); i++) {
      GameInfoSceneData.GameInfoSceneResData item = audios.get(i);
      if(item.getType() == null || item.getName() == null) {
        continue;
      }
      if(!"mp3".equals(item.getType())) {
        continue;
      }
      ScenePlayerHolder holder = presenter.activity.gameInfoManager.audioPlayers.get(item.getName());
      if(holder == null) {
        continue;
      }
      try {
        // 继续播放同样的音乐
        if(holder.sceneResData != null && holder.player.isPlaying()) {
          if(holder.sceneResData.getFile().equals(item.getFile())) {
            continue;
          }
          holder.player.stop();
        }
        // 一个新的音乐开始播放。
        String audioPath = VirtualResourceManager.INSTANCE.getChapterPath(virtualId,
            ResourceUtil.getCategoryId(virtualId),
            item.getFile());
        // reset returns the player to its idle state so setDataSource is allowed again; prepare
        // loads synchronously on this thread before start.
        holder.player.reset();
        holder.player.setDataSource(audioPath);
        holder.player.prepare();

        // Volume defaults to 0.5 and is replaced only by a parsed value in [0, 1]; for example
        // "0.8" gives 0.8, while "1.5" or "abc" keep 0.5.
        float defaultVolume = 0.5F;
        if(item.getVolume() != null) {
          try {
            float volume = Float.parseFloat(item.getVolume());
            if(volume >= 0 && volume <= 1F) {
              defaultVolume = volume;
            }
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }

        holder.player.setVolume(defaultVolume, defaultVolume);
        // Loops only when repeat is exactly "1".
        holder.player.setLooping("1".equals(item.getRepeat()));
        holder.player.start();
        // Recording the item lets the next render see the same file and leave it playing.
        holder.sceneResData = item; // update current
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // These params are changed in place and set back on the view, so the centering rules picked
    // for one scene type stay until another type replaces them.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) presenter.contentText.getLayoutParams();
    // A switch on a null String throws NullPointerException, so every scene needs a type.
    switch (presenter.currentScene.getType()) {
      // oneself, lovers and npc all use the chat bubble with typed text; they differ only in which
      // nickname view is shown and, for lovers and npc, its background.
      case "oneself": {
        presenter.contentText.setVisibility(View.GONE);
        presenter.personChat.setVisibility(View.VISIBLE);
        if(presenter.currentScene.getContent() != null) {
          presenter.chatText.typeText(presenter.currentScene.getContent());
        }
        if (presenter.currentScene.getNickname() != null) {
          presenter.oneselfNickName.setText(presenter.currentScene.getNickname());
        }
        presenter.oneselfNickName.setVisibility(View.VISIBLE);
        presenter.loversNickName.setVisibility(View.GONE);
        break;
      }
      case "lovers": {
        presenter.contentText.setVisibility(View.GONE);
        presenter.personChat.setVisibility(View.VISIBLE);
        if(presenter.currentScene.getContent() != null) {
          presenter.chatText.typeText(presenter.currentScene.getContent());
        }
        if (presenter.currentScene.getNickname() != null) {
          presenter.loversNickName.setText(presenter.currentScene.getNickname());
        }
        presenter.loversNickName
            .setBackgroundResource(R.drawable.vl_gameinfo_lovers_nickname_bg);
        presenter.loversNickName.setVisibility(View.VISIBLE);
        presenter.oneselfNickName.setVisibility(View.GONE);
        break;
      }
      case "npc": {
        presenter.contentText.setVisibility(View.GONE);
        presenter.personChat.setVisibility(View.VISIBLE);
        if(presenter.currentScene.getContent() != null) {
          presenter.chatText.typeText(presenter.currentScene.getContent());
        }
        if (presenter.currentScene.getNickname() != null) {
          presenter.loversNickName.setText(presenter.currentScene.getNickname());
        }
        presenter.loversNickName
            .setBackgroundResource(R.drawable.vl_gameinfo_npc_nickname_bg);
        presenter.loversNickName.setVisibility(View.VISIBLE);
        presenter.oneselfNickName.setVisibility(View.GONE);
        break;
      }
      // Narration swaps CENTER_IN_PARENT for CENTER_VERTICAL and aligns the text to the start
      // edge.
      case "narrator": {
        presenter.contentText.setVisibility(View.VISIBLE);

        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        presenter.contentText.setLayoutParams(layoutParams);
        presenter.contentText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        if(presenter.currentScene.getContent() != null) {
          presenter.contentText.typeText(presenter.currentScene.getContent());
        }
        presenter.personChat.setVisibility(View.GONE);
        break;
      }
      // The ending line is set all at once instead of typed, centred at 22 sp and raised by an 800
      // px bottom margin; for example content "X" is shown as "——   X   ——".
      case "end": {
        presenter.contentText.setVisibility(View.VISIBLE);
        presenter.contentText.setGravity(Gravity.CENTER);
        presenter.contentText.setTextSize(22);

        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMargins(0, 0, 0, 800);
        presenter.contentText.setLayoutParams(layoutParams);
        if(presenter.currentScene.getContent() != null) {
          String content = "——   " + presenter.currentScene.getContent() + "   ——";
          presenter.contentText.setText(content);
        }
        presenter.personChat.setVisibility(View.GONE);
        break;
      }
      // Any other type, including an empty string, uses the plain start-aligned text area.
      default: {
        presenter.contentText.setVisibility(View.VISIBLE);
        presenter.contentText.setGravity(Gravity.START);
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        presenter.contentText.setLayoutParams(layoutParams);
        if(presenter.currentScene.getContent() != null) {
          presenter.contentText.typeText(presenter.currentScene.getContent());
        }
        presenter.personChat.setVisibility(View.GONE);
      }
    }
    // Buttons left over from the previous scene are removed before new ones are added.
    presenter.selectNextContext.removeAllViews();
    // Branch detection and option lookup go through the activity's gameInfoManager, not this
    // renderer's own data.
    if (presenter.activity.gameInfoManager.hasBranch(presenter.currentScene)) {
      String nextScene = presenter.currentScene.getNextscene();
      String[] options;
      if (nextScene != null) {
        options = nextScene.replaceAll("，", ",").split(",");
        // Each key becomes one button labelled with the target scene's scenetransition; unknown
        // keys are skipped, so "a,zz" with no zz group yields a single button.
        for (String option : options) {
          GameInfoSceneData sceneData = presenter.activity.gameInfoManager.getSceneById(option);
          if (sceneData == null) {
            continue;
          }
          TextView textView = new TextView(presenter.activity);
          presenter.selectNextContext.addView(textView);
          // The cast needs the params created by selectNextContext's addView to be LinearLayout
          // params; the dp sizes are converted to pixels before they are set.
          LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
          layoutParams1.bottomMargin = VipActionHelper.dpToPxSimple(10);
          layoutParams1.leftMargin = VipActionHelper.dpToPxSimple(15);
          layoutParams1.rightMargin = VipActionHelper.dpToPxSimple(15);
          layoutParams1.height = VipActionHelper.dpToPxSimple(36);
          layoutParams1.width = VipActionHelper.dpToPxSimple(280);
          textView.setLayoutParams(layoutParams1);
          if(sceneData.getScenetransition() != null) {
            textView.setText(sceneData.getScenetransition());
          }
          textView.setTypeface(Typeface.DEFAULT_BOLD);
          textView.setBackgroundResource(R.drawable.vl_gameinfo_select_bg);
          textView.setGravity(Gravity.CENTER);
          // Tapping an option passes its target scene to NextSceneClickListener.
          textView.setOnClickListener(new NextSceneClickListener(presenter, sceneData));
          /* utTracker start : 选择剧情埋点 */
          String ytid = ResourceUtil.getYtid();
          // Each option view is tagged with tracking parameters whose args string joins the user,
          // virtual, chapter and category ids with the option's label.
          String trackVid = presenter.activity.virtualId;
          String trackCid = presenter.getSceneCode(trackVid);
          String trackCtgid = presenter.getCategoryId(presenter.activity.virtualId);
          String trackBranch = sceneData.getScenetransition();
          String args = "ytid=" + ytid + ",virtualId=" + trackVid + ",chapterId=" +
              trackCid + ",categoryId=" + trackCtgid + ",branch=" + trackBranch;
          HashMap<String, String> trackParams = new HashMap<>();
          trackParams.put("arg1", "virtual_play");
          trackParams.put("spm", "ailover.play.story.option");
          trackParams.put("scm", "ailover.play.story.option");
          trackParams.put("args", args);
          trackParams.put("track_info", "");
          trackParams.put("utparam", "");
          YKTrackerManager.SingletonHolder.INSTANCE.setTrackerTagParam(textView, "", trackParams, "");
          /* utTracker end : 选择剧情埋点 */
        }
        presenter.selectNextContext.setVisibility(View.GONE);
      }
    } else {
      // Without a branch, only an end scene gets a button; any other scene adds nothing, so
      // selectNextContext stays empty.
      if(presenter.currentScene.getType() != null
          && presenter.currentScene.getType().equals("end")) {
        TextView textView = new TextView(presenter.activity);
        presenter.selectNextContext.addView(textView);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams1.bottomMargin = VipActionHelper.dpToPxSimple(10);
        layoutParams1.leftMargin = VipActionHelper.dpToPxSimple(15);
        layoutParams1.rightMargin = VipActionHelper.dpToPxSimple(15);
        layoutParams1.height = VipActionHelper.dpToPxSimple(36);
        layoutParams1.width = VipActionHelper.dpToPxSimple(280);
        textView.setLayoutParams(layoutParams1);
        textView.setText("完成");
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setBackgroundResource(R.drawable.vl_gameinfo_select_bg);
        textView.setGravity(Gravity.CENTER);
        // The chapter id is read from preferences when the button is built and passed to the
        // completion listener.
        String chapterId = LoginHelper.getString("sp_resource",
            "key_resource_path_chapter_id");
        textView.setOnClickListener(new CompleteReportClickListener(presenter, chapterId));
        /* utTracker start : 剧情完成埋点 */
        Long stayTime = System.currentTimeMillis() / 1000 - presenter.startTime;
        String ytid = ResourceUtil.getYtid();
        String trackVid = presenter.activity.virtualId;
        String trackCid = presenter.getSceneCode(trackVid);
        String trackCtgid = presenter.getCategoryId(presenter.activity.virtualId);
        presenter.trackClickView(textView, "ailover.play.story.finish", ytid,
            trackVid, trackCid, trackCtgid, stayTime);
        /* utTracker end : 剧情完成埋点 */
        presenter.selectNextContext.setVisibility(View.VISIBLE);
        // Once the completion button is shown, the back button is hidden.
        presenter.backButton.setVisibility(View.GONE);
      }
    }
  }
}
