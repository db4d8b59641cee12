/*
 * Mutable state for one inflated panel, shared by SidePanelPresenter and both listeners: its
 * views, the expanded flag, the recommend listener and the last gesture's raw coordinates.
 */
package app.player.sidepanel;

import android.content.Context;
import android.view.View;

import recommend2.RecommendMarker;
import recommend2.RecommendPresenter2;

public class SidePanel implements RecommendMarker
{
   public Context context;
   public View anchorView;
   public View contentView;

   public boolean expanded = false;
   public RecommendPresenter2 listener;

   public float downY = 0;
   public float upY = 0;
   public float downX = 0;
   public float upX = 0;

   public SidePanel(View node, Context owner)
   {
      anchorView = node;
      context = owner;
   }
}
