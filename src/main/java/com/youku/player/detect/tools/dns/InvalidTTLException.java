package com.youku.player.detect.tools.dns;

/** A DNS time-to-live outside 0..Integer.MAX_VALUE. */
public class InvalidTTLException extends IllegalArgumentException {

    public InvalidTTLException(long ttl) {
        super("Invalid DNS TTL: " + ttl);
    }
}
