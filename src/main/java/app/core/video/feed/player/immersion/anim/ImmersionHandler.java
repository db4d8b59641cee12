package app.core.video.feed.player.immersion.anim;

/**
 * Runs the immersion requests (attach, detach) of one player on its controller.
 */
public class ImmersionHandler {
    public final ImmersionController controller;

    public ImmersionHandler(FullImmersionEvent params) {
        this.controller = new ImmersionController(params);
    }

    public void dispatch(ImmersionEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == ImmersionEvent.TYPE_ATTACH) {
            controller.attach(event.view);
        } else if (event.type == ImmersionEvent.TYPE_DETACH) {
            controller.detach(event.view);
        }
    }
}
