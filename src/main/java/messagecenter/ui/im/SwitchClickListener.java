package messagecenter.ui.im;

import android.view.View;

import com.youku.messagecenter.widget.SettingItemView;

/**
 * Click on a settings row's checkbox: hands the row and the clicked view to the row's switch
 * listener, when one is set.
 */
public class SwitchClickListener implements View.OnClickListener {
    public final SettingItemView itemView;

    public SwitchClickListener(SettingItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        SettingItemView.OnSwitchClickListener listener = itemView.switchClickListener;
        if (listener != null) {
            listener.onSwitchClick(itemView, v);
        }
    }
}
