/*
 * A touch surface that records the phase of each gesture and hands taps, scrolls and touch-ups to
 * a callback, which every use casts to FVVController.GestureCallback. The view is its own
 * OnTouchListener. onTouch stores the phase in touchAction, records it with clampOffset on a down
 * or an up, and reports the up. It then feeds each event to a GestureDetector, whose inner
 * GestureListener turns scrolls into string maps for the controller's presenter and single taps
 * into onSingleTap. The listener and the detector exist only after setEnableTouch(true), which
 * onFinishInflate calls while touchEnabled is set.
 */
package com.youku.live.dago.oneplayback.player.plugins.fvv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.media.tinywindow.ChatActionListener;
import app.media.live.playback.player.plugins.fvv.frameanim.FVVController;
import app.media.live.playback.player.plugins.fvv.frameanim.callback.FVVCallback;

import java.util.HashMap;
import java.util.Objects;

public class FVVContentSmallLayout extends FrameLayout implements View.OnTouchListener {
   public FVVCallback callback;
   public GestureDetector gestureDetector;
   /**
    * Full width of the offset range. clampOffset bounds currentOffsetAngle to plus or minus half
    * of it with integer division, so 10000 gives -5000 to 5000 and 9999 gives -4999 to 4999.
    */
   public int maxAngle = 10000;
   public int currentOffsetAngle = 0;
   /**
    * lastOffsetAngle and lastAction hold the values clampOffset last recorded. Their starting
    * values differ from the starting offset and phase, so the first call records.
    */
   public int lastOffsetAngle = -10000;
   public boolean touchEnabled = true;
   /**
    * Gesture phase as onTouch sets it: 0 after a down, -1 during moves and 1 after an up.
    * setAction can store any other value.
    */
   public int touchAction = 1;
   public int lastAction = -2;
   /**
    * True from the first onScroll of a drag until the next up or cancel.
    */
   public boolean scrolling = false;

   public FVVContentSmallLayout(Context context) {
      this(context, (AttributeSet)null);
   }

   public FVVContentSmallLayout(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, -1);
   }

   public FVVContentSmallLayout(Context context, AttributeSet attributeSet, int i) {
      super(context, attributeSet, i);
   }

   /**
    * Clamps the upper bound first, then the lower, and then records the offset and phase. With
    * maxAngle 10000, an offset of 7000 becomes 5000 and an offset of -6000 becomes -5000.
    */
   public final void clampOffset() {
      int offset = this.currentOffsetAngle;
      int max = this.maxAngle;
      if(offset >= max / 2) {
         this.currentOffsetAngle = max / 2;
      }

      offset = this.currentOffsetAngle;
      max = this.maxAngle;
      if(offset <= -max / 2) {
         this.currentOffsetAngle = -max / 2;
      }

      int last = this.lastOffsetAngle;
      int current = this.currentOffsetAngle;
      if(last != current || this.lastAction != this.touchAction) {
         this.lastOffsetAngle = current;
         this.lastAction = this.touchAction;
      }
   }

   public int getCurrentOffsetAngle() {
      return this.currentOffsetAngle;
   }

   public int getMaxVideoAngle() {
      return this.maxAngle;
   }

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
      int angle = this.maxAngle;
      if(angle != 10000) {
         ;
      }

      // onFinishInflate runs only for inflated layouts, so a layout built in code has no touch
      // listener or detector until setEnableTouch is called.
      if(this.touchEnabled) {
         this.setEnableTouch(true);
      }

   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent motionEvent) {

      if(1 == motionEvent.getAction()) {
         if(this.callback != null) {
            FVVCallback currentCallback = (FVVController.GestureCallback)this.callback;
         }
      }

      return super.onInterceptTouchEvent(motionEvent);
   }

   public boolean onTouch(View view, MotionEvent event) {
      // While the shared touchBlocked flag is set, events are neither handled nor passed to the
      // detector. Returning false leaves them unconsumed.
      if (ChatActionListener.getInstance().touchBlocked) {
         return false;
      } else if(!this.touchEnabled) {
         return false;
      } else {
         // getAction keeps the pointer index bits, so multi-touch pointer events match none of the
         // branches below and only reach the detector. The values tested are the MotionEvent codes
         // 0 down, 1 up, 2 move and 3 cancel.
         int action = event.getAction();
         if(action != 0) {
            if(action != 1) {
               if(action == 2) {
                  this.touchAction = -1;
               } else if(action == 3) {
                  this.scrolling = false;
               }
            } else {
               // The phase is set before clampOffset so the up is recorded. onTouchUp runs before
               // the detector sees this event, so it comes ahead of any onSingleTapUp.
               this.touchAction = 1;
               this.clampOffset();
               FVVCallback currentCallback;
               if(this.callback != null) {
                  currentCallback = this.callback;
                  ((FVVController.GestureCallback)currentCallback).onTouchUp(event);
               }

               this.scrolling = false;
               if(this.callback != null) {
                  currentCallback = (FVVController.GestureCallback)this.callback;
               }
            }
         } else {
            this.touchAction = 0;
            this.clampOffset();
         }

         // The detector is null only if touch was never enabled, and in that case this listener is
         // not registered either.
         if(this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(event);
         }

         // This is true here, so the down is consumed and the view keeps receiving the rest of the
         // gesture.
         return this.touchEnabled;
      }
   }

   public void setAction(int action) {
      this.touchAction = action;
   }

   /**
    * Disabling only detaches the listener. The detector is kept and reused when touch is enabled
    * again.
    */
   public void setEnableTouch(boolean enable) {
      this.touchEnabled = enable;
      if(enable) {
         this.setOnTouchListener(this);
         if(this.gestureDetector == null) {
            this.gestureDetector = new GestureDetector(this.getContext(), new GestureListener());
         }
      } else {
         this.setOnTouchListener((OnTouchListener)null);
      }

   }

   public void setFFVCallback(FVVCallback fvvCallback) {
      this.callback = fvvCallback;
   }

   /**
    * The mode becomes maxAngle and the offset goes back to 0, which lies inside any bound, so
    * clampOffset only records the new state.
    */
   public void setFFVMode(int mode) {
      this.maxAngle = mode;
      this.currentOffsetAngle = 0;
      int minOffset = -mode / 2;
      int maxOffset = mode / 2;
      this.clampOffset();
   }

   public class GestureListener extends GestureDetector.SimpleOnGestureListener {
      public GestureListener() {
      }

      public boolean onDoubleTap(MotionEvent event) {

         if (FVVContentSmallLayout.this.callback != null) {
            FVVController.GestureCallback callback = (FVVController.GestureCallback)FVVContentSmallLayout.this.callback;
            Objects.requireNonNull(callback.controller.presenter);
         }

         return true;
      }

      /**
       * distanceX and distanceY are GestureDetector's change since the previous scroll callback,
       * taken as the previous position minus the current one, not the total since the down.
       */
      public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {


         // onScrollStart fires once per drag; only a touch-up or cancel clears the flag.
         if (!FVVContentSmallLayout.this.scrolling) {
            FVVContentSmallLayout.this.scrolling = true;
            if(FVVContentSmallLayout.this.callback != null) {
               ((FVVController.GestureCallback)FVVContentSmallLayout.this.callback).onScrollStart(downEvent);
            }
         }

         if (FVVContentSmallLayout.this.callback != null) {
             FVVController.GestureCallback gestureCallback = (FVVController.GestureCallback) FVVContentSmallLayout.this.callback;
             // Every value is sent as a string, with one map per scroll callback.
             HashMap<String, String> map = new HashMap<>();
             map.put("action", "scroll");
             // viewWidth and viewHeight are put into the map while the distanceX value is built
             map.put("distanceX",
                     MiscUtils.appendPutAndNewBuilder(MiscUtils.appendPutAndNewBuilder(new StringBuilder(), gestureCallback.controller.viewWidth, "", map, "viewWidth"),
                     gestureCallback.controller.viewHeight, "", map, "viewHeight").append(distanceX).append("").toString());
             map.put("distanceY", "" + distanceY);
             map.put("startX", "" + downEvent.getX());
             map.put("startY", "" + downEvent.getY());
             map.put("currentX", "" + moveEvent.getX());
             map.put("currentY", "" + moveEvent.getY());
             gestureCallback.controller.presenter.sendGestureEvent(map);
         }

         // touchAction is -1 here after the move that drove this scroll, so the record shows a
         // move.
         FVVContentSmallLayout.this.clampOffset();
         return true;
      }

      /**
       * The background is cleared to transparent on every single tap, with or without a callback.
       */
      public boolean onSingleTapUp(MotionEvent event) {
         if(FVVContentSmallLayout.this.callback != null) {
            ((FVVController.GestureCallback)FVVContentSmallLayout.this.callback).onSingleTap();
         }

         FVVContentSmallLayout.this.setBackgroundColor(Color.TRANSPARENT);
         return true;
      }
   }
}
