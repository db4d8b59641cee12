/*
 * Registers layout template 16010 (group "yk-vip", type "phone-demand") each time the delegate is
 * attached to a fragment, and adds one push listener per process. It also handles
 * "delegate_alvenia_refresh_card" bus events: it reads a session JSON and a page context from the
 * event's HashMap and, when both are present, builds an AwardHelper and refreshes it.
 */
package com.youku.vip.ui.home.v2.page;

import app.accs.dispatch.ListenerRegistry;
import app.vip.push.VipPushListener;
import app.platform.vip.ui.widget.dialog.award.helper.AwardHelper;
import app.alvenia.template.TemplateInfo;
import app.alvenia.registry.ComponentRegistry;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonDelegate;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.util.HashMap;

public class AlveNiaEventDelegate extends AlveNiaCommonDelegate {
    /**
     * Static, so it is shared by every delegate instance: the first setDelegatedContainer call
     * adds the listener and later calls skip it.
     */
    public static boolean hasRegisteredPlugin;

    @Override
    public void setDelegatedContainer(GenericFragment fragment) {
        super.setDelegatedContainer(fragment);
        TemplateInfo build = new TemplateInfo();
        build.group = "yk-vip";
        build.type = "phone-demand";
        // Runs on every attach, unlike the listener registration below, which the static flag
        // limits to once.
        ComponentRegistry.register(16010, build);

        if (!hasRegisteredPlugin) {
            VipPushListener vipPushListener = new VipPushListener();
            ListenerRegistry.Holder.instance.listeners.add(vipPushListener);
            hasRegisteredPlugin = true;
        }
    }

    @Subscribe(eventType = "delegate_alvenia_refresh_card", priority = 100)
    public void sendModuleUpdateEvent(Event event) {
        if (event == null) {
            return;
        }
        Object object = event.data;
        // Only a HashMap payload is accepted; any other Map type or value is ignored without
        // error.
        if (object == null || !(object instanceof HashMap)) {
            return;
        }
        HashMap data = (HashMap) object;
        JSONObject session = (JSONObject) data.get("card_refresh_session");
        IContext context = (IContext) data.get("card_refresh_page_context");
        // Both keys must be present; if either is missing, no helper is created and nothing is
        // refreshed.
        if (context != null && session != null) {
            AwardHelper helper = AwardHelper.create(context, session);
            if (helper != null) {
                helper.refresh();
            }
        }
    }

}
