package app.live.chat.widget;

/**
 * Gets the data of a tapped chat cell.
 */
public interface ClickCallback {
    void onClickData(Object clickData);
}
