package app.core.detail.model;

/** The "extra" of an {@link ActionInfo}: its value is the jump target's id. */
public class ActionExtra {
    public String value;
}
