package app.main.detail.component;

/**
 * Common type of the holders of a component's view references.
 */
public interface ComponentViewHolder {
}
