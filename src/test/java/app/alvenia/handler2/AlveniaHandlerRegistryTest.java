package app.alvenia.handler2;

import static org.junit.Assert.assertSame;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.onegaiax.card.AlveniaMaternalPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlveniaHandlerRegistryTest {

    @Test
    public void cardWithoutHandlerKeepsItsData() {
        // a search card whose model names no handler
        AlveniaMaternalPresenter presenter = new AlveniaMaternalPresenter(
                "com.renvomex.searchsdk.onegaiax.card.AlveNiaBaseCommonModel",
                "com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView",
                new View(RuntimeEnvironment.getApplication()), null, null);
        JSONObject data = new JSONObject();
        data.put("title", "Episode 1");

        assertSame(data, AlveniaHandlerRegistry.getInstance().transformData(presenter, data));
    }
}
