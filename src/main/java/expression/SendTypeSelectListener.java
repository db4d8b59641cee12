package expression;

/** Told which way of sending (a send type of the chat input) the user picked. */
public interface SendTypeSelectListener {
    void onSendTypeSelected(int typeId);
}
