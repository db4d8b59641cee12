/*
 * Reads a debug system property to choose an error code to simulate and whether it should fire
 * before playback starts or while playing. The property is a comma list: one part means BEFORE and
 * two parts mean PLAYING, with the code taken from the first part in both cases.
 */
package com.youku.playerservice.axp.utils;

import android.text.TextUtils;

import app.player.util3.PlayerUtils;

public class MockError {

    public enum State {
        BEFORE,
        PLAYING
    }

    public State playState = State.BEFORE;
    /**
     * Stays 0 when the property is absent, has a part count other than one or two, or its code is
     * not plain digits.
     */
    public int errorCode = 0;

    public MockError(){
        try {
            String property = PlayerUtils.getSystemProperty("debug.axplayer.error.code", null);
            if (!TextUtils.isEmpty(property)) {
                String[] codeSplit = property.split(",");
                String code = null;
                // For example, "3001,1" gives PLAYING with 3001, "3001" gives BEFORE with 3001,
                // and "1,2,3" leaves code null, so errorCode stays 0.
                if (codeSplit.length == 2) {
                    playState = State.PLAYING;
                    code = codeSplit[0];

                } else if (codeSplit.length == 1) {
                    playState = State.BEFORE;
                    code = codeSplit[0];

                }
                // isDigitsOnly rejects a sign, so a negative code is ignored. A digit string too
                // long for an int makes parseInt throw, the catch below absorbs it, and errorCode
                // stays 0.
                if (!TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code)) {
                    this.errorCode = Integer.parseInt(code);
                }
            }

        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

}
