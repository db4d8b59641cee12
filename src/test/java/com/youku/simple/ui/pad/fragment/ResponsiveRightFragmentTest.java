package com.youku.simple.ui.pad.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ResponsiveRightFragmentTest {

    @Test
    public void withoutAResponseThePanelShowsTheErrorViewInsteadOfTheList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as SimplePadFragment.showRightFragment adds it (no detail page data yet)
        ResponsiveRightFragment right = new ResponsiveRightFragment();
        right.setActivityData(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, right).commitNow();

        // SimplePadFragment's clearResponseTask when no page response arrived
        right.setResponseData(null);

        assertEquals(View.GONE, right.getRecyclerView().getVisibility());
        assertEquals(View.VISIBLE, right.mResultEmptyView.getVisibility());
    }

    @Test
    public void reloadingWithAModuleInsertedInFrontShowsTheNewModulesInTheNewOrder() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as SimplePadFragment.showRightFragment adds it: a real PageContainer and the fragment's loader
        ResponsiveRightFragment right = new ResponsiveRightFragment();
        right.setActivityData(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, right).commitNow();
        AtomicInteger loaded = new AtomicInteger();

        // requestPageData's onResult for the first response (init): modules A, B
        right.pageLoader.loadSuccess2(true, false, DebugModule.buildNodeTree(JSON.parseObject(
                "{\"nodes\":[{\"type\":10004,\"id\":1,\"level\":1},{\"type\":10006,\"id\":2,\"level\":1}]}")), loaded::incrementAndGet);
        for (int i = 0; i < 200 && loaded.get() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // onResult after onHiddenChanged (fromHidden): the same page now starts with module X
        right.pageLoader.loadSuccess2(false, true, DebugModule.buildNodeTree(JSON.parseObject(
                "{\"nodes\":[{\"type\":10009,\"id\":3,\"level\":1},{\"type\":10004,\"id\":1,\"level\":1},"
                        + "{\"type\":10006,\"id\":2,\"level\":1}]}")), loaded::incrementAndGet);
        for (int i = 0; i < 200 && loaded.get() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, loaded.get());
        List<IModule> modules = right.getPageContainer().getModules();
        List<String> shown = new ArrayList<>();
        for (IModule module : modules) {
            shown.add(module.getType() + "#" + module.getId());
        }
        assertEquals(Arrays.asList("10009#3", "10004#1", "10006#2"), shown);
    }
}
