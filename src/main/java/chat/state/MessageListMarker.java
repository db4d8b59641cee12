package chat.state;

/**
 * Declares no methods; ImagePicker casts its listener to ImageSelectPresenter.
 */
public interface MessageListMarker {
}
