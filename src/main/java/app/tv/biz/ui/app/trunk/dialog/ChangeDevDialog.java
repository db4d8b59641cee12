package app.tv.biz.ui.app.trunk.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yunos.tvhelper.ui.trunk.control.data.FunItem;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

import app.tv.common.ui.popup.task.TaskHandle;
import app.tv.common.ui.popup.task.TaskResult;
import app.util2.Logger2;

/**
 * Prompt shown when the device playing now cannot do a panel function (speed, definition ...)
 * while another device of the same TV can: confirming searches the devices again so that the user
 * can switch to it. The listener is told the answer.
 */
public class ChangeDevDialog extends TaskHandle {
    public final FunItem.FunValue value;
    public final String from;
    public final Listener listener;

    /** Told whether the user agreed to change the device. */
    public interface Listener {
        default void onResult(FunItem.FunValue value, boolean confirmed) {
            Logger2.info("ChangeDevDialog", "change dev for " + value + ", confirmed: " + confirmed);
        }
    }

    public ChangeDevDialog(FunItem.FunValue value, String from, Listener listener) {
        this.value = value;
        this.from = from;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootView.addView(layout);
        return layout;
    }

    @Override
    public void onViewCreated(LayoutInflater inflater, View rootView) {
        LinearLayout layout = (LinearLayout) rootView;
        TextView msg = new TextView(layout.getContext());
        msg.setText("当前设备暂不支持该功能，是否切换到支持的设备？");
        layout.addView(msg);
        TextView confirm = new TextView(layout.getContext());
        confirm.setText("切换设备");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canInteract()) {
                    TaskResult result = TaskResult.obtain();
                    result.index = 0;
                    submit(result);
                }
            }
        });
        layout.addView(confirm);
        TextView cancel = new TextView(layout.getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canInteract()) {
                    dismiss();
                }
            }
        });
        layout.addView(cancel);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onItemSelected(TaskResult result) {
        boolean confirmed = result.isValid();
        if (confirmed) {
            ((DlnaDevs) DlnaApiBu.instance().deviceSource()).search(from);
        }
        if (listener != null) {
            listener.onResult(value, confirmed);
        }
    }
}
