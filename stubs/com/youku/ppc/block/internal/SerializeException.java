// Stand-in for the block monitor SDK (com.youku.ppc.block): the error raised when a block's
// report cannot be serialized.
package com.youku.ppc.block.internal;

public class SerializeException extends RuntimeException {

    public SerializeException(String message) {
        super(message);
    }

    public SerializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
