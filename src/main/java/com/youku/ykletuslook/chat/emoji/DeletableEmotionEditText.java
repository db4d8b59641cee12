/*
 * Extends the emoji edit text so that, while the view is enabled, the keyboard's input connection
 * is wrapped and a one-character backward delete reaches the view as a DEL key press instead of a
 * text deletion. A disabled view gets the unwrapped connection. setCursorTint colours the text
 * cursor and the selection handle, using the platform getters on Android 10 and later and
 * RoomUtils.setCursorColor on older versions.
 */
package com.youku.ykletuslook.chat.emoji;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import app.room.service.RoomUtils;

import com.youku.uikit.emoji.EmojiEditText;

public class DeletableEmotionEditText extends EmojiEditText {
    public DeletableEmotionEditText(Context context) {
        super(context);
    }

    public DeletableEmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeletableEmotionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The enabled state is read each time the keyboard asks for a connection, so a view
        // enabled later is wrapped on the next request.
        if (!isEnabled())
            return super.onCreateInputConnection(outAttrs);
        return new DeleteInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public void setCursorTint(int colors) {
        try {
            // getTextCursorDrawable and getTextSelectHandle exist only from API 29 (Q), so older
            // devices go through the helper instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getTextCursorDrawable().setTint(colors);
                getTextSelectHandle().setTint(colors);
            } else {
                RoomUtils.setCursorColor(this, colors);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public class DeleteInputConnection extends InputConnectionWrapper {
        public DeleteInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single-character backspace is delivered as DEL key down and up events
            if (beforeLength == 1 && afterLength == 0) {
                return super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            // Any other lengths, such as (2, 0) for a selection or (0, 1) for a forward delete, go
            // to the wrapped connection unchanged.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }
    }
}
