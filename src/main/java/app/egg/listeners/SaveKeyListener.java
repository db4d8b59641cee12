/*
 * Stores the key and value typed into the SpaceX dialog through ShortVideoDialog.putConfig and
 * refreshes its key list; an empty key only shows a toast and writes nothing.
 */
package app.egg.listeners;

import android.text.TextUtils;
import android.view.View;

import com.youku.arch.eastenegg.egg.ShortVideoDialog;
import com.youku.arch.eastenegg.egg.SpaceXEggDialog;
import com.youku.utils.ToastUtil;

public class SaveKeyListener implements View.OnClickListener {
    public final SpaceXEggDialog dialog;

    public SaveKeyListener(SpaceXEggDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String key = dialog.keyInput.getText().toString();
        String value = dialog.valueInput.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            // The value is not checked, so an empty value field is passed on as an empty string.
            ShortVideoDialog.putConfig(dialog.getContext(), dialog.preferenceName, key, value);
            dialog.refreshKeyList();
        } else {
            ToastUtil.showToast(dialog.getContext(), "Key is null!");
        }
    }
}
