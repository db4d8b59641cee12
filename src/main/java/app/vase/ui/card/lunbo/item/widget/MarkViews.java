package app.vase.ui.card.lunbo.item.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The corner mark of a carousel item: a text mark, or an image mark inflated from its stub on
 * first use.
 */
public class MarkViews {
    public final TextView markText;
    public final ViewStub markStub;
    public TUrlImageView markImage;

    public MarkViews(TextView markText, ViewStub markStub) {
        this.markText = markText;
        this.markStub = markStub;
    }

    /**
     * Shows the text mark on the background drawable and hides the image mark; no text hides the
     * text mark too. A background of -1 keeps the current one.
     */
    public void showText(String text, int backgroundResId) {
        if (markImage != null) {
            markImage.setVisibility(View.GONE);
        }
        if (markText == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            markText.setVisibility(View.GONE);
            return;
        }
        markText.setText(text);
        if (backgroundResId != -1) {
            markText.setBackgroundResource(backgroundResId);
        }
        markText.setVisibility(View.VISIBLE);
    }
}
