/*
 * One tag on a card, holding only its text.
 */
package app.layer.data.card;

public class CardTag {
    public String text;
    public CardTag () {
    }
}
