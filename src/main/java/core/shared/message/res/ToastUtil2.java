package core.shared.message.res;

/** The log tag of the comment cards' toasts. */
public class ToastUtil2 {
    public static final String TAG = "ToastUtil2";
}
