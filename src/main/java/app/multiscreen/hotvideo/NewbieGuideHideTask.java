/*
 * When run, posts the newbie-guide hide event on the shared MultiScreenUtils bus; with no bus set,
 * it does nothing.
 */
package app.multiscreen.hotvideo;

import com.youku.kubus.Event;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.HotVideoFragment;

public class NewbieGuideHideTask implements Runnable {
    public NewbieGuideHideTask(HotVideoFragment fragment) {

    }

    @Override
    public void run() {
        if (MultiScreenUtils.eventBus != null) {
            Event event = new Event("kubus://multiscreen/hotvideo/notify_newbie_guide_hide");
            MultiScreenUtils.eventBus.post(event);
        }
    }
}
