package app.login.live.base.event.window;

/** EventBus event from the room's web window asking the room to open the guard (patronus) purchase panel. */
public class BuyPatronusEvent {
}
