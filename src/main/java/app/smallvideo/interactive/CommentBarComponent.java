/*
 * Drives the bottom comment bar of a short-video page. The constructor finds or inflates the bar
 * inside the fragment's root view, binds one click listener to its four tappable views, seeds
 * their text from a stored preference and applies the card style. A tap resolves the fully visible
 * card in the host's recycler view. For a live card, the tap reports the room open and opens the
 * card's action link. For any other card, it posts a comment-click event on the page event bus
 * with the card's item, position and input parameters.
 */
package app.smallvideo.interactive;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;
import app.feed.util2.FeedUtils;
import app.feed.util2.SmallVideoUtils;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.smallvideo.track.AdTrackReporter;

import app.core.arch.item.ComponentItem;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.android.smallvideo.support.BottomNavBarDelegate;
import com.youku.android.smallvideo.support.ShowCommentInputEnum;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.HashMap;
import java.util.Map;

public class CommentBarComponent {
  public ViewGroup commentBarContainer;
  public YKIconFontTextView commentIcon;
  public TextView commentText;
  public View commentBar;
  public GenericFragment fragment;
  public CommentBarHost host;
  /** Position of the card the bar's exposures are tracked for. */
  public int layoutId;

  /**
   * Declares no methods. Every use in this class casts the host to
   * BottomNavBarDelegate.CommentBarHostImpl to reach its delegate, fragment and screen config, so
   * a host must be of that type or null.
   */
  public static interface CommentBarHost {
  }

  /**
   * Set only after the navigation bar view is found; setBarVisible does nothing while it is false.
   */
  public boolean initialized;
  public int barState;
  public View navigationBar;
  public View rootView;
  public TextView commentBarText;
  /**
   * When non-empty, it replaces the default spmD for taps on the text, bar or container; icon taps
   * ignore it.
   */
  public String commentSpm = "";
  /**
   * Starts as NORMAL, so the first updateCardStyle call changes nothing when the fragment's style
   * is also NORMAL, leaving container and bar visibility as the layout set them.
   */
  public SvfVideoCardStyleEnum cardStyle = SvfVideoCardStyleEnum.NORMAL;


  public CommentBarComponent(
          GenericFragment fragment,
          CommentBarHost host,
          int layoutViewId) {
    // fragment and host are assigned before initView runs, because initView reads host for the
    // background and passes fragment to updateCardStyle.
    this.fragment = fragment;
    this.rootView = fragment.getRootView();
    this.host = host;
    this.commentSpm = "";
    initView(this.rootView, layoutViewId);
    // The stored default text replaces the layout text in both text views only when it is
    // non-empty; setCommentEnabled later overwrites commentText with a string resource.
    String defaultText = ShortVideoUtils.getStringPref("commentDefaultText");
    if (!TextUtils.isEmpty(defaultText)){
        if (commentBarText != null) {
            commentBarText.setText(defaultText);
        }
        if (commentText != null) {
            commentText.setText(defaultText);
        }
    }
  }

  /**
   * Returns the fully visible card in the host fragment's recycler view only when that card
   * carries a feed item; returns null when there is no host, no such card, or no item.
   */
  public final FeedCardActions findCurrentItem() {
    if (host != null) {
      FeedCardActions cardActions = ShortVideoUtils.findFullyVisibleContainer(
              ((BottomNavBarDelegate.CommentBarHostImpl)host).delegate.fragment.getRecyclerView());
      if (cardActions != null && ((FeedCardController) cardActions).feedItem != null) {
        return cardActions;
      }
    }
    return null;
  }

  /**
   * A single listener is shared by all four tappable views, and it tells them apart by identity
   * before building the comment event.
   */
  public View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      FeedItemValue curItem = null;
      boolean handle = false;

      FeedCardActions cardActions = findCurrentItem();
      if (cardActions != null) {
        curItem = ((FeedCardController) cardActions).feedItem;
      }

      // A live card never reaches the comment path: handle is set even when the item has no
      // action, so such a tap does nothing more.
      if (FeedUtils.hasLive(curItem)) {
        // if live item, redirect to open live link
        if (curItem.action != null) {
          // Reporting is wrapped so that an exception from it cannot stop the navigation below;
          // stack traces are printed only in debug builds.
          try{
            ComponentItem component = ((FeedCardController)cardActions).item;
            if (component != null){
              GenericFragment fragment = component.getPageContext().getFragment();

              if (fragment != null ){
                Map<String, String> rptParams = new HashMap<>();
                AdTrackReporter.reportOpenRoom(rptParams, fragment, curItem, component.getCoordinate().positionIndex, "live", "live_",
                        ShortVideoUtils.getSourceFrom(fragment), ShortVideoUtils.getPvSpmUrl(fragment));
              }
            }
          }catch(Exception e) {
            if (DebugConfig.isDebug()) {
              e.printStackTrace();
            }
          }
          Nav nav = new Nav(DebugConfig.getAppContext());
          nav.k(curItem.action.value);
        }
        handle = true;
      }

      if (handle) return;

      // Only the four views bound in initView are handled; any other source falls through without
      // effect.
      if (v == commentText || v == commentBar || v == commentBarContainer || v == commentIcon) {
          boolean isIconBar = (v == commentIcon);
          String spmD = "";
          // Example: an icon tap gives extemoj, a text tap with commentSpm empty gives extcomment,
          // and a text tap with commentSpm set gives that value.
          if (isIconBar) {
              spmD = "extemoj";
          } else if (!TextUtils.isEmpty(commentSpm)) {
              spmD = commentSpm;
          } else {
              spmD = "extcomment";
          }
          Map<String, Object> eventParam = new HashMap<>(2);
          eventParam.put("showInputType", ShowCommentInputEnum.FORCE_SHOW_INPUT.getValue());
          eventParam.put("spmD", spmD);
          eventParam.put("version", "1");
          if (isIconBar) {
              eventParam.put("directInputType", "emoji");
          }

          // The current card is looked up again here. The event is posted only when both a card
          // item and the page event bus exist; otherwise the tap is dropped.
          if ((host != null)) {
            FeedCardActions feedCardActions = findCurrentItem();
            FeedItemValue item = null;
            if (feedCardActions != null) {
              item = ((FeedCardController) feedCardActions).feedItem;
            }
            EventBus bus = ((BottomNavBarDelegate.CommentBarHostImpl) host).delegate.fragment.getPageContext()
                    .getEventBus();
            if (item != null && bus != null) {
              int currentPosition = ((FeedCardController) feedCardActions).position;
              Map params = new HashMap(4);
              params.put("FeedItemValue", item);
              params.put("position", currentPosition);
              // Item and position go in first, then the input parameters, so the event carries
              // five entries, or six for an icon tap.
              params.putAll(eventParam);
              Event event = new Event("kubus://smallvideo/video/action_comment_click");
              event.data = params;
              bus.post(event);
            }
          }
        }
      }
  };

  public final void initView(View contentView, int layoutViewId) {
    // Without a content view the component stays uninitialized and no listener is bound.
    if(contentView == null) {
      Log.e("BottomBarComponentTAG", "initView ERROR, itemView is null.");
      return;
    }
    View vstub = contentView.findViewById(layoutViewId);

    // An id that names a ViewStub is inflated. When the stub lookup helper returns null, the bar
    // is looked up by its own layout id instead. Any other view under the id is used as the bar
    // directly.
    if (vstub instanceof ViewStub) {
      ViewStub stub = ShortVideoUtils.findViewStub(contentView, layoutViewId);
      if (stub != null) {
        navigationBar = stub.inflate();
      } else {
        navigationBar = contentView.findViewById(R.id.navigation_bar_layout);
      }
    } else {
      navigationBar = vstub;
    }

    // Returning here leaves initialized false and every child view field null.
    if (navigationBar == null) {
      return;
    }
    navigationBar.setVisibility(View.VISIBLE);
    initialized = true;

    commentText = (TextView)navigationBar.findViewById(R.id.tv_comment_bar);
    commentBar = navigationBar.findViewById(R.id.cl_comment_bar);
    // Falls back to the text view's parent, so tv_comment_bar must exist in the bar layout.
    if (commentBar == null) {
      commentBar = (View)commentText.getParent();
    }

    commentBarContainer = (ViewGroup) navigationBar.findViewById(R.id.svf_bottom_comment_bar_container);
    commentIcon = (YKIconFontTextView) navigationBar.findViewById(R.id.svf_bottom_comment_bar_icon);
    commentBarText = (TextView) navigationBar.findViewById(R.id.svf_bottom_comment_bar_text);

    // High screens use the bar background color
    if (this.host != null && ((BottomNavBarDelegate.CommentBarHostImpl)this.host).delegate.getScreenConfig().isHighScreen() && navigationBar != null) {
      navigationBar.setBackgroundResource(R.color.svf_bottom_bar_bg1);
    }

    // Listeners are bound without null checks, so all four views must exist in the bar layout once
    // the bar is found.
    commentText.setOnClickListener(clickListener);
    commentBar.setOnClickListener(clickListener);
    commentBarContainer.setOnClickListener(clickListener);
    commentIcon.setOnClickListener(clickListener);

    // Runs last because it toggles the container and bar views found above.
    updateCardStyle(this.fragment);
  }

  public void setBarVisible(boolean visible) {
    // Nothing happens before a successful initView. Bar visibility, text visibility and the bar's
    // activated state always change together.
    if ((commentText != null) && initialized) {
      navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
      commentText.setVisibility(visible ? View.VISIBLE : View.GONE);
      navigationBar.setActivated(visible);
    }
  }

  public void setCommentEnabled(final boolean enable) {
    if (commentText == null) {
        return;
    }
    commentText.setEnabled(enable);
    if (commentBar != null) {
        commentBar.setEnabled(enable);
    }
    // The resource text replaces any stored default text set in the constructor.
    if (enable)
        commentText.setText(R.string.svf_bottom_navbar_comment);
    else
        commentText.setText(R.string.svf_bottom_navbar_comment_disable);
  }

  // Update the UI style of the comment bar for the fragment's card style
  public final void updateCardStyle(GenericFragment fragment) {
    SvfVideoCardStyleEnum curCardStyle = SmallVideoUtils.getCardStyle(fragment);
    // Returns early when the style is unchanged, so the views are touched only on a style switch.
    if (this.cardStyle == curCardStyle) {
        return;
    }
    this.cardStyle = curCardStyle;
    // Example: FINDVIDEO shows the container, hides the bar and picks svf_bottom_bar_bg2; any
    // other style does the reverse and keeps svf_bottom_bar_bg1.
    int navbarBackgoundRes = R.color.svf_bottom_bar_bg1;
    if (curCardStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
        commentBarContainer.setVisibility(View.VISIBLE);
        commentBar.setVisibility(View.GONE);
        navbarBackgoundRes = R.color.svf_bottom_bar_bg2;
    } else {
        commentBarContainer.setVisibility(View.GONE);
        commentBar.setVisibility(View.VISIBLE);
    }

    // High screens use the style's bar background color
    if (this.host != null && ((BottomNavBarDelegate.CommentBarHostImpl)this.host).delegate.getScreenConfig().isHighScreen() && navigationBar != null) {
        navigationBar.setBackgroundResource(navbarBackgoundRes);
    }

  }

}
