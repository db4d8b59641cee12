package app.core.detail.cms.card;

import java.util.Set;

/**
 * The card types (as text, e.g. "10014") the detail page's component parser has met so far.
 */
public class CardTypeRegistry {

    /** Created by the first parse; safe for the parser and DOM threads. */
    public static volatile Set<String> cardTypes;
}
