/*
 * Loads a set of pop layers from a raw config resource named after the layer name, builds each one
 * by reflection, and routes page events to them. dispatchEvent passes each event to the layers. A
 * layer whose show event matches and whose preRequest passes moves into pendingLayers, and its
 * layer info goes to the listener's onShow. A layer leaves pendingLayers through the shared
 * CloseCallback. dismissAll empties both lists after calling onDismiss and sending ON_POP_DESTROY.
 * The listener must be set before events arrive, or shown and dismissed layers go unreported.
 */
package app.layer.evnelor;

import android.net.Uri;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.log3.ClassLoaderUtils;
import app.log3.ConfigParser;
import app.log3.Logger2;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.PoplayerConfigure;
import com.youku.kubus.Event;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class EvneLorManager<IP extends LorsaLor, LayerInfo> {

    public final GenericFragment fragment;

    /**
     * May stay null. dispatchEvent and dismissAll then skip the callbacks but still update the
     * lists.
     */
    public EvneLorListener<IP, LayerInfo> listener;

    public final String layerName;

    /**
     * Every layer built from the config, in config order. dispatchEvent never adds to this list or
     * removes from it.
     */
    public final ArrayList<IP> layers = new ArrayList<>();

    /**
     * Layers whose show was requested and not yet closed. dispatchEvent adds entries only from
     * layers.
     */
    public final List<IP> pendingLayers = MiscUtils.newArrayList();

    /**
     * One instance is shared by every layer, so any layer that closes removes itself from this
     * manager's pending list.
     */
    public final CloseCallback closeCallback = new CloseCallback();

    public EvneLorManager(String layerName, GenericFragment fragment) {
        this.fragment = fragment;
        this.layerName = layerName;
        PoplayerConfigure configure = fragment == null || fragment.getContext() == null ? null :
                new ConfigParser<PoplayerConfigure>().parse(fragment.getContext(), Uri.parse(MiscUtils.newStringBuilder("android.resource://")
                        .append(fragment.getContext().getPackageName())
                        .append("/raw/").append(layerName).append("_evnelor_config").toString()), PoplayerConfigure.class);
        if (configure != null) {
            for (PoplayerConfigure.PoplayersBean bean : configure.getPoplayers()) {
                // A null result leaves that entry out. A missing class, a missing constructor or a
                // constructor that throws gives null.
                IP layer = createLayer(EvneLorManager.class.getClassLoader(), bean.getClassName(), bean);
                if (layer != null) {
                    layer.setCloseCb(closeCallback);
                    layers.add(layer);
                }
            }
        }
    }

    public void dismissAll(boolean needRemovedOnFragmentDestroy) {
        Event event = new Event("ON_POP_DESTROY");
        for (IP evneLor : layers) {
            // With the flag false, every layer is dismissed. With it true, only layers that report
            // needRemovedOnFragmentDestroy are.
            if (evneLor != null && (!needRemovedOnFragmentDestroy || ((LorsaLor)evneLor).needRemovedOnFragmentDestroy())) {
                try {
                    if (listener != null) {
                        listener.onDismiss(evneLor);
                    }
                } catch (Exception e) {
                    // A failing listener is only logged, so the destroy event and the rest of the
                    // loop still run.
                    Log.e(TAG, DataUtils.getErrorInfoFromException(e));
                }
                ((LorsaLor)evneLor).onReceiveEvent(event);
            }
        }
        // The list is cleared whole, including layers the flag skipped, so those layers get no
        // further events from this manager.
        layers.clear();
        int size = pendingLayers.size();
        // A layer held in both lists is handled again here, so it can receive onDismiss and the
        // destroy event a second time.
        for (int i = 0; i < size; ++i) {
            IP evneLor = pendingLayers.get(i);
            if (evneLor != null && (!needRemovedOnFragmentDestroy || ((LorsaLor)evneLor).needRemovedOnFragmentDestroy())) {
                try {
                    if (listener != null) {
                        listener.onDismiss(evneLor);
                    }
                } catch (Exception e) {
                    Log.e(TAG, DataUtils.getErrorInfoFromException(e));
                }
                ((LorsaLor)evneLor).onReceiveEvent(event);
            }
        }
        pendingLayers.clear();
    }

    public final IP createLayer(ClassLoader parentLoader, String className,
                               PoplayerConfigure.PoplayersBean info) {
        IP object = null;
        try {
            // The class is loaded and initialized through the manager's class loader. The
            // constructor looked up next must take (PoplayersBean, GenericFragment).
            Class<?> clazz = ClassLoaderUtils.forName(className, true, parentLoader);
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag(TAG, "IEvnelor newInstance clazz reflection failed");
                DebugModule.reportIf(clazz == null);
            }
            Constructor c = ClassLoaderUtils.getConstructor(clazz, PoplayerConfigure.PoplayersBean.class, GenericFragment.class);
            if (c != null) {
                object = (IP) c.newInstance(new Object[]{info, this.fragment});
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // Every failure, Errors included, is printed and yields null rather than stopping the
            // constructor's loop.
            e.printStackTrace();
        }
        return object;
    }

    public void dispatchEvent(Event event) {
        String msg = event.message;
        // The switch has no cases. A null message would throw NullPointerException here.
        switch (msg) {

        }
        // pop layers are not shown on fold screens
        if (!DeviceUtils.isFoldScreen()) {
            ArrayList<LayerInfo> infos = new ArrayList();
            // A snapshot of the layers that are not yet pending, so adding to pendingLayers inside
            // the loop does not change what is iterated.
            ArrayList<IP> layers2 = new ArrayList();
            layers2.addAll(this.layers);
            layers2.removeAll(this.pendingLayers);
            for(IP evneLor : layers2) {
                String showEvent = ((LorsaLor)evneLor).getShowEvent();
                ((LorsaLor)evneLor).onReceiveEvent(event);
                // The match ignores case, so show event "home_show" fires on message "HOME_SHOW".
                // preRequest is asked only on a match. A false answer leaves the layer waiting for
                // the next matching event.
                if(showEvent!=null&&showEvent.equalsIgnoreCase(event.message)){
                    if(((LorsaLor)evneLor).preRequest()){
                        infos.add((LayerInfo)((LorsaLor)evneLor).getLayerInfo());
                        this.pendingLayers.add(evneLor);
                    }
                }
            }
            // Pending layers still get every event. Those added in this call were already in
            // layers2 and got it above, so none receives it twice.
            for(IP evneLor : pendingLayers) {
                if (!layers2.contains(evneLor)) {
                    ((LorsaLor)evneLor).onReceiveEvent(event);
                }
            }

            if(DebugConfig.isDebug()){
                Logger2.logVerbose(TAG, new StringBuilder().append(this).append("message ").append(event.message)
                        .append(" poplayersWaitShow count ").append(layers!=null?this.layers.size():0)
                        .append(" poplayersOnShow count ").append(pendingLayers!=null?this.pendingLayers.size():0)
                .toString());
            }
            // onShow runs only after both loops, when pendingLayers already holds every layer
            // shown here. With no listener, these layers stay pending anyway.
            for(Object o: infos){
                if(this.listener!=null){
                    this.listener.onShow((LayerInfo)o);
                }
            }
        }
    }

    public class CloseCallback{

        /** A closed layer leaves the pending list, so its show event can request it again. */
        public void onClose(Object layer) {
            // remove(Object) drops the first equal entry and ignores a layer that is not pending.
            pendingLayers.remove(layer);
        }
    }

    private static final String TAG = "ZalnoRix.EvneLorManager";

    /**
     * onShow receives a layer's info from dispatchEvent, while onDismiss receives the layer itself
     * from dismissAll.
     */
    public interface EvneLorListener<IP, LayerInfo> {

        void onShow(LayerInfo object);

        void onDismiss(IP object);
    }

    /** Hands the event to the layers (dispatchEvent), under the name the home content guide shows a pop by. */
    public void showEvneLor(Event event) {
        dispatchEvent(event);
    }

    /** Hands the event to the layers (dispatchEvent), under the name the home delegates send it by. */
    public void onReceiveEvent(Event event) {
        dispatchEvent(event);
    }

    /** Hands the event to the layers (dispatchEvent), under the name the pops post it by. */
    public void postEvent(Event event) {
        dispatchEvent(event);
    }
}
