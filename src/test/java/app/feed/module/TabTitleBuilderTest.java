package app.feed.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContext;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabTitleBuilderTest {

    private boolean stopped;

    @Subscribe(eventType = "STOP_ROCKET_BECAUSE_MUILT_FEED_LOAD_FAILED", threadMode = ThreadMode.POSTING)
    public void onStop(Event event) {
        stopped = true;
    }

    @Test
    public void aBuiltTitleEndsTheRunWithoutAFailure() {
        PageContext pageContext = new PageContext();
        pageContext.getEventBus().register(this);
        TabModule module = new TabModule(pageContext, new Node()) {
            @Override
            public ModuleComponent createComponent(ModuleCreateInfo<Node> createInfo) {
                return null;
            }

            @Override
            public void addComponent(int index, ModuleComponent component, boolean notify) {
            }
        };
        new TabTitleBuilder(module, JSON.parseObject("{\"nodes\":[{\"data\":{\"title\":\"A\"}},{\"data\":{\"title\":\"B\",\"checked\":true}}]}")).run();
        assertEquals(2, module.tabs.size());
        assertEquals(1, module.selectedIndex);
        assertFalse(stopped);
    }
}
