package core.modules.gesture.util.toast;

import android.widget.Toast;

/**
 * 手势提示 toast：共享一个实例，新的提示取消上一个。
 */
public class ToastHelper {

    public static volatile ToastHelper instance;

    /** The toast on screen, cancelled before the next one is shown. */
    public Toast toast;
}
