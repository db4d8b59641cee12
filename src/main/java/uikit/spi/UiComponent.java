/*
 * Empty marker interface that declares no methods.
 */
package uikit.spi;

public interface UiComponent {

}
