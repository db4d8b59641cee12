package com.youku.player2.plugin.playerror.autoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The countdown line on the play-error overlay: "N 秒后播放 title". The auto-play controller sets
 * countdown and title and calls refreshView; a negative countdown shows nothing. In full screen
 * the longer wording is used.
 */
public class ErrorAutoPlayView extends TextView {
    public int countdown = -1;
    public String title = "";
    private boolean longText;

    public ErrorAutoPlayView(Context context) {
        super(context);
    }

    public ErrorAutoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorAutoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTime(int seconds) {
        countdown = seconds;
        refreshView();
    }

    public void setLongText(boolean longText) {
        this.longText = longText;
        refreshView();
    }

    public void refreshView() {
        if (countdown < 0) {
            setText("");
            return;
        }
        String name = title == null ? "" : title;
        setText(longText ? countdown + " 秒后自动播放下一个：" + name : countdown + " 秒后播放 " + name);
    }
}
