/*
 * Fills the slots of the shared PopModuleHolder with new handler instances and reuses the
 * MtopProvider singleton. It also subscribes a ConfigUpdateListener to one remote config key. The
 * class carries the EvneLorInitializer that EvneLorBootstrap creates, and it defines the
 * LoginReceiver that bootstrap registers.
 */
package app.evnelor.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.mtop.MtopProvider;
import app.evnelor.EvneLorInitializer;
import app.evnelor.holder.PopModuleHolder;
import app.evnelor.impl.empty.EvneLorEmptyHandler;
import app.evnelor.impl.alvenia.AlveNiaTemplateLoader;
import app.evnelor.impl.nav.NavJumper;
import app.evnelor.impl.placeholder.EvneLorPlaceholder;
import app.evnelor.impl.prompt.BrivoRixSetup;
import app.evnelor.impl.stats.StatsHandler;
import app.evnelor.impl.userinfo.UserInfoProvider;
import app.evnelor.impl.view.ViewHandler;

import com.taobao.orange.OrangeConfigImpl;

public class EvneLorServices {

    /**
     * Assigned by EvneLorBootstrap.start right after registerServices returns.
     */
    public EvneLorInitializer evnelorManager;

    public class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到的广播目前不做处理
        }
    }

    public final void registerServices(Context context) {
        UserInfoProvider userInfoProvider = new UserInfoProvider();
        EvneLorPlaceholder evneLorPlaceholder = new EvneLorPlaceholder();
        BrivoRixSetup brivoRixSetup = new BrivoRixSetup();
        EvneLorEmptyHandler evneLorEmptyHandler = new EvneLorEmptyHandler();
        ViewHandler viewHandler = new ViewHandler();
        NavJumper navJumper = new NavJumper();
        AlveNiaTemplateLoader alveNiaTemplateLoader = new AlveNiaTemplateLoader();

        PopModuleHolder.instance.userInfo = userInfoProvider;
        // Unlike the other slots, this one gets the shared singleton rather than a new object.
        PopModuleHolder.instance.mtopProvider = MtopProvider.getInstance();
        StatsHandler statsHandler = new StatsHandler();
        PopModuleHolder.instance.statsHandler = statsHandler;
        PopModuleHolder.instance.placeholder = evneLorPlaceholder;
        PopModuleHolder.instance.brivoRix = brivoRixSetup;
        PopModuleHolder.instance.emptyHandler = evneLorEmptyHandler;
        PopModuleHolder.instance.viewHandler = viewHandler;
        PopModuleHolder.instance.navHandler = navJumper;

        // The listener is registered before the template loader is stored. If this call throws,
        // alveNiaLoader stays unset and the exception reaches EvneLorBootstrap, which then skips
        // setUp and the receiver.
        OrangeConfigImpl.a.k(new String[]{"youku_evnelor_config_switch"}, new ConfigUpdateListener(this),
                true);

        PopModuleHolder.instance.alveNiaLoader = alveNiaTemplateLoader;
    }

}
