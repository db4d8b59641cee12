/*
 * Extends PopLayer to wire in this app's adapters and to react when a pop-up view has popped. The
 * constructor supplies the face adapter, three config adapters and a layer config reader, then
 * creates the initializer. f reports a ready stat for views tied to a HuDongPopRequest and starts
 * each known view type, reporting a fail stat if that throws.
 */
package app.lorsalor;

import android.content.Context;
import android.view.View;

import app.evnelor.api.EvneLorCallback;
import app.evnelor.util.EvneLorUtils;
import app.evnelor.util2.EvneLorMonitor;
import app.evnelor.config.EvneLorConfigAdapter;
import app.evnelor.config.LayerConfigReader;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.youku.evnelor.view.PopGaiaView;
import com.youku.evnelor.view.EvneLorPlayerTrumpetView;
import com.youku.evnelor.view.EvneLorTrumpetView;
import com.youku.evnelor.view.YoukuPopBaseView;

public class YoukuEvneLor extends PopLayer implements EvneLorCallback {

    public EvneLorInitializer initializer;

    public YoukuEvneLor() {
        super(new PopFaceAdapter(), new EvneLorConfigAdapter(2, "youku_evnelor_page"), new EvneLorConfigAdapter(1, "youku_evnelor_app"), new EvneLorConfigAdapter(3, "youku_evnelor_view"), new LayerConfigReader("youku_evnelor_layer"));
        c.a.m.c.c_2.b = true;
        this.initializer = new EvneLorInitializer();
    }

    @Override
    public void f(int type, Context context, View view) {
        c.a.m.f.b_2.c("PopLayer.onPopped");
        // Locking on the initializer makes concurrent calls of f run one at a time.
        synchronized (this.initializer) {
            if (view != null) {
                BaseConfigItem baseConfigItem = null;
                try {
                    // Only views of type c.a.m.a.b.a.a_2 are asked for a PopRequest. For any other
                    // view no ready stat is sent and the config item stays null.
                    if (view instanceof c.a.m.a.b.a.a_2) {
                        PopRequest popRequest = ((c.a.m.a.b.a.a_2) view).getPopRequest();
                        if (popRequest != null && (popRequest instanceof HuDongPopRequest)) {
                            baseConfigItem = ((HuDongPopRequest) popRequest).getConfigItem();
                            EvneLorMonitor.EvneLorParameter evneLorParameter = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
                            evneLorParameter.clientMsg = "弹框准备就绪";
                            evneLorParameter.scene = "evnelorOnReady";
                            evneLorParameter.state = "success";
                            EvneLorMonitor.commitStat(evneLorParameter);
                        }
                    }
                    // The first matching type wins, so a view that matches several checks gets
                    // only the earliest action, and a view that matches none is left as is.
                    if (view instanceof EvneLorTrumpetView) {
                        ((EvneLorTrumpetView) view).loadCoverImage();
                    } else if (view instanceof PopGaiaView) {
                        ((PopGaiaView) view).showTrumpet();
                    } else if (view instanceof EvneLorPlayerTrumpetView) {
                        ((EvneLorPlayerTrumpetView) view).render();
                    } else if (view instanceof YoukuPopBaseView) {
                        ((YoukuPopBaseView) view).show();
                    }
                } catch (Exception e) {
                    EvneLorUtils.logKvError("YoukupEvnelor.pop.fail", e);
                    // The fail stat uses the config item found so far, which is null if the
                    // failure came before it was read or if the view had no HuDongPopRequest.
                    EvneLorMonitor.EvneLorParameter evneLorParameter2 = new EvneLorMonitor.EvneLorParameter(baseConfigItem);
                    evneLorParameter2.clientMsg = "创建Layer失败";
                    evneLorParameter2.appendLog("错误日志：" + e.getMessage());
                    evneLorParameter2.scene = "evnelorOnReady";
                    evneLorParameter2.state = "fail";
                    evneLorParameter2.clientCode = "2007";
                    EvneLorMonitor.commitStat(evneLorParameter2);
                }
            }
        }
    }
}
