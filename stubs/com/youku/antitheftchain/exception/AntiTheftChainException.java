// Stand-in for the anti-theft-chain SDK (com.youku.antitheftchain): the error its ckey generator throws.
package com.youku.antitheftchain.exception;

public class AntiTheftChainException extends Exception {
    public AntiTheftChainException(String message) {
        super(message);
    }
}
