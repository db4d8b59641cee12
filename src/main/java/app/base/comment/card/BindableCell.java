package app.base.comment.card;

/** A cell (a view of a comment list) that shows one piece of data and knows its position. */
public interface BindableCell<T> {
    void bindData(T data);

    void setIndex(int index);
}
