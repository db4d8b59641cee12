/*
 * Click listener that forwards a tap on a program button to the ButtonActionListener, together
 * with that button's ButtonDTO. When the listener is null, the click does nothing.
 */
package search.ui.adapters;

import android.view.View;

import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;

/**
 * @description search的按钮点击事件
 */
public class ButtonClickHandler implements View.OnClickListener {
    public final ButtonDTO button;
    public final ProgramButtonAdapter.ButtonActionListener listener;

    public ButtonClickHandler(ProgramButtonAdapter.ButtonViewHolder buttonViewHolder, ProgramButtonAdapter.ButtonActionListener listener, ButtonDTO button) {
        this.listener = listener;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onButtonClick(v, button);
        }
    }
}
