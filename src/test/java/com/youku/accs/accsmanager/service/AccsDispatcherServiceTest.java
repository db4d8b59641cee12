package com.youku.accs.accsmanager.service;

import static org.junit.Assert.assertEquals;

import app.accs.callback.ServiceCallback;
import app.accs.dispatch.ListenerRegistry;

import com.taobao.accs.base.TaoBaseService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccsDispatcherServiceTest {

    private final List<ServiceCallback> added = new ArrayList<>();

    @After
    public void unregister() {
        ListenerRegistry.Holder.instance.listeners.removeAll(added);
    }

    private List<String> listen(final String serviceId) {
        final List<String> heard = new ArrayList<>();
        ServiceCallback callback = new ServiceCallback() {
            @Override
            public String getServiceId() {
                return serviceId;
            }

            @Override
            public void onBindResult(String service, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
                heard.add("bind " + service + " " + errorCode);
            }

            @Override
            public void onMessage(String service, String dataId, byte[] data, TaoBaseService.ExtraInfo extraInfo) {
                heard.add(service + "/" + dataId + "/" + new String(data));
            }

            @Override
            public void onResponse(String service, int errorCode, byte[] response, TaoBaseService.ExtraInfo extraInfo) {
            }

            @Override
            public void onSendResult(int errorCode, TaoBaseService.ExtraInfo extraInfo) {
                heard.add("send " + errorCode);
            }

            @Override
            public void onUnbindResult(int errorCode, TaoBaseService.ExtraInfo extraInfo) {
                heard.add("unbind " + errorCode);
            }
        };
        added.add(callback);
        ListenerRegistry.Holder.instance.listeners.add(callback);
        return heard;
    }

    @Test
    public void handsPushDataOnlyToTheListenersOfItsServiceId() {
        List<String> vip = listen("VIPDynamicPushService");
        List<String> other = listen("youku_msgcenter");
        AccsDispatcherService service = Robolectric.buildService(AccsDispatcherService.class).create().get();

        service.onData("VIPDynamicPushService", "d1", "ctx", "hello".getBytes(), null);
        service.onData("", "d2", "ctx", "dropped".getBytes(), null);

        assertEquals(1, vip.size());
        assertEquals("d1/ctx/hello", vip.get(0));
        assertEquals(0, other.size());
    }

    @Test
    public void reportsABindAsABindASendAsASendAndAnUnbindAsAnUnbind() {
        List<String> vip = listen("VIPDynamicPushService");
        AccsDispatcherService service = Robolectric.buildService(AccsDispatcherService.class).create().get();

        service.onBind("VIPDynamicPushService", 0, null);
        service.onSendData("VIPDynamicPushService", "d1", 0, null);
        service.onUnbind("VIPDynamicPushService", 0, null);

        assertEquals(Arrays.asList("bind VIPDynamicPushService 0", "send 0", "unbind 0"), vip);
    }
}
