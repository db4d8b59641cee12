package com.youku.onevoice.data;

/**
 * A recognizer result message as parsed from its JSON text: the recognized text is payload.result.
 */
public class ResultData {
    public Payload payload;

    public static class Payload {
        public String result;
    }
}
