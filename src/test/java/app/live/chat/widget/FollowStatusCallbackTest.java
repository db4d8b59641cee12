package app.live.chat.widget;

import static org.junit.Assert.assertFalse;

import app.media.live.widget.plugin.PluginHost;

import com.youku.live.dago.model.data.LiveInfoGetAnchorInfoDataModel;
import com.youku.live.dsl.network.IResponse;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowStatusCallbackTest {

    @Test
    public void aFailedFollowLeavesTheAnchorUnfollowed() {
        final Map<String, Object> data = new HashMap<>();
        LiveInfoGetAnchorInfoDataModel anchor = new LiveInfoGetAnchorInfoDataModel();
        data.put("mtop.youku.live.widget.liveInfo.getInfo", anchor);
        LiveChatWidget widget = new LiveChatWidget();
        // the room's shared data, by key
        widget.renderer = (PluginHost) Proxy.newProxyInstance(PluginHost.class.getClassLoader(),
                new Class<?>[]{PluginHost.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getData")) {
                        return data.get(args[0]);
                    } else if (method.getName().equals("putData") || method.getName().equals("setData")) {
                        data.put((String) args[0], args[1]);
                    }
                    return null;
                });
        // the follow request is refused
        IResponse response = (IResponse) Proxy.newProxyInstance(IResponse.class.getClassLoader(),
                new Class<?>[]{IResponse.class}, (proxy, method, args) ->
                        method.getName().equals("getRetCode") ? "FAIL_BIZ_ERROR" : null);

        new FollowStatusCallback(widget).onCallback(response);

        assertFalse(anchor.followed);
    }
}
