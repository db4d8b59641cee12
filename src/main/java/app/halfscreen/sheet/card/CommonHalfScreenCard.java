/*
 * A concrete half-screen card: it inflates a rounded panel with a title, a close button and a
 * content area. A fragment is hosted in that area only while the panel is attached to a window.
 * show asks the manager to animate in, which adds the panel to the sheet; attaching then commits
 * the fragment, and detaching removes it and drops the listener. dismiss waits until the fragment
 * add has had its chance to run.
 */
package app.halfscreen.sheet.card;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.backpress.BackPressDispatcher;
import app.common.helpers.MiscUtils;
import app.halfscreen.sheet.AbstractHalfScreenCard;
import app.halfscreen.sheet.HalfScreenManager;
import app.log3.Logger2;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.page.GenericActivity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class CommonHalfScreenCard extends AbstractHalfScreenCard implements View.OnAttachStateChangeListener, View.OnClickListener {
    public View rootView;
    public View closeButton;
    public TextView titleView;
    public FrameLayout contentLayout;
    public Fragment fragment;
    /**
     * Main-thread handler for the dismiss retries and the deferred listener removal.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public CommonHalfScreenCard(FragmentActivity activity, HalfScreenManager manager) {
        super(activity, manager);
        initViews();
    }

    public void show() {
        // The attach listener is registered before the slide animation adds rootView to the sheet,
        // so the attach that follows commits the fragment.
        rootView.addOnAttachStateChangeListener(this);
        if (Logger2.DEBUG) {
            Logger2.logVerbose("AbstractHalfScreenCard", "show " + this);
        }
        HalfScreenManager manager = this.manager;
        // Only a show made while nothing is visible animates, posts the event and registers;
        // repeated calls change nothing.
        if (!manager.shown) {
            manager.shown = true;
            manager.animateBackground(manager.container.sheet, true, expandRatio);
            manager.animateTranslation(rootView, true);
            if (manager.activity.getActivityContext() != null && manager.activity.getActivityContext().getEventBus() != null) {
                MiscUtils.postEvent("EVENT_HALF_SCREEN_SHOW", manager.activity.getActivityContext().getEventBus());
            }
            GenericActivity hostActivity = manager.activity;
            if (hostActivity instanceof BackPressDispatcher) {
                ((BackPressDispatcher) hostActivity).register(manager);
            }
        }
    }

    // Waits until the fragment add has been tried before hiding the card
    @Override
    public void dismiss() {
        // Retries every 20 ms while the fragment is not added and the root view has not attached
        // yet, until the activity is destroyed. A null fragment hides at once.
        if (fragment != null && !fragment.isAdded() && !rootView.isAttachedToWindow() && !activity.isDestroyed()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 20);
            return;
        }
        // Reached when the fragment is null or already added, the panel is attached, or the
        // activity is destroyed.
        manager.hide(this);
    }

    public void initViews() {
        // Inflated with a null parent, so the layout params come from the sheet when it adds the
        // view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.channel_page_half_screen_common_card_layout, null);
        // Clicks on the panel itself are consumed but do nothing, since onClick acts only on the
        // close button.
        rootView.setOnClickListener(this);
        GradientDrawable drawable = new GradientDrawable();
        MiscUtils.setThemeColor("ykn_elevatedPrimaryBackground", drawable);
        int radius = DimenUtils.getDimen(activity, R.dimen.resource_size_14);
        // Only the top corners are rounded: the eight values are x/y radius pairs for top-left,
        // top-right, bottom-right and bottom-left.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        rootView.setBackground(drawable);
        titleView = rootView.findViewById(R.id.half_screen_common_bottom_title);
        closeButton = rootView.findViewById(R.id.half_screen_common_bottom_close_btn);
        closeButton.setOnClickListener(this);
        contentLayout = rootView.findViewById(R.id.half_screen_common_bottom_content);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        try {
            // The commit runs immediately, so the fragment is added before a pending dismiss retry
            // checks isAdded. A null fragment skips the commit, and failures are logged rather
            // than thrown.
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            if (fragment != null) {
                // replace drops any fragment already in the content layout.
                transaction.replace(contentLayout.getId(), fragment, null);
                transaction.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag("CommonHalfScreenCard", "addFragment ", e.getMessage());
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        try {
            // The fragment is removed on every detach, including when the hide animation takes the
            // panel off the sheet.
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            Logger2.logErrorWithTag("CommonHalfScreenCard", "removeFragment ", e);
        }
        // The listener is removed on a later main-thread turn, after this detach callback has
        // returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                rootView.removeOnAttachStateChangeListener(CommonHalfScreenCard.this);
            }
        });
    }

}
