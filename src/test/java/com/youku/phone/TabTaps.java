package com.youku.phone;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.homebottomnav.HomeBottomNav;
import com.youku.phone.dialog.HomeBottomTips;
import com.youku.v2.HomePageEntry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The bottom bar's tests' steps: the launcher's way to the main page, as StartTest takes it, and a
 * tap on a tab of the bar. (One tab's test per class: the request ids of the pages follow the
 * elapsed time, which each test starts again.)
 */
final class TabTaps {

    private TabTaps() {
    }

    /** The main page, once its bar shows the tab. */
    static HomePageEntry mainPage(String tab) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivityWelcome.class);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class, launcher).setup().get();
        StartTest.find(welcome.getWindow().getDecorView(), HomeBottomTips.class).getPositiveView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        HomePageEntry home = Robolectric.buildActivity(HomePageEntry.class, next).setup().get();
        waitFor(home, tab);
        return home;
    }

    static void waitFor(Activity page, String text) throws Exception {
        showsAny(page, text);
    }

    /** Whether the page shows one of the texts, waiting up to 20 s for it. */
    static boolean showsAny(Activity page, String... texts) throws Exception {
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 200; i++) {
            for (String text : texts) {
                if (StartTest.showsText(root, text)) {
                    return true;
                }
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return false;
    }

    /** Taps the page's bar on the tab labelled label; returns what the tap starts. */
    static Intent tapTab(Activity page, String label) {
        HomeBottomNav bar = StartTest.find(page.getWindow().getDecorView(), HomeBottomNav.class);
        assertNotNull(bar);
        View tab = labelled(bar, label);
        assertNotNull(label, tab);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }

    static View labelled(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = labelled(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
