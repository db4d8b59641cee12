/*
 * Runs after a successful claim. It shows a success toast, marks the model as not clickable,
 * restyles the button from the updated model, and labels it with the model's changed button text,
 * or with a fixed "received" text when that is empty.
 */
package c.a.a.a.a.nulegalmini;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.vase.v2.petals.nulegalMiniitem.NULegalMiniItemPresenterNew;

import app.platform.service.api.ui.ToastUtil2;

public class MarkReceivedRunnable implements Runnable {
    public final NULegalMiniItemPresenterNew presenter;

    public MarkReceivedRunnable(NULegalMiniItemPresenterNew presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ToastUtil2.showToast("领取成功");
        // Must come before setButtonStyle, which reads isClickable and so styles the button as
        // disabled.
        presenter.mModel.setClickable("false");

        TextView buttonView = presenter.mView.setButtonStyle(presenter.mModel.getCardType(), presenter.mModel.isClickable());

        if (!TextUtils.isEmpty(presenter.mModel.getButtonTextChange())) {
            buttonView.setText(presenter.mModel.getButtonTextChange());
        } else {
            buttonView.setText("已领取");
        }
    }
}
