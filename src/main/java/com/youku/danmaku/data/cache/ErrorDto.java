package com.youku.danmaku.data.cache;

import android.text.TextUtils;

/**
 * One kind of danmaku request failure: its code and message. Two are equal when both match, so a
 * list keeps each kind once; fastjson writes it as {"code":..,"msg":..}.
 */
public class ErrorDto {
    public int code;
    public String msg;

    public ErrorDto(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ErrorDto)) {
            return false;
        }
        ErrorDto other = (ErrorDto) o;
        return code == other.code && TextUtils.equals(msg, other.msg);
    }

    @Override
    public int hashCode() {
        return 31 * code + (msg == null ? 0 : msg.hashCode());
    }
}
