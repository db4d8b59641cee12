package app.core.planet.view;

/** A comment-list view that shows one data object of type T at a position of its list. */
public interface BindableView<T> {
    void setIndex(int index);

    void bindData(T data);
}
