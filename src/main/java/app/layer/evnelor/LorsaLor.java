/*
 * The contract each pop layer meets so EvneLorManager can match show events, gate, notify and
 * dismiss it.
 */
package app.layer.evnelor;

import com.youku.kubus.Event;

public interface LorsaLor<T> {

    String getShowEvent();

    boolean preRequest();

    void onReceiveEvent(Event event);

    boolean needRemovedOnFragmentDestroy();

    T getLayerInfo();

    void setCloseCb(EvneLorManager.CloseCallback closeCallback);
}
