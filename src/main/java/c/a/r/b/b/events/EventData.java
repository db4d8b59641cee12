/*
 * Holds the payload that the event tasks forward as eventInfo.detail.
 */
package c.a.r.b.b.events;

public class EventData {

    public Object data;

    public EventData(Object data) {
        this.data = data;
    }
}
