/*
 * A lazily inflated side panel with two stacked layers: a parent layout for the main comment list
 * and a child layout for a pushed plugin page. addPluginFragment wraps a fragment in a
 * BaseFragment, places it in the child container and slides that layer in. When a tap lands left
 * of the panel, the child layer slides out if it is visible, otherwise the whole panel does. When
 * the panel slides out, hide removes every fragment in one transaction and posts a close event
 * with the comment count. The animating flag is shared with SlideInAnimationListener so that only
 * one slide runs at a time.
 */
package c.q0.n4.p0.comment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.layer.ViewProvider;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.planet.player.bizs.comment.view.PlayerCommentFragment;
import com.youku.player2.plugin.comment.BaseFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import player.comment.panel.scrim.ScrimDrawable;

import java.util.HashMap;
import java.util.Map;

public class CommentPanelView extends LazyInflatedView implements CommentPanelSurface {
    /**
     * Must be a CommentPlugin: hide, slideOut and addPluginFragment cast it to reach the host
     * activity and event bus.
     */
    public CommentPanelHost host;
    public ScrimDrawable scrim;
    public ConstraintLayout panelLayout;
    public View childLayout;
    public View parentLayout;

     public PlayerCommentFragment commentFragment;
     public Fragment secondaryFragment;
    public Fragment pluginFragment;
    /**
     * Returned by isShow and set only by show and hide, whether or not the view has been inflated.
     */
    public boolean shown;

    /**
     * Raw screen x recorded on ACTION_DOWN and compared with the lift point on ACTION_UP.
     */
    public int touchDownX;

    /**
     * Set when a slide starts and cleared when it ends, in slideOut's listener or in
     * SlideInAnimationListener; slideIn and slideOut do nothing while it is true.
     */
    public boolean animating = false;

    /**
     * Duration in milliseconds, used by the translate animations and by the parent-layer fades.
     */
    public int animDuration = 300;

    public CommentPanelView(Context context, ViewProvider<ViewGroup> parentProvider, String key, int viewStubLayoutId, ViewPlaceholder viewPlaceholder) {
        super(context, parentProvider, key, viewStubLayoutId, viewPlaceholder);
        shown = false;
    }

    @Override
    public void hide() {
        // Cleared before the early returns, so isShow reports false even when no activity is
        // available to remove fragments.
        shown = false;
        if (this.host == null) {
            return;
        }
        CommentPlugin commentPlugin = (CommentPlugin) host;
        FragmentActivity activity = commentPlugin.getHostActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }

        // Hiding the child container as well keeps an emptied plugin layer from showing when the
        // panel is shown again.
        if (this.pluginFragment != null) {
            transaction.remove(this.pluginFragment);
            this.childLayout.setVisibility(View.INVISIBLE);
        }
        if(this.secondaryFragment != null){
            transaction.remove(this.secondaryFragment);
        }
        // The count is read from the comment fragment before the same transaction removes it, so
        // the close event carries the count the list held at the moment of closing.
        if(this.host != null && commentPlugin.getEventBus() != null && commentFragment != null) {
            long commentCount = this.commentFragment.getmCommentCount();
            Event event = new Event("kubus://halfscreen/request/close_player_plugin_comment_list");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("commentCount", commentCount);
            event.data = map;
            commentPlugin.getEventBus().post(event);
        }
        if (commentFragment != null) {
            transaction.remove(commentFragment);
        }

        // All removals are applied together in one commit, and only then is the view itself
        // hidden.
        transaction.commit();
        super.hide();
    }

    @Override
    public boolean isShow() {
        return shown;
    }

    @Override
    public void onInflate(View view) {
        // The touch listener sits on the root so it also catches taps on the empty area left of
        // the visible panel.
        view.setOnTouchListener(touchListener);

        // The inflated root is assumed to be a ConstraintLayout; its first child's left edge marks
        // the panel boundary in touchListener.
        this.panelLayout = (ConstraintLayout) view;
        this.childLayout = view.findViewById(R.id.playerPluginCommentChildLayout);
        this.parentLayout = view.findViewById(R.id.playerPluginCommentParentLayout);
    }



    @Override
    public void show() {
        shown = true;

        super.show();
    }
    public void slideIn(final View view) {
        if(animating) {
            return;
        }
        if(view == null) {
            return;
        }
        animating = true;
        // Posting delays the animation until the view has been laid out, so SlideInRunnable reads
        // a real width for the start offset.
        view.post(new SlideInRunnable(this, view));
    }

    public void slideOut(final View view) {
        if(animating) {
            return;
        }
        animating = true;
        // The view moves right by its own width, e.g. a 360 px wide view ends 360 px to the right
        // of where it started.
        TranslateAnimation animation = new TranslateAnimation(
                0.0f,
                view.getWidth(),
                0.0f,
                0.0f
        );
        animation.setDuration(animDuration);
        animation.setRepeatCount(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Only a child-layer exit fades the parent layer back in from transparent to
                // opaque, making it visible at the start; this mirrors the fade-out in
                // SlideInAnimationListener.
                if(view == childLayout){
                    AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                    animation1.setDuration(animDuration);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            parentLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                    });
                    parentLayout.startAnimation(animation1);
                }
            }


            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is cleared first, so the hide call and later taps are not blocked by
                // this finished slide.
                animating = false;
                FragmentTransaction transaction = ((CommentPlugin) host).getHostActivity().getSupportFragmentManager().beginTransaction();
                // A panel exit removes the secondary fragment in its own transaction, then hide
                // removes the rest; a child exit removes only the plugin page and leaves the
                // parent list in place.
                if(view == panelLayout) {
                    if(secondaryFragment != null){
                        transaction.remove(secondaryFragment);
                        transaction.commit();
                        secondaryFragment = null;
                    }
                    hide();
                } else {
                    if(pluginFragment != null) {
                        transaction.remove(pluginFragment);
                        transaction.commit();
                    }
                    childLayout.setVisibility(View.INVISIBLE);

                    pluginFragment = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
    public void addPluginFragment(Fragment fragment, String customTag, String title){
        FragmentManager fragmentManager2 = ((CommentPlugin)host).getHostActivity().getSupportFragmentManager();
        FragmentTransaction transaction = null;
        // Returns while the view is not yet inflated, because the child container cannot exist
        // before then.
        if(panelLayout == null ) {
            return;
        }
        if(this.childLayout == null) {
            this.childLayout = panelLayout.findViewById(R.id.playerPluginCommentChildLayout);

        }
        // The slide is posted, so it starts after this method has queued the fragment transaction
        // below.
        slideIn(childLayout);

        transaction = fragmentManager2.beginTransaction();
        ((CommentPlugin)host).getEventBus();
        // BaseFragment holds the content fragment together with its tag, its title and a reference
        // back to this panel.
        BaseFragment baseFragment = new BaseFragment();
        baseFragment.contentFragment = fragment;
        baseFragment.isChildPage = true;
        baseFragment.customTag = customTag;
        baseFragment.title = title;
        baseFragment.panel = this;

        pluginFragment = baseFragment;
        // Replace drops any earlier child page in the container, and pluginFragment now points
        // only at the new wrapper.
        transaction.replace(R.id.playerPluginCommentChildLayout, baseFragment, null);
        transaction.commit();
    }

    // A tap that starts and ends left of the panel slides out the visible layer.
    public View.OnTouchListener touchListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    touchDownX = (int) motionEvent.getRawX();
                    break;

                case MotionEvent.ACTION_UP:

                    // A tap counts as outside only if both the press and the lift fall left of
                    // this edge; with an edge at 400, a press at 100 lifted at 120 slides out,
                    // while a press at 100 lifted at 500 does nothing.
                    int panelLeft = panelLayout.getChildAt(0).getLeft();
                    if(touchDownX < panelLeft && motionEvent.getRawX() < panelLeft){
                        if(!animating) {
                            // A visible child layer closes alone and reveals the parent list;
                            // otherwise the whole panel slides away and is hidden.
                            View slideOutTarget = childLayout.getVisibility() == View.VISIBLE ? childLayout : panelLayout;
                            slideOut(slideOutTarget);
                        }
                    }
                    break;
            }
            // Every touch is consumed, so none reaches the views beneath the panel.
            return true;
        }
    };

}
