// Stand-in for the Taobao image decoder (com.taobao.pexode): a decode that could not start.
package com.taobao.pexode.exception;

public class PexodeException extends Exception {
    public PexodeException(String message) {
        super(message);
    }
}
