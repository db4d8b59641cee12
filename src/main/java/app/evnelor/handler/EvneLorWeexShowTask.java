/*
 * Runnable that starts loading the held view's weex content each time it runs, so loading can be
 * posted for later.
 */
package app.evnelor.handler;

import com.youku.poplayer.view.EvneLorWeexView;

public class EvneLorWeexShowTask implements Runnable {
    public final EvneLorWeexView weexView;
    public EvneLorWeexShowTask(EvneLorWeexView weexView){
        this.weexView = weexView;
    }
    @Override
    public void run() {
        weexView.loadWeex();
    }
}
