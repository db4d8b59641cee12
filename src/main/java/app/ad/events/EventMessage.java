/*
 * Carries a message code and a payload, which stays null with the one-argument constructor.
 */
package app.ad.events;

public class EventMessage {
    public int what;
    public Object obj;

    public EventMessage(int what) {
        this.what = what;
    }

    public EventMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
