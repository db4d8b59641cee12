/*
 * Keeps a remaining-characters counter in step with a text field, measured against a 75-character
 * limit. Each text change stores the new length on the presenter, resets its input state, updates
 * the counter text view on the presenter's view and stops the presenter's idle task. As a result,
 * typing suspends the idle behaviour.
 */
package app.elralor.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.youku.virtuallover.SpacePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class InputCounterWatcher implements TextWatcher {
    public final SpaceUiController page;

    public InputCounterWatcher(SpaceUiController spaceUiController) {
        this.page = spaceUiController;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SpacePresenter spacePresenter = this.page.presenter;
        if (spacePresenter != null) {
            // A null sequence counts as length 0, which leaves 75 remaining and hides the counter.
            int length = charSequence == null ? 0 : charSequence.length();
            Intrinsics.stringPlus("onEditStatusChanged() called with: currentCount = ", length);
            // Characters left before the 75-character limit
            int remaining = 75 - length;
            spacePresenter.pendingSendCount = length;
            spacePresenter.resetInputState();
            SpaceUiController spaceUiController = spacePresenter.view;
            // At or past the limit the counter shows 0 in red rather than a negative number; for
            // 80 characters, remaining is -5 but the text is "0".
            if (remaining <= 0) {
                TextView textView = spaceUiController.titleText;
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
                TextView textView2 = spaceUiController.titleText;
                if (textView2 != null) {
                    textView2.setText("0");
                }
                TextView textView3 = spaceUiController.titleText;
                if (textView3 != null) {
                    textView3.setTextColor(-65536);
                }
            } else if (remaining < 75) {
                TextView textView4 = spaceUiController.titleText;
                if (textView4 != null) {
                    textView4.setVisibility(View.VISIBLE);
                }
                TextView textView5 = spaceUiController.titleText;
                if (textView5 != null) {
                    textView5.setText(String.valueOf(remaining));
                }
                TextView textView6 = spaceUiController.titleText;
                if (textView6 != null) {
                    textView6.setTextColor(Color.parseColor("#80FFFFFF"));
                }
            } else {
                // An empty field (75 remaining) hides the counter with INVISIBLE, so its layout
                // space is kept.
                TextView textView7 = spaceUiController.titleText;
                if (textView7 != null) {
                    textView7.setVisibility(View.INVISIBLE);
                }
            }
            spacePresenter.stopIdleTask();
        }
    }
}
