package core.shared.card.view;

/** A card part bound from its data, knowing its position in the list. */
public interface CardBinder<T> {
    void bindData(T data);

    void setIndex(int index);
}
