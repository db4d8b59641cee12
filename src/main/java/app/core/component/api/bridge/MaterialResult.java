package app.core.component.api.bridge;

/** What a page hands to the cards inside it through its services. */
public class MaterialResult {

    /** One item a page hands over; pages hand subclasses that carry what the cards need. */
    public static class MaterialItem {
    }
}
