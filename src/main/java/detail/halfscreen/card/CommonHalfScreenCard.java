/*
 * Half screen card whose content is a fragment placed in a container FrameLayout below a title
 * panel. Callers bind arguments and attach a fragment, then show2 registers the card as the root
 * view's attach listener. When the view reaches a window the fragment is committed into the
 * container. When the view leaves, the fragment is removed, the container id goes back to a static
 * pool of ten ids and the listener unregisters itself. Each show also records the card in the
 * manager's history and trims it, and a hide waits until a committed fragment has been added.
 */
package detail.halfscreen.card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.main.base.common.switches.TaskScheduler;
import app.common.helpers.MiscUtils;
import app.detail.anim.ConfigManager2;
import app.detail.playend.DetailThemeSwitcher;
import app.flags.comment.CommentHalfScreenHost;
import app.flags.fragment.HalfScreenCallbackHost;
import app.log3.Logger2;
import app.player.halfscreen.HalfScreenCardManager;
import core.app.detail.ui.scenes.halfscreen.halfcard.base.ContainerIdPool;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.newdetail.ui.view.ImmersiveBackgroundView;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.phone.detail.DetailSeriesCacheFragment;
import detail.common.util.DetailViewUtils;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import detail.util.DetailUtil;

import java.util.HashMap;

/**
 * Half screen card with a title panel that hosts a fragment in its container.
 */
public class CommonHalfScreenCard extends AbstractHalfScreenCard implements
        CardHelper.CardHelperListener, View.OnAttachStateChangeListener, CardHelper.HideRequestListener {

    /**
     * Comes from the "action" argument; it is passed to CardHelper.updateInfo with buttonText and
     * sent by sendDoAction.
     */
    public ActionBean actionBean;

    /**
     * Built over rootView in the constructor and reset before each show. It receives the title on
     * attach and from CommentCallbackAdapter, and its hide requests come back through
     * onHideRequested.
     */
    public CardHelper halfScreenPresenter;

    public Fragment fragment;

    /**
     * Either the inflated layout or, in immersive mode, a FrameLayout that wraps it; getCardView
     * returns it.
     */
    public View rootView;

    public View titlePanel;

    /**
     * Read on each attach to hide or show the title panel, and to skip setting the title when
     * true.
     */
    public boolean hideTitle;

    public String title;

    public String buttonText;

    /**
     * Given to the fragment on attach only if the fragment has no arguments of its own.
     */
    public Bundle arguments;

    /**
     * Main-looper handler that runs the hide retries and the deferred removal of the attach
     * listener.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Resolved on each attach and reused on detach; detach resolves it only if no attach has set
     * it.
     */
    public androidx.fragment.app.FragmentManager fragmentManager;

    /**
     * Its id is either a pooled container id or R.id.container_id, which marks that the card holds
     * no pooled id.
     */
    public FrameLayout containerLayout;

    /**
     * true from the commit in onViewAttachedToWindow until the next detach, and while true with
     * the fragment not yet added, hideAnimated keeps retrying.
     */
    private boolean fragmentCommitted;

    /**
     * Shared by every instance and created by the first constructor with ten ids, so the fragments
     * of cards that exist at the same time target different container ids; detach returns each id
     * to freeIds.
     */
    public static ContainerIdPool containerIdPool;

    public CommonHalfScreenCard(ActivityData2 data) {
        super(data);
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.common_half_screen_card_ly, null);
        // The immersive background view is added first, so it sits beneath the inflated layout,
        // whose own background is removed.
        if (ConfigManager2.getInstance().isImmersiveMode()) {
            view.setBackground(null);
            FrameLayout backgroundLayout = new FrameLayout(data.getPropertyProvider().getActivity());
            backgroundLayout.addView(new ImmersiveBackgroundView(data.getPropertyProvider().getActivity()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            backgroundLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView = backgroundLayout;
        } else {
            view.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
            rootView = view;
        }

        // Found in both modes, because the immersive wrapper contains the inflated layout.
        containerLayout = (FrameLayout)rootView.findViewById(R.id.container_id);

        if (CommonHalfScreenCard.containerIdPool == null) {
            CommonHalfScreenCard.containerIdPool = new ContainerIdPool(
                    R.id.common_half_screen_fragment_container_0,
                    R.id.common_half_screen_fragment_container_1,
                    R.id.common_half_screen_fragment_container_2,
                    R.id.common_half_screen_fragment_container_3,
                    R.id.common_half_screen_fragment_container_4,
                    R.id.common_half_screen_fragment_container_5,
                    R.id.common_half_screen_fragment_container_6,
                    R.id.common_half_screen_fragment_container_7,
                    R.id.common_half_screen_fragment_container_8,
                    R.id.common_half_screen_fragment_container_9);
        }

        // A new card takes a pooled id at once, before its first attach.
        containerLayout.setId(CommonHalfScreenCard.containerIdPool.acquireId());

        // The helper is also given this card as its listener, so hide requests from the title
        // panel reach onHideRequested and then hide2.
        halfScreenPresenter = new CardHelper(rootView, this);
        halfScreenPresenter.listener = this;
        titlePanel = rootView.findViewById(R.id.title_panel_id);

    }

    @Override
    public void onHideRequested() {
        hide2();
    }

    @Override
    public void onPreShow() {
        // Repaints the root with the primary background and clears the helper's state before the
        // card is placed again.
        applyBackground(true);
        halfScreenPresenter.reset();
    }

    @Override
    public View getCardView() {
        return rootView;
    }

    @Override
    public void hideAnimated(boolean hasAnimation) {
        // Only for the focus ad session, and only when the activity uses themed resources, the
        // theme mode is refreshed while hiding.
        if ("FRAGMENT_FOCUS_AD".equals(sessionTag)) {
            if (cardContext != null && cardContext.getPropertyProvider() != null && DetailThemeSwitcher.isThemedResources(cardContext.getPropertyProvider().getActivity())) {
                DetailThemeSwitcher.refreshThemeMode(cardContext.getPropertyProvider().getActivity());
            }
        }

        // A fragment that was committed but is not yet added makes the hide retry every 20 ms
        // until the fragment is added, so nothing after this runs before then.
        if (fragment != null && !fragment.isAdded() && fragmentCommitted) {
            // Retry later until the fragment has been added.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideAnimated(hasAnimation);
                }
            }, 20);

            return;
        }

        // After the base hide, the card is also dropped from the manager's history of common
        // cards.
        super.hideAnimated(hasAnimation);
        ((DetailPageComponents)cardContext.getPresenterProvider()).getServiceView().removeCommonHalfScreenCardHist(this);
    }

    @Override
    public void showAnimated(boolean hasAnimation) {
        // History is checked before this card is added. With 9 cards recorded, 9 > 8, so the card
        // returned by popCommonHalfScreenCard is hidden without animation and this card is then
        // added; with 8 recorded, nothing is popped.
        super.showAnimated(hasAnimation);

        HalfScreenCardManager manager = ((DetailPageComponents)cardContext.getPresenterProvider()).getServiceView();
        if (manager.getCommonHalfScreenCardHistCount() > 8) {
            CommonHalfScreenCard head = manager.popCommonHalfScreenCard();
            if (head != null) {
                head.hideAnimated(false);
            }
        }

        manager.addCommonHalfScreenCardHist(CommonHalfScreenCard.this);
    }

    @Override
    public void show2() {
        // The attach listener is registered before the base show places the card, so the attach
        // that follows is seen.
        rootView.addOnAttachStateChangeListener(this);
        super.show2();
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        if (hideTitle) {
            titlePanel.setVisibility(View.GONE);
        } else {
            titlePanel.setVisibility(View.VISIBLE);
        }

        // Exceptions are caught and logged here, and if one comes before the commit,
        // fragmentCommitted stays false.
        try {
            fragmentManager = fragmentManagerOf(cardContext);
            getActivityContext();

            // With responsive layout on, a FragmentManager stored in the parent's R.id.id_tag
            // replaces the activity's manager.
            if (DetailUtil.isResponsiveEnabled()) {
                if (rootView.getParent() instanceof ViewGroup) {
                    Object tag = ((ViewGroup)rootView.getParent()).getTag(R.id.id_tag);
                    if (tag instanceof androidx.fragment.app.FragmentManager) {
                        fragmentManager = (androidx.fragment.app.FragmentManager)((ViewGroup)rootView.getParent()).getTag(R.id.id_tag);
                    }
                }
            }


            androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            // The title and button info are applied only when a title exists and the title panel
            // is shown.
            if (!TextUtils.isEmpty(title) && !hideTitle) {
                halfScreenPresenter.setTitle(title);
                halfScreenPresenter.updateInfo(buttonText, actionBean);
            }

            if (fragment != null) {
                // An earlier detach may have put back R.id.container_id, so a fresh pooled id is
                // taken before the fragment is placed.
                if (containerLayout.getId() == R.id.container_id) {
                    containerLayout.setId(CommonHalfScreenCard.containerIdPool.acquireId());
                }
                View containerView = rootView.findViewById(containerLayout.getId());
                if (containerView != null) {
                    // The commit is skipped and an error is logged when the activity exists but
                    // cannot find the container id, because replace would then fail with "No view
                    // found for id".
                    if (cardContext.getPropertyProvider() == null || cardContext.getPropertyProvider().getActivity() == null
                            || cardContext.getPropertyProvider().getActivity().findViewById(containerLayout.getId()) != null) {

                        if (fragment.getArguments() == null && arguments != null) {
                            try {
                                fragment.setArguments(arguments);
                            }catch(Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // commitAllowingStateLoss lets the commit go through after the activity
                        // has saved its state, and loses that state instead of throwing.
                        ft.replace(containerLayout.getId(), fragment, null);

                        ft.commitAllowingStateLoss();
                        fragmentCommitted = true;
                    }else {
                        Logger2.logErrorWithTag("CommonHalfScreenCard", "半屏容器View尚未加到Activity的ViewTree，继续执行会发生java.lang.IllegalArgumentException:No view found for id 0x"+containerLayout.getId()+"错误");
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.logErrorWithTag("CommonHalfScreenCard", ex);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        try {
            // Resolves the manager the same way as attach when no attach has set it.
            if (fragmentManager == null) {
                fragmentManager = fragmentManagerOf(cardContext);
                getActivityContext();
                if (DetailUtil.isResponsiveEnabled()) {
                    if (rootView.getParent() instanceof ViewGroup) {
                        Object tag = ((ViewGroup)rootView.getParent()).getTag(R.id.id_tag);
                        if (tag instanceof androidx.fragment.app.FragmentManager) {
                            fragmentManager = (androidx.fragment.app.FragmentManager)((ViewGroup)rootView.getParent()).getTag(R.id.id_tag);
                        }
                    }
                }
            }
            androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            Logger2.logErrorWithTag("CommonHalfScreenCard", "HalfScreenCard.onActivityDestroy()", ex);
        }

        // The pooled id goes back to the pool, and R.id.container_id marks the container as
        // holding none until the next attach.
        int id = containerLayout.getId();
        if (CommonHalfScreenCard.containerIdPool != null && id != R.id.container_id) {
            CommonHalfScreenCard.containerIdPool.freeIds.add(id);
            containerLayout.setId(R.id.container_id);
        }
        fragmentCommitted = false;

        // The listener is removed in a posted task, after the current detach callback returns, so
        // registrations added by repeated show2 calls do not pile up.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                rootView.removeOnAttachStateChangeListener(CommonHalfScreenCard.this);
            }
        });
    }


    /**
     * Posts a "doAction" event carrying action level 11 and actionBean on the player's event bus.
     */
    public void sendDoAction() {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("action_level", 11);
        map.put("action_bean", actionBean);
        Event event = new Event("doAction");
        event.data = map;

        propertyProvider.getPlayerEventBus().post(event);
    }

    /**
     * A null bundle stores null and returns, leaving the earlier title, button text, action and
     * hideTitle as they were.
     */
    public void bindArguments(Bundle arguments) {
        this.arguments = arguments;
        if (arguments != null) {
            hideTitle = arguments.getBoolean("hideTitle");
            title = arguments.getString("title");
            buttonText = arguments.getString("buttonText");
            actionBean = (ActionBean)arguments.getSerializable("action");
        } else {
            return;
        }
        // The tag is set only when the key is present; the default of true then applies only if
        // the stored value is not a boolean.
        if (arguments.containsKey("is_layout_fill_player_extend")) {
            boolean isExtend = arguments.getBoolean("is_layout_fill_player_extend", true);
            rootView.setTag(R.id.is_player_extend_half_screen_card_tag_id, isExtend);
        }
    }

    /**
     * Connects the fragment's callbacks by type. Each connection is wrapped in a catch of
     * Throwable, so a failed connection still leaves the fragment attached.
     */
    public void attachFragment(Fragment fragment) {
        this.fragment = fragment;
        // A series cache fragment gets a CardHideListener, whose result hides this card, only
        // while the DOWNLOAD_SDK task is enabled.
        if (TaskScheduler.isTaskEnabled("DOWNLOAD_SDK")){
            if (fragment instanceof DetailSeriesCacheFragment) {
                try {
                    final CardHideListener listener = new CardHideListener(this);
                    ((DetailSeriesCacheFragment)fragment).playerHelper = listener;
                } catch (Throwable e) {
                    // Ignored.
                }
            }
        }
        if (fragment instanceof HalfScreenCallbackHost) {
            try {
                final FragmentCallbackAdapter callback = new FragmentCallbackAdapter(this);
                ((HalfScreenCallbackHost)fragment).setHalfScreenCallback(callback);
            } catch (Throwable e) {
                // Ignored.
            }
        }
        if (fragment instanceof CommentHalfScreenHost) {
            try {
                final CommentCallbackAdapter callback = new CommentCallbackAdapter(this);
                ((CommentHalfScreenHost)fragment).setCommentHalfScreenCallBack(callback);
            } catch (Throwable e) {
                // Ignored.
            }
        }
    }
}
