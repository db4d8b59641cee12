/*
 * Builds Lottie animation views from a named asset, and through CleanupListener detaches a view
 * from its parent once its animation ends or is cancelled. The listener forwards every event to a
 * wrapped listener first. On end or cancel it then removes the view from its parent, removes all
 * of the view's animator listeners and drops the wrapped listener.
 */
package c.q0.g4.praise;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.ref.SoftReference;

public class LottieViewFactory {
   public static LottieViewFactory instance = new LottieViewFactory();
   public SoftReference<LottieAnimationView> lottieViewRef;

   /**
    * The images folder is set only when it is non-empty, so animations without image assets can
    * pass null or an empty string.
    */
   public LottieAnimationView createAnimationView( Context context,  ImageView.ScaleType scaleType,  String animationName,  String imagesFolder) {
      LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
      lottieAnimationView.setScaleType(scaleType);
      lottieAnimationView.setAnimation(animationName);
      if (!TextUtils.isEmpty(imagesFolder)) {
         lottieAnimationView.setImageAssetsFolder(imagesFolder);
      }
     
      return lottieAnimationView;
   }

   /**
    * After end or cancel the delegate is null, so this listener must not receive further events.
    */
   public static class CleanupListener implements Animator.AnimatorListener {
       public Animator.AnimatorListener delegate;
       public LottieAnimationView animationView;

       public CleanupListener( LottieAnimationView animationView,  Animator.AnimatorListener animatorListener) {
          this.animationView = animationView;
          this.delegate = animatorListener;
       }

       @Override
       public void onAnimationCancel(  Animator animator) {
          this.delegate.onAnimationCancel(animator);
          // Removing the animator's listeners stops later callbacks from reaching this listener
          // once its delegate is cleared.
          animator.removeAllListeners();
          LottieAnimationView lottieAnimationView = this.animationView;
          if (lottieAnimationView != null) {
             ViewGroup viewGroup = (ViewGroup) lottieAnimationView.getParent();
             if (viewGroup != null) {
                viewGroup.removeView(lottieAnimationView);
             }
          }
          lottieAnimationView.removeAllAnimatorListeners();
          this.delegate = null;
       }

       @Override
       public void onAnimationEnd( Animator animator) {
          this.delegate.onAnimationEnd(animator);
          this.delegate = null;
          LottieAnimationView lottieAnimationView = this.animationView;
          if (lottieAnimationView != null) {
             ViewGroup viewGroup = (ViewGroup) lottieAnimationView.getParent();
             if (viewGroup != null) {
                viewGroup.removeView(lottieAnimationView);
             }
          }
          // Unlike the cancel path, the end path clears the delegate before it removes the view.
          // On both paths the view's listeners are cleared, so a detached view holds none.
          lottieAnimationView.removeAllAnimatorListeners();
       }

       @Override
       public void onAnimationRepeat(  Animator animator) {
          this.delegate.onAnimationRepeat(animator);
       }

       @Override
       public void onAnimationStart(  Animator animator) {
          this.delegate.onAnimationStart(animator);
       }
    }
}
