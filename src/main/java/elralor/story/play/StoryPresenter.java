/*
 * Binds the story play screen: it looks up the activity's views, wires the back, scene-tap and
 * typing listeners to itself, and holds the state they share, namely the typing flag and the
 * current scene. The listeners read and change that state and call back into its static helpers,
 * which decide on the protocol dialog at the last scene or leave for the space activity. Tracking
 * helpers send click and custom analytics events carrying the ytid and virtual id. The activity's
 * layout must be set before construction, since every view is found in it.
 */
package elralor.story.play;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.common.api.account.LoginHelper;
import app.virtualspace.util.ResourceUtil;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.virtuallover.GameInfoActivity;
import com.youku.virtuallover.ElraLorSpaceActivity;
import com.youku.virtuallover.mvp.model.data.GameInfoSceneData;
import com.youku.virtuallover.mvp.view.TypeTextView;
import c.q0.z6.l0.c.dialog.ProtocolDialogFragment;
import c.q0.z6.l0.c.layout.ScreenSizeConverter;

import java.util.HashMap;

public class StoryPresenter {
    public final GameInfoActivity activity;
    public final ImageView backButton;
    public final LinearLayout handGuide;
    public final TypeTextView contentText;
    public final FrameLayout personChat;
    public final TypeTextView chatText;
    public final TextView loversNickName;
    public final TextView oneselfNickName;
    public final LinearLayout selectNextContext;
    public final FrameLayout imageViewHolder;
    public final TUrlImageView handView;
    /**
     * Compared with the string "true"; any other value, null included, counts as not agreed.
     */
    public final String agreeFlag;
    /**
     * Seconds since the epoch, taken when the presenter is built.
     */
    public final Long startTime;
    /**
     * Set by the content and chat type listeners at start and end of typing; SceneClickListener
     * reads it to choose between skipping and advancing.
     */
    public Boolean isTyping = Boolean.FALSE;
    /**
     * The scene the listeners treat as shown; getNextScene and hasBranch are asked about it.
     */
    public GameInfoSceneData currentScene;
    public final ScreenSizeConverter sizeConverter = new ScreenSizeConverter();

    public StoryPresenter(GameInfoActivity activity, String agreeFlag) {
        this.activity = activity;
        backButton = activity.findViewById(R.id.back_btn);
        handGuide = activity.findViewById(R.id.hand_guide);
        contentText = activity.findViewById(R.id.content_text);
        personChat = activity.findViewById(R.id.person_chat);
        chatText = activity.findViewById(R.id.chat_text);
        loversNickName = activity.findViewById(R.id.lovers_nick_name);
        oneselfNickName = activity.findViewById(R.id.oneself_nick_name);
        selectNextContext = activity.findViewById(R.id.select_next_context);
        imageViewHolder = activity.findViewById(R.id.image_view_holder);
        handView = activity.findViewById(R.id.hand_view);
        this.agreeFlag = agreeFlag;
        startTime = System.currentTimeMillis() / 1000L;
        backButton.setOnClickListener(new BackClickListener(this));
        // Taken right after startTime, so it is 0, or 1 if a second boundary falls between the two
        // reads; for example startTime 1000 and now 1000 give 0.
        Long reportTime = (System.currentTimeMillis() / 1000L) - startTime;
        String ytid = ResourceUtil.getYtid();
        trackClickView(backButton, "ailover.play.story.back", ytid, activity.virtualId,
                getSceneCode(activity.virtualId),
                getCategoryId(activity.virtualId),
                reportTime);
        imageViewHolder.setOnClickListener(new SceneClickListener(this));
        contentText.setOnTypeViewListener(new ContentTypeListener(this));
        chatText.setOnTypeViewListener(new ChatTypeListener(this));
    }

    public final String getSceneCode(String virtualId) {
        return ResourceUtil.sceneCodeOf(virtualId);
    }

    public final String getCategoryId(String virtualId) {
        // The default virtual id always reports category "0"; any other id uses the value stored
        // under the resource-path key.
        return ResourceUtil.isDefaultVirtualId(virtualId) ? "0" : LoginHelper.getSpString("sp_resource", "key_resource_path_category_id");
    }

    /**
     * Forwards the bgResource and mpResource extras of the current intent together with the
     * virtual id, then finishes this activity so back does not return to the finished story.
     */
    public static void startSpaceActivity(StoryPresenter presenter) {
        String bgResource = presenter.activity.getIntent().getStringExtra("bgResource");
        String mpResource = presenter.activity.getIntent().getStringExtra("mpResource");
        Intent intent = new Intent(presenter.activity, ElraLorSpaceActivity.class);
        intent.putExtra("virtualId", presenter.activity.virtualId);
        intent.putExtra("bgResource", bgResource);
        intent.putExtra("mpResource", mpResource);
        presenter.activity.startActivity(intent);
        presenter.activity.finish();
    }

    /**
     * Acts only when the virtual id is not playable and agreement was not given, and then only at
     * the final scene, where there is neither a next scene nor a branch; any other scene returns
     * early.
     */
    public static void showProtocolDialog(StoryPresenter presenter) {
        if (!ResourceUtil.isPlayableVirtualId(presenter.activity.gameInfoManager.virtualId)
                && !"true".equals(presenter.agreeFlag)) {
            GameInfoSceneData nextScene = presenter.activity.gameInfoManager.getNextScene(presenter.currentScene);
            if (nextScene != null) {
                return;
            }
            if (presenter.activity.gameInfoManager.hasBranch(presenter.currentScene)) {
                return;
            }
            ProtocolDialogFragment dialog = new ProtocolDialogFragment();
            ProtocolDialogListener listener = new ProtocolDialogListener(presenter, dialog);
            dialog.listener = listener;
            dialog.activity = presenter.activity;
            Activity activity = presenter.activity;
            if (activity != null) {
                try {
                    // The dialog is not shown on a finishing activity, and any exception from
                    // showing it, such as one thrown after the activity saved its state, is
                    // printed instead of crashing.
                    if (!activity.isFinishing() && activity.getFragmentManager() != null) {
                        dialog.show(activity.getFragmentManager(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both the disagree and the agree events are sent when the dialog is shown, before the
            // user makes any choice.
            presenter.trackPageEvent(2201, "ailover.play.protocol.disagree", ResourceUtil.getYtid(), presenter.activity.virtualId);
            presenter.trackPageEvent(2201, "ailover.play.protocol.agree", ResourceUtil.getYtid(), presenter.activity.virtualId);
        }
    }

    public final void updateHandGuide(GameInfoSceneData sceneData) {
        // Reference comparison: the guide shows only when the given object is the very scene
        // object the manager holds, not merely an equal one.
        boolean isCurrentScene = sceneData == activity.gameInfoManager.sceneData;
        if (isCurrentScene) {
            handGuide.setVisibility(View.VISIBLE);
            handView.setSkipAutoSize(true);
            handView.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01UEtMZf1ERQhRszTQb_!!6000000000348-49-tps-258-346.webp");
        } else {
            handGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one comma-separated args string, for example
     * "ytid=y1,virtualId=v1,chapterId=s1,categoryId=0,readingTime=0", and sends the same value as
     * both spm and scm; a null view means nothing is tracked.
     */
    public final void trackClickView(View view, String spm, String ytid, String virtualId, String sceneId, String categoryId, Long readingTime) {
        StringBuilder sb = new StringBuilder();
        sb.append("ytid=").append(ytid).append(",virtualId=").append(virtualId).append(",");
        sb.append("chapterId=").append(sceneId).append(",categoryId=").append(categoryId).append(",readingTime=").append(readingTime);
        String args = sb.toString();
        if (view != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("arg1", "virtual_play");
            map.put("spm", spm);
            map.put("scm", spm);
            map.put("args", args);
            map.put("track_info", "");
            map.put("utparam", "");
            YKTrackerManager.a_2.a.k(view, "", map, "");
        }
    }

    /** The same custom event as trackPageEvent, under the name the protocol dialog sends it by. */
    public void report(int eventId, String spm, String ytid, String virtualId) {
        trackPageEvent(eventId, spm, ytid, virtualId);
    }

    /**
     * The protocol was agreed to at the end of the story: the story counts as played and the
     * page leaves for the space activity, as a tap on the agreed last scene does.
     */
    public static void onProtocolAgreed(StoryPresenter presenter) {
        ResourceUtil.markPlayed(presenter.activity.gameInfoManager.virtualId);
        startSpaceActivity(presenter);
    }

    /**
     * Sends a UT custom hit for page ailover_page_play with the given event id, arg1 virtual_play,
     * empty arg2 and arg3, and spm, ytid and virtual id as properties.
     */
    public void trackPageEvent(int eventId, String spm, String ytid, String virtualId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", spm);
        map.put("ytid", ytid);
        map.put("virtualId", virtualId);
        String pageName = "ailover_page_play";
        String arg1 = "virtual_play";
        String arg2 = "";
        String arg3 = "";

        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, eventId, arg1, arg2, arg3, map);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
