package app.core.style;

/**
 * An activity whose page has the home top bar; views behind the bar draw its background gradients
 * only inside such a host.
 */
public interface TopBarHost {
}
