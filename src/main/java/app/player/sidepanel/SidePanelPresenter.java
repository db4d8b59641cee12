/*
 * Drives the side panel of recommended items in full screen. show builds a fresh SidePanel over
 * the view stored by onInflate, wires its touch and trigger listeners, makes its content visible,
 * asks the plugin for recommend data on first expansion and fades the view in. hide fades it out
 * and collapses the panel when the fade ends. refreshSeries loads up to three item images from the
 * host's extras and collapses the panel when there is no data. show wires nothing until onInflate
 * has stored a view, because the panel finds its content inside that view.
 */
package app.player.sidepanel;

import android.content.Context;
import android.view.View;

import app.video.player.base.view.OverlayPlugin;
import app.player.helpers.AnimationEndCallback;
import app.player.helpers.PlayerUtils4;
import app.player.recommend.list.model.RecommendData;
import app.player.recommend.list.model.RecommendItem;
import app.player.util3.PlayerUtils;
import app.plugin3.BasePlugin2;
import app.video.player.base.layer.impl.BaseListLayer;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.resource.widget.YKImageView;

import java.util.ArrayList;
import java.util.Map;

import recommend2.RecommendMarker;
import recommend2.RecommendPresenter2;

public class SidePanelPresenter implements OverlayPlugin
{
   /**************************************************************************
    *                                                                        *
    * Data members                                                           *
    *                                                                        *
    **************************************************************************/

   public boolean visible = false;
   public Context context;
   public BaseListLayer host;
   /**
    * The SidePanel that refreshSeries, hide and show cast and act on. It is set together with
    * panel in a full-screen show and never cleared here.
    */
   public RecommendMarker state;
   /**
    * The inflated overlay view. It anchors each new SidePanel, is the target of both fades, and is
    * hidden outright on entering vertical full screen.
    */
   public View hideInVerticalFullScreen;
   /**
    * Same object as state once set. It is kept so a vertical full-screen show can hide the earlier
    * panel's content.
    */
   public RecommendMarker panel;

   /**************************************************************************
    *                                                                        *
    * Public methods                                                         *
    *                                                                        *
    **************************************************************************/

   public SidePanelPresenter(Context hostContext, BaseListLayer owner)
   {
      context = hostContext;
      host = owner;
   }

   /**************************************************************************
    *                                                                        *
    * Overriding methods from OverlayPlugin                                  *
    *                                                                        *
    **************************************************************************/
   /**
    *
    * 根据推荐数据加载前三张图片，没有可用的推荐数据时隐藏面板
    *
    */
   @Override
   public void refreshSeries()
   {
      if (host != null)
      {
         // The host's extras map carries the recommend data under the recommendData key. A missing
         // map acts like missing data.
         Map map = host.extras;
         RecommendData data;
         data = (RecommendData) ((map != null) ? map.get("recommendData") : null);
         // Relies on state having been set by a full-screen show, since refreshSeries never
         // creates a panel.
         SidePanel sp = (SidePanel) state;
         // Starts hidden and flips only when the list has at least one item, so null data, a null
         // list or an empty list all collapse the panel.
         boolean hide = true;
         if (data != null)
         {
            ArrayList<RecommendItem> list = data.getItems();
            if (list != null && list.size() > 0)
            {
               hide = false;
               // Images load only when the panel has a view and a context. A list with items but
               // no view still keeps the panel open.
               if (sp.anchorView != null && !list.isEmpty() && sp.context != null)
               {
                  YKImageView iv1 = (YKImageView) sp.anchorView.findViewById(R.id.recommend_img_1);
                  RecommendItem recommend0 = list.get(0);
                  if (recommend0 != null)
                  {
                     PlayerUtils4.loadImageWithConfig(sp.context, recommend0.getImgUrl(), iv1);
                  }

                  // Slots 2 and 3 load only if the list is long enough. With one item, the other
                  // two image views keep whatever they showed before.
                  YKImageView iv2 = (YKImageView) sp.anchorView.findViewById(R.id.recommend_img_2);
                  if (list.size() > 1)
                  {
                     RecommendItem recommend1 = list.get(1);
                     if (recommend1 != null)
                     {
                        PlayerUtils4.loadImageWithConfig(sp.context, recommend1.getImgUrl(), iv2);
                     }
                  }

                  YKImageView iv3 = (YKImageView) sp.anchorView.findViewById(R.id.recommend_img_3);
                  if (list.size() > 2)
                  {
                     RecommendItem recommend2 = list.get(2);
                     if (recommend2 != null)
                     {
                        PlayerUtils4.loadImageWithConfig(sp.context, recommend2.getImgUrl(), iv3);
                     }
                  }
               }
            }
         }
         if (hide)
         {
            // Collapsing resets expanded, so the next show calls updateRecommendData again.
            sp.expanded = false;
            if (sp.contentView != null)
            {
               sp.contentView.setVisibility(View.GONE);
            }
         }
      }
   }

   @Override
   public void onModeChanged()
   {
      if (host != null && host.basePlugin != null)
      {
         PlayerContext player = host.basePlugin.getPlayerContext();
         // Only entering vertical full screen is handled. Other mode changes leave the view's
         // visibility as it was.
         if (ModeManager.isVerticalFullScreen(player))
         {
            if (hideInVerticalFullScreen != null)
            {
               hideInVerticalFullScreen.setVisibility(View.GONE);
            }
         }
      }
   }

   @Override
   public void hide()
   {
      if (state != null)
      {
         if (host != null && host.basePlugin != null)
         {
            PlayerContext player = host.basePlugin.getPlayerContext();
            // The visible flag makes hide a no-op when already hidden. Outside full screen the
            // flag is cleared without any fade or collapse.
            if (visible)
            {
               // 全屏时淡出，动画结束后隐藏面板
               if (ModeManager.isFullScreen(player))
               {
                  // Fades from alpha 1 to 0 over 300 ms. The panel collapses only when the fade
                  // ends and it has not been shown again, and state is read at that moment, not
                  // when the fade starts.
                  PlayerUtils.fadeAnimate(hideInVerticalFullScreen, 300, 1, 0, new AnimationEndCallback()
                  {
                     @Override
                     public void onAnimationEnd()
                     {
                        if (visible)
                        {
                           return;
                        }
                        SidePanel p = (SidePanel) state;
                        p.expanded = false;
                        if (p.contentView != null)
                        {
                           p.contentView.setVisibility(View.GONE);
                        }
                     }
                  });
               }
               // Cleared as soon as the fade starts, which is the value the end callback checks.
               visible = false;
            }
         }
      }
   }

   @Override
   public void onInflate(View view)
   {
      // Stored even when null, because show and both fades use this view later.
      hideInVerticalFullScreen = view;
      if (hideInVerticalFullScreen != null && context != null && context.getResources() != null)
      {
         hideInVerticalFullScreen.setBackgroundColor(context.getResources().getColor(R.color.transparent));
      }
   }

   @Override
   public void show()
   {
      if (host != null && host.basePlugin != null)
      {
         PlayerContext player = host.basePlugin.getPlayerContext();
         if (player != null)
         {
            // Each full-screen show builds a new SidePanel, dropping the old one's contentView and
            // expanded state. Its listeners are wired again, and updateRecommendData runs on every
            // full-screen show.
            if (ModeManager.isFullScreen(player))
            {
               panel = new SidePanel(hideInVerticalFullScreen, context);
               state = panel;
            }
            else
               if (ModeManager.isVerticalFullScreen(player))
               {
                  // In vertical full screen no new panel is made, and the existing panel's content
                  // is hidden here.
                  if (panel != null)
                  {
                     View contentView = ((SidePanel) panel).contentView;
                     if (contentView != null)
                     {
                        contentView.setVisibility(View.GONE);
                     }
                  }
               }
         }
         
         if (state != null)
         {
            SidePanel p = (SidePanel) state;
            // The host's basePlugin is cast to RecommendPresenter2, and the cast throws
            // ClassCastException if it is anything else.
            p.listener = (RecommendPresenter2) host.basePlugin;

            // Listeners are attached only the first time a panel finds its content view. With a
            // fresh panel per full-screen show, that means once per such show.
            if (p.contentView == null && p.anchorView != null)
            {
               p.contentView = p.anchorView.findViewById(R.id.content_id);
               p.contentView.setOnTouchListener(new PanelTouchListener(p));
               p.anchorView.findViewById(R.id.iv_trigger).setOnClickListener(new TriggerClickListener(p));
               if (p.contentView != null && p.context != null && p.context.getResources() != null)
               {
                  p.contentView.setBackgroundColor(p.context.getResources().getColor(R.color.transparent));
               }
            }
            
            if (p.contentView != null)
            {
               p.contentView.setVisibility(View.VISIBLE);
            }
            // expanded guards the data request, so repeated shows of the same panel ask for
            // recommend data once until it is collapsed.
            if (!p.expanded)
            {
               p.expanded = true;
               p.listener.updateRecommendData();
            }
            // Fades from alpha 0 to 1 over 300 ms with an empty end callback. The visible flag
            // keeps a second show from restarting the fade.
            if (!visible)
            {
               // 全屏时淡入显示
               if (ModeManager.isFullScreen(player))
               {
                  PlayerUtils.fadeAnimate(hideInVerticalFullScreen, 300, 0, 1, new AnimationEndCallback()
                  {
                     @Override
                     public void onAnimationEnd()
                     {
                     }
                  });
               }
               // Set even outside full screen, where no fade runs, so a later full-screen hide
               // still fades out.
               visible = true;
            }
         }
      }
   }

}
