package app.search.core.component.column;

/**
 * A search component that can lay its items out in two columns; cards and tracking read the
 * current mode from it.
 */
public interface TwoColComponent {
    boolean isTwoCol();
}
