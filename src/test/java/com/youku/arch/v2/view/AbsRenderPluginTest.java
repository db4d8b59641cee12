package com.youku.arch.v2.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.kit.render.plugin.base.RenderPlugin;
import app.zalnorix.item.GenericItem;

import com.alibaba.kaleidoscope.dto.KaleidoscopeError;
import com.youku.arch.pom.component.property.AbsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbsRenderPluginTest {

    @Test
    public void aBindWithoutPresenterIsReportedFailedOnly() {
        final List<String> calls = new ArrayList<>();
        AbsRenderPlugin plugin = new AbsRenderPlugin();
        plugin.kaleidoscopeConfigDTO = new AbsConfig();
        plugin.rootView = new View(RuntimeEnvironment.getApplication());
        plugin.onLoadListener = new RenderPlugin.OnLoadListener() {
            public void onRenderStart(RenderPlugin p, View v) {
            }

            public void onRenderFailed(RenderPlugin p, View v, KaleidoscopeError e) {
                calls.add("failed");
            }

            public void onRenderSuccess(RenderPlugin p, View v, int w, int h) {
                calls.add("success");
            }

            public void onReceiveEvent(RenderPlugin p, View v, String a, Map<String, Object> r) {
            }
        };

        plugin.bindData(RuntimeEnvironment.getApplication(), new GenericItem(null));

        assertEquals("[failed]", calls.toString());
    }
}
