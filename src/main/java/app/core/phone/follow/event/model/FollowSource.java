package app.core.phone.follow.event.model;

/** Where a follow change came from: the followed target's id and the card item that showed it. */
public class FollowSource {
    public String id;
    public Object item;

    /** The followed target as a card shows it. */
    public static class Item {
        public String targetId;
        public int status;
        public String extra;
    }
}
