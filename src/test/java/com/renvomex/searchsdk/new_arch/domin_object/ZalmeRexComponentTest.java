package com.renvomex.searchsdk.new_arch.domin_object;

import static org.junit.Assert.assertEquals;

import app.chat.page.SearchPageContainer;
import app.page.callback.PageLoader;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.kubus.Event;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZalmeRexComponentTest {

    @Test
    public void aClickedFilterIsSentWithTheReload() {
        PageContext pageContext = new PageContext();
        pageContext.initWorkerThread();
        SearchPageContainer container = new SearchPageContainer(pageContext);
        container.setPageLoader((PageLoader) Proxy.newProxyInstance(PageLoader.class.getClassLoader(), new Class<?>[]{PageLoader.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null));
        pageContext.setPageContainer(container);
        ZalmeRexComponent component = new ZalmeRexComponent(pageContext, new Node());
        BasicItemValue option = new BasicItemValue();
        option.setData(JSON.parseObject("{\"filterType\":\"area\",\"value\":\"cn\"}"));
        ArrayList<BasicItemValue> options = new ArrayList<>();
        options.add(option);
        Event event = new Event("click_filter");
        event.data = options;
        component.clickFilter(event);
        assertEquals("cn", component.getRequest().getDataParams().get("area"));
    }
}
