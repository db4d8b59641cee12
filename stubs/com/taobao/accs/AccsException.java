// Stand-in for the Taobao push channel SDK (com.taobao.accs): a failure of the push channel.
package com.taobao.accs;

public class AccsException extends RuntimeException {
    public AccsException(String message) {
        super(message);
    }
}
