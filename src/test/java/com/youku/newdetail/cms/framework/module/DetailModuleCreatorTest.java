package com.youku.newdetail.cms.framework.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.zalnorix.item.GenericItem;

import app.core.arch.base.impl.ModuleCreateInfo;
import app.core.arch.page.support.ConfigManager2;

import com.taobao.android.nav.Nav;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.newlist.NewListModuleValue;
import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.ui.activity.DetailActivity;

import detail.feed.DetailPageModule;
import detail.feed.DetailParamsModule;
import detail.feed.Engine;
import detail.feed.MixFeedModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class DetailModuleCreatorTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static IModule create(PageContext pageContext, int type) {
        Node child = new Node();
        child.setType(10013);
        child.setLevel(2);
        List<Node> children = new ArrayList<>();
        children.add(child);
        Node node = new Node();
        node.setType(type);
        node.setLevel(1);
        JSONObject data = new JSONObject();
        data.put("feedType", "detail");
        node.setData(data);
        node.setChildren(children);
        ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(pageContext);
        info.type = type;
        info.node = node;
        IModule module = new DetailModuleCreator().create(info);
        module.initProperties(node);
        return module;
    }

    @Test
    public void eachModuleTypeOfTheDetailPageGetsItsModule() {
        PageContext pageContext = new PageContext();
        ConfigManager2 configManager = new ConfigManager2();
        configManager.getParserGroup(1).parsers.put(0, new DetailModuleParser());
        pageContext.setConfigManager(configManager);
        assertTrue(create(pageContext, 10001) instanceof DetailPageModule);
        assertTrue(create(pageContext, 10003) instanceof DetailFeedModule);
        assertTrue(create(pageContext, 10005) instanceof DetailNewListModule);
        assertTrue(create(pageContext, 10007) instanceof Engine);
        assertTrue(create(pageContext, 10008) instanceof MixFeedModule);
        assertTrue(create(pageContext, 10900) instanceof DetailResponsiveNewListModule);
        assertTrue(create(pageContext, 11012) instanceof DetailParamsModule);
        assertEquals(GenericModule.class, create(pageContext, 10002).getClass());
        // the feed module keeps its node's data, marked as on the detail page
        assertEquals(Boolean.TRUE, create(pageContext, 10003).getProperty().getData().get("isDetailPage"));
    }

    @Test
    public void theRelatedListsAreParsedWithTheirListSettings() {
        Node node = new Node();
        node.setType(10005);
        assertTrue(new DetailModuleParser().parseElement(node) instanceof NewListModuleValue);
        node.setType(10001);
        assertEquals(DetailModuleValue.class, new DetailModuleParser().parseElement(node).getClass());
    }

    @Test
    public void theDetailPagesCardsSitInTheDetailModuleTheCreatorMakes() throws Exception {
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v2&source=usercenter"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        DetailPlayerFragment page = activity.mDetailPlayerFragment;
        for (int i = 0; i < 100 && !page.isCmsLoaded; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.getView().findViewById(R.id.one_arch_recyclerView);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GenericItem<?> first = (GenericItem<?>) ((VBaseHolder<?>) list.getChildViewHolder(list.getChildAt(0))).getData();
        // the server's one module (type 10001) is the detail page module, with its session value
        assertTrue(first.getModule() instanceof DetailPageModule);
        assertTrue(first.getModule().getProperty() instanceof DetailModuleValue);
    }
}
