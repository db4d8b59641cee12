package app.core.phone.task.notice.builder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.youku.phone.task.notify.vo.ToastVO;

/** Shows a notice as a toast: long when it asks for more than 2 s. */
public class ToastBuilder extends NoticeBuilder {

    private final ToastVO toast;

    public ToastBuilder(Context context, ToastVO toast) {
        super(context, toast);
        this.toast = toast;
    }

    @Override
    public void show() {
        String text = TextUtils.isEmpty(toast.text) ? toast.title : toast.text;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, toast.duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        notifyShown();
    }
}
