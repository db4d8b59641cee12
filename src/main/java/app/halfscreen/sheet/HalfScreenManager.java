/*
 * Coordinates a single half-screen card over a host activity. show builds a NodeFragment for a URI
 * and wraps it in a card. The card's show and dismiss call back here to animate the dimmed
 * background and slide the card, post show and hide events, and register or unregister for back
 * presses. currentCard and shown gate the flow: a new card is created only while currentCard is
 * null, and hide clears it. The class also observes the activity lifecycle, dropping pending
 * main-thread callbacks on destroy.
 */
package app.halfscreen.sheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.animation.interpolator.BezierInterpolator;
import app.backpress.BackPressDispatcher;
import app.backpress.BackPressHandler;
import app.channel.halfscreen.HalfScreenCardView;
import app.common.helpers.MiscUtils;
import app.halfscreen.sheet.card.CommonHalfScreenCard;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.node.app.NodeFragment;
import com.youku.node.view.halfscreen.widget.BottomSheetLayout;

import androidx.lifecycle.LifecycleObserver;

public class HalfScreenManager implements BackPressHandler, LifecycleObserver {
    /**
     * True from a card's show until hide; it keeps the show and hide animations from running
     * twice.
     */
    public boolean shown = false;
    /**
     * The one card on screen, or null; show refuses to open another while this is set.
     */
    public AbstractHalfScreenCard currentCard;
    public HalfScreenContainer container;
    public GenericActivity activity;
    public ValueAnimator bgAnimator;
    public ValueAnimator translationAnimator;
    /**
     * Main-thread handler for the delayed state reset in hide; onDestroy clears it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public HalfScreenManager(GenericActivity activity) {
        this.activity = activity;
        container = new HalfScreenContainer(activity);
        container.manager = this;
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public boolean handleBackPress() {
        // Consumes the back press only while a card is showing. The press is reported as handled
        // even when the card's dismiss defers the actual hide.
        if (shown && currentCard != null) {
            currentCard.dismiss();
            return true;
        }
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending callback and message, including the delayed reset
            // posted by hide.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Builds a non-refreshable NodeFragment seeded with the root node. The URL goes into the
     * arguments under "uri", and the background takes the theme's elevated primary color.
     */
    public final NodeFragment createFragment(String url, Node rootNode) {
        NodeFragment nodeFragment = new NodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uri", url);
        nodeFragment.setArguments(bundle);
        nodeFragment.setInitNode(rootNode);
        nodeFragment.setRefreshable(false);
        nodeFragment.setEnableFooterFollowWhenLoadFinished(false);
        nodeFragment.setDefaultBackgroundColor(ThemeManager2.getColor("ykn_elevatedPrimaryBackground").intValue());
        return nodeFragment;
    }

    public void hide(AbstractHalfScreenCard card) {
        // currentCard is cleared even when nothing is shown, so a later show can always create a
        // new card.
        currentCard = null;
        if (!shown) {
            return;
        }
        shown = false;
        // Reverses both show animations: the dim fades from expandRatio to 0 and the card slides
        // down. The card view is removed from the sheet only when the slide ends.
        animateBackground(container.sheet, false, card.expandRatio);
        animateTranslation(((CommonHalfScreenCard) card).rootView, false);
        if (activity.getActivityContext() != null && activity.getActivityContext().getEventBus() != null) {
            MiscUtils.postEvent("EVENT_HALF_SCREEN_HIDE", activity.getActivityContext().getEventBus());
        }
        // Undoes the back-press registration made in the card's show.
        if (activity instanceof BackPressDispatcher) {
            BackPressDispatcher helper = (BackPressDispatcher) activity;
            helper.unregister(this);
        }
        // The half-screen state reset runs one second later on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MiscUtils.resetHalfScreenState(1);
            }
        }, 1000);
    }

    public final boolean hasActivity() {
        return activity != null;
    }

    public void show(String uri, String title, Node rootNode) {
        Uri parsedUri = Uri.parse(uri);
        // An empty title falls back to the URI's title query parameter, so ...?title=Cast gives
        // "Cast". Without that parameter the title becomes null.
        if (TextUtils.isEmpty(title)) {
            title = parsedUri != null ? parsedUri.getQueryParameter("title") : "";
        }
        NodeFragment fragment = createFragment(uri, rootNode);
        // Only one card at a time: while currentCard is set, nothing past creating the fragment
        // happens.
        if (hasActivity() && currentCard == null) {
            BottomSheetLayout bottomSheetLayout = container.sheet;
            if (bottomSheetLayout != null) {
                bottomSheetLayout.setDraggable(true);
            }
            int marginTop = DimenUtils.getDimen(activity, R.dimen.resource_size_88);
            HalfScreenContainer halfScreenContainer = container;
            BottomSheetLayout bottomSheetLayout1 = halfScreenContainer.sheet;
            if (bottomSheetLayout1 != null) {
                bottomSheetLayout1.setTopMarginOnExpandedState(marginTop);
            }
            HalfScreenContainer container1 = container;
            // The peek height is a quarter of the screen, so a 2400 px screen gives 600 px. When
            // expanded, the sheet stops below the resource_size_88 top margin.
            int height = (int) (0.25f * ViewUtils.getScreenHeight(activity));
            BottomSheetLayout bottomSheetLayout2 = container1.sheet;
            if (bottomSheetLayout2 != null) {
                bottomSheetLayout2.setPeekHeight(height);
            }
            BottomSheetLayout bottomSheetLayout3 = container.sheet;
            if (bottomSheetLayout3 != null) {
                bottomSheetLayout3.setDisableOnTouchOutside(true);
            }
            // currentCard is set before the card shows, so a second show call is rejected and the
            // sheet's outside-tap and hidden callbacks find the card to hide.
            HalfScreenCardView card = new HalfScreenCardView(activity, this);
            currentCard = card;
            card.fragment = fragment;
            card.setTitle(title);
            card.show();
        }
    }

    public final void animateBackground(View targetView, boolean isShown, float expandRatio) {
        // Any running dim animation is cancelled first, so two animators never write the same
        // background.
        if (bgAnimator != null) {
            bgAnimator.cancel();
            bgAnimator = null;
        }
        // A zero ratio clears the background at once. With a null view the animator still runs but
        // updates nothing.
        if (expandRatio == 0f && targetView != null) {
            targetView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Animates the alpha fraction between 0 and expandRatio over 165 ms. With a ratio of
            // 0.6, show raises the alpha from 0 to (int)(255*0.6)=153.
            bgAnimator = ValueAnimator.ofFloat(isShown ? 0f : expandRatio, isShown ? expandRatio : 0f);
            bgAnimator.setDuration(165);
            bgAnimator.setInterpolator(new BezierInterpolator());
            bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (targetView != null) {
                        targetView.setBackgroundColor(ColorParser.withAlpha(Color.BLACK, (int) (255 * value)));
                    }
                }
            });
            bgAnimator.start();
        }
    }

    public final void animateTranslation(View targetView, boolean isShown) {
        if (translationAnimator != null) {
            translationAnimator.cancel();
            translationAnimator = null;
        }
        // A value of 1 means the view sits 70% of the screen height below its resting place, and 0
        // means at rest; on a 2400 px screen, show starts at 1680 px. Showing takes 365 ms and
        // hiding 300 ms.
        translationAnimator = ValueAnimator.ofFloat(isShown ? 1.0f : 0.0f, isShown ? 0.0f : 1.0f);
        translationAnimator.setDuration(isShown ? 365 : 300);
        translationAnimator.setInterpolator(new BezierInterpolator());
        translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (targetView != null) {
                    targetView.setTranslationY(ViewUtils.getScreenHeight(targetView.getContext()) * 0.7f * value);
                }
            }
        });
        translationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The card view is added to the sheet when the show animation starts, so it
                // appears already offset and slides up. On hide it stays until the slide finishes.
                if (isShown) {
                    HalfScreenContainer container = HalfScreenManager.this.container;
                    View view = targetView;
                    BottomSheetLayout bottomSheetLayout = container.sheet;
                    if (bottomSheetLayout != null) {
                        bottomSheetLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After sliding out, the view is removed from the sheet's inner container and the
                // whole sheet is set to GONE.
                if (!isShown) {
                    HalfScreenContainer container = HalfScreenManager.this.container;
                    View view = targetView;
                    BottomSheetLayout bottomSheetLayout = container.sheet;
                    if (bottomSheetLayout != null) {
                        if (bottomSheetLayout.container != null) {
                            bottomSheetLayout.container.removeView(view);
                        }
                        bottomSheetLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        translationAnimator.start();
    }
}
