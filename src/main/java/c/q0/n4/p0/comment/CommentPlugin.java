/*
 * Player plugin that opens a comment panel when the event bus asks for one, and closes it when the
 * screen mode or the show changes. It has two open paths. catchHalfScreenCommentEvent wraps a
 * PlayerCommentFragment, with a title and subtitle, in a BaseFragment placed in the parent layout.
 * opPlayerHalfScreenCommentEvent builds a bare PlayerCommentFragment from a Bundle and places it
 * in the regular layout. Both paths ignore the request while the panel is shown or when the player
 * has no video info; otherwise they hide the player controls, show the panel and record the show
 * and video ids. The plugin registers on the bus when constructed and unregisters in release.
 */
package c.q0.n4.p0.comment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import comment.params.CommentFragmentParams;
import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import app.format.PlanetUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.planet.player.bizs.comment.view.PlayerCommentFragment;
import com.youku.player2.plugin.comment.BaseFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CommentPlugin extends BasePlugin2 implements OnInflateListener, CommentPanelHost {
   /**
    * Show id recorded at the last open; onShowChangedEvent compares the current show against it.
    */
   public String showId;
   public String videoId;
   public String title;
   public String subtitle;
   public String pageTitle;
   /**
    * Created once in the constructor with host set to this plugin. The open paths rely on this
    * when they cast view.host back to CommentPlugin.
    */
   public CommentPanelView commentView;

   public CommentPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
      super(playerContext, pluginConfig);
      // Default titles. The title and page title are replaced only when event data supplies a
      // value, and a replaced value stays for later opens.
      this.title = "精彩评论";
      this.subtitle = null;
      this.pageTitle = "精彩评论";
      CommentPanelView view = new CommentPanelView(playerContext.getContext(), playerContext.getLayerManager(), pluginConfig.layerId, R.layout.player_plugin_comment_base, playerContext.getPluginManager().getViewPlaceholder(this.mName));
      this.commentView = view;
      this.mAttachToParent = true;
      view.host = this;
      // Once the view is inflated, onInflate stores the panel's inflated view as this plugin's
      // holder view.
      view.setOnInflateListener(this);
      playerContext.getEventBus().register(this);
   }

   public FragmentActivity getHostActivity() {
      // The cast throws ClassCastException when the player's activity is not a FragmentActivity.
      return (FragmentActivity)this.mPlayerContext.getActivity();
   }

   public void hideControls() {
      // Asks for the controls to be hidden by posting false as a sticky event on the player's bus.
      Event event = new Event("kubus://player/notification/notify_control_show_change");
      event.data = Boolean.valueOf(false);
      this.getPlayerContext().getEventBus().postSticky(event);
   }

   @Subscribe(
      eventType = {"kubus://player/notification/open_comment_player_screen_business"},
      threadMode = ThreadMode.MAIN
   )
   public void catchHalfScreenCommentEvent(Event event) {
      // A request while the panel is already shown is dropped, so the first open's fragment stays
      // in place.
      if(this.commentView.shown) {
         return;
      }

      // Without a player or video info nothing happens: the controls stay and the panel is not
      // shown.
      if(this.getPlayerContext() != null && this.getPlayerContext().getPlayer() != null && this.getPlayerContext().getPlayer().getVideoInfo() != null) {
         this.hideControls();
         this.commentView.show();
         CommentFragmentParams params = new CommentFragmentParams();
         params.showId = this.getPlayerContext().getPlayer().getVideoInfo().getShowId();
         String currentVideoId = params.videoId = this.getPlayerContext().getPlayer().getVideoInfo().getVideoId();
         this.showId = params.showId;
         this.videoId = currentVideoId;
         params.eventBus = this.getPlayerContext().getEventBus();
         HashMap<String, String> extras = new HashMap<>();
         // Cleared on every open, so counts from an earlier event never reach a new panel.
         this.subtitle = null;

         // Malformed event data keeps the titles set so far.
         try {
            Map data = (Map)event.data;
            for(String key : (Set<String>)data.keySet()) {
               // Every entry is copied as text, so a count of 1200 becomes "1200" and a null value
               // becomes "null".
               extras.put(key, String.valueOf(data.get(key)));
            }

            Object titleValue = data.get("title");
            if(titleValue != null) {
               this.title = titleValue.toString();
            }

            Object pageTitleValue = data.get("pageTitle");
            if(pageTitleValue != null) {
               this.pageTitle = pageTitleValue.toString();
            }

            // A missing or non-numeric count throws here. The subtitle then stays empty, while
            // titles and extras copied above are kept.
            long viewCount = Long.parseLong(data.get("viewCount").toString());
            long discussCount = Long.parseLong(data.get("discussCount").toString());
            this.subtitle = String.format("%s\u9605\u8bfb \u00b7 %s\u8ba8\u8bba", PlanetUtils.formatCount(viewCount, 1L), PlanetUtils.formatCount(discussCount, 1L));
         } catch (Exception e) {
            ;
         }

         // These are put after the copy, so the fixed values win over same-named keys from the
         // event.
         extras.put("from", "fullplayer");
         extras.put("nodeKey", "PARENT_SUBPAGE");
         extras.put("pullToRefresh", "0");
         extras.put("isHalfPlayer", "1");
         params.extraParams = extras;
         CommentPanelView view = this.commentView;
         PlayerCommentFragment fragment = PlayerCommentFragment.instantiate(params, false);
         String titleText = this.title;
         String subtitleText = this.subtitle;
         // Posted rather than run now, because SetBackgroundTask sizes the scrim from the panel's
         // width, which is read only when the UI thread later runs the task.
         view.panelLayout.post(new SetBackgroundTask(view));
         view.slideIn(view.parentLayout);
         FragmentTransaction transaction = ((CommentPlugin)view.host).getHostActivity().getSupportFragmentManager().beginTransaction();
         ((CommentPlugin)view.host).getEventBus();
         BaseFragment baseFragment = new BaseFragment();
         baseFragment.contentFragment = fragment;
         baseFragment.isChildPage = false;
         baseFragment.title = titleText;
         baseFragment.subtitle = subtitleText;
         baseFragment.headerView = null;
         view.secondaryFragment = baseFragment;
         FragmentTransaction record = transaction;
         // The wrapper replaces whatever fragment is in the parent layout and is also kept on the
         // view as secondaryFragment.
         record.replace(R.id.playerPluginCommentParentLayout, baseFragment, null);
         // commitAllowingStateLoss lets the commit go through even after the activity has saved
         // its state, at the cost that the change can be lost when the activity is restored.
         record.commitAllowingStateLoss();
      }
   }

   public EventBus getEventBus() {
      return this.getPlayerContext().getEventBus();
   }

   @Override
   public void onInflate() {
      this.mHolderView = this.commentView.getInflatedView();
   }

   @Subscribe(
      eventType = {"kubus://player/notification/on_screen_mode_changed"}
   )
   public void onScreenModeChanged(Event event) {
      // Any screen mode change closes the panel.
      this.commentView.hide();
   }

   @Subscribe(
      eventType = {"kubus://detail/video_change"},
      threadMode = ThreadMode.MAIN
   )
   public void onShowChangedEvent(Event event) {
      if(this.commentView.shown) {
         // If the new video has the show id recorded at open, the panel stays and the controls are
         // hidden again; any other show id closes the panel.
         if(TextUtils.equals(this.getPlayerContext().getPlayer().getVideoInfo().getShowId(), this.showId)) {
            this.hideControls();
         } else {
            this.commentView.hide();
         }
      }

   }

   @Subscribe(
      eventType = {"kubus://halfscreen/request/open_player_plugin_comment_list"},
      priority = 1,
      threadMode = ThreadMode.MAIN
   )
   public void opPlayerHalfScreenCommentEvent(Event event) {
      if(this.commentView.shown) {
         return;
      }

      if(this.getPlayerContext() != null && this.getPlayerContext().getPlayer() != null && this.getPlayerContext().getPlayer().getVideoInfo() != null) {
         this.hideControls();
         this.commentView.show();
         this.showId = this.getPlayerContext().getPlayer().getVideoInfo().getShowId();
         this.videoId = this.getPlayerContext().getPlayer().getVideoInfo().getVideoId();
         // commentId defaults to 0 and is replaced only by a parsable value. showInput is read
         // only when it is an Integer, so a Long value of 1 gives 0.
         long commentId = 0L;
         int showInput;

         try {
            Map data = (Map)event.data;
            Object commentIdValue = data.get("commentId");
            if(commentIdValue != null) {
               commentId = Long.parseLong(commentIdValue.toString());
            }

            Object showInputValue = data.get("showInput");
            if(showInputValue != null && showInputValue instanceof Integer) {
               showInput = ((Integer)showInputValue).intValue();
            } else {
               showInput = 0;
            }
         } catch (Exception e) {
            // Reached when the event data is null or not a map, or when commentId is not numeric.
            // commentId then keeps 0, because the parse failed before assigning.
            showInput = 0;
         }

         Bundle arguments = new Bundle();
         arguments.putString("showId", this.showId);
         arguments.putString("videoId", this.videoId);
         arguments.putBoolean("showForHalf", true);
         arguments.putBoolean("needAnalytics", false);
         arguments.putString("from", "");
         arguments.putString("themeType", "dark");
         arguments.putString("nodeKey", "SHORTSMALL_SUBPAGE");
         arguments.putBoolean("pullToRefresh", true);
         arguments.putBoolean("showInputBar", true);
         arguments.putBoolean("isHalfPlayer", true);
         arguments.putInt("showInput", showInput);
         arguments.putBoolean("isCommentListOPPlugin", true);
         arguments.putLong("commentId", commentId);
         PlayerCommentFragment fragment = new PlayerCommentFragment();
         fragment.setOuterEventBus(this.getPlayerContext().getEventBus());
         fragment.setArguments(arguments);
         CommentPanelView view = this.commentView;
         CommentPanelHost host = view.host;
         // The fragment is placed only when the host activity exists, is not finishing and has a
         // fragment manager. Otherwise the panel shown above gets no new fragment.
         if(host != null && ((CommentPlugin)host).getHostActivity() != null && !((CommentPlugin)view.host).getHostActivity().isFinishing() && ((CommentPlugin)view.host).getHostActivity().getSupportFragmentManager() != null) {
            view.commentFragment = fragment;
            view.panelLayout.post(new SetBackgroundTask(view));
            FragmentTransaction transaction = ((CommentPlugin)view.host).getHostActivity().getSupportFragmentManager().beginTransaction();
            FragmentTransaction record = transaction;
            // Uses the regular layout here, unlike the parent layout used by
            // catchHalfScreenCommentEvent.
            record.replace(R.id.playerPluginCommentRegularLayout, fragment, null);
            record.commitAllowingStateLoss();
         }
      }

   }

   @Subscribe(
      eventType = {"kubus://halfscreen/request/open_right_half"},
      threadMode = ThreadMode.MAIN
   )
   public void openChild(Event event) {
      try {
         // The data must be a HashMap. Any other type throws, and the whole event is ignored, page
         // title included.
         HashMap data = (HashMap)event.data;
         Object pageTitleValue = data.get("pageTitle");
         if(pageTitleValue != null) {
            this.pageTitle = pageTitleValue.toString();
         }

         Fragment fragment = (Fragment)data.get("fragment");
         if(fragment != null) {
            // Uses the current page title, which may come from an earlier event when this one
            // supplies none.
            this.commentView.addPluginFragment(fragment, this.pageTitle, null);
         }
      } catch (Exception e) {
         ;
      }

   }

   @Override
   public void release() {
      super.release();

      try {
         // Any failure while unregistering is swallowed, so release still completes.
         this.getPlayerContext().getEventBus().unregister(this);
      } catch (Exception e) {
         ;
      }

   }
}
