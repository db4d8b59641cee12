package com.youku.phone.mivefen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * Four password slots filled from a NumKeyborad: a typed digit shows as a dot in its slot.
 * Keyboard positions 0 to 8 are the digits 1 to 9, 10 is 0 and 11 deletes the last digit.
 */
public class PasswordView extends View {
    public static final int MAX_DIGITS = 4;

    public interface PasswordListener {
        /** All MAX_DIGITS digits are typed; the page checks or keeps them. */
        void onInputComplete(String password);
    }

    public NumKeyborad numKeyboard;
    public PasswordListener passwordListener;
    public final StringBuilder digits = new StringBuilder();
    public int digitCount;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordView(Context context) {
        super(context);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPasswordListener(PasswordListener listener) {
        passwordListener = listener;
    }

    public void setNumKeyborad(NumKeyborad keyboard) {
        numKeyboard = keyboard;
        if (keyboard == null) {
            return;
        }
        keyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 11) {
                    removeLastDigit();
                } else if (position == 10) {
                    addDigit('0');
                } else if (position >= 0 && position < 9) {
                    addDigit((char) ('1' + position));
                }
                invalidate();
            }
        });
        // Tapping the slots brings the keyboard back.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                numKeyboard.show();
            }
        });
    }

    public void addDigit(char digit) {
        if (digitCount < MAX_DIGITS) {
            digits.append(digit);
            digitCount = digits.length();
            if (digitCount == MAX_DIGITS && passwordListener != null) {
                passwordListener.onInputComplete(digits.toString());
            }
        }
    }

    public void removeLastDigit() {
        if (digitCount > 0) {
            digits.deleteCharAt(digitCount - 1);
            digitCount = digits.length();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int slotWidth = getWidth() / MAX_DIGITS;
        int height = getHeight();
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(0xFF999999);
        paint.setStrokeWidth(density);
        for (int i = 0; i < MAX_DIGITS; i++) {
            float left = i * slotWidth + 4 * density;
            float right = (i + 1) * slotWidth - 4 * density;
            canvas.drawLine(left, height - density, right, height - density, paint);
        }
        paint.setColor(0xFF333333);
        for (int i = 0; i < digitCount; i++) {
            canvas.drawCircle(i * slotWidth + slotWidth / 2f, height / 2f, 6 * density, paint);
        }
    }
}
