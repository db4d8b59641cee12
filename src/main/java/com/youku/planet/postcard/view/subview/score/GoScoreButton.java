/*
 * Wraps one centred, single-line TextView in a FrameLayout and ties the container's visibility to
 * whether that text is empty. All constructors chain to the three-argument one, which builds and
 * adds the child. After that, setText is the one path that both changes the label and shows or
 * hides the whole button.
 */
package com.youku.planet.postcard.view.subview.score;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.display.util.CornerUtils;

public class GoScoreButton extends FrameLayout {

    public TextView textView;

    public GoScoreButton(@NonNull Context context) {
        this(context, null);
    }

    public GoScoreButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoScoreButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(getContext());
        // The label fills the parent's height so Gravity.CENTER centres it vertically, while its
        // width follows the text.
        LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = CornerUtils.toPx(8);
        // The same CornerUtils.toPx(8) inset goes on the left and the right; top and bottom stay
        // zero.
        layoutParams.setMargins(padding,0, padding,0);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();

        this.addView(textView,layoutParams);

        // 默认不显示
        if (TextUtils.isEmpty(textView.getText())) {
            setVisibility(View.INVISIBLE);
        }
    }

    public void setBorderWidth(int width) {
    }

    public final void setText(CharSequence text) {
        textView.setText(text);
        // INVISIBLE rather than GONE keeps the button's space reserved, so nearby views do not
        // shift when the text is cleared; null counts as empty here.
        setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
    }
}
