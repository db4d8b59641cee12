package app.core.flags.card;

/** A card part bound from its data, knowing its position in the list. */
public interface DataBindable<T> {
    void bindData(T data);

    void setIndex(int index);
}
