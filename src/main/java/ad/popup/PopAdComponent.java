/*
 * Empty marker type under which the presenter holds its pop ad model.
 */
package ad.popup;

public interface PopAdComponent {
}
