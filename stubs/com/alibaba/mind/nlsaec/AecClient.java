// Stand-in for the Alibaba speech SDK's echo canceller (com.alibaba.mind.nlsaec): a client
// holding the native echo-cancellation session; here no native session exists.
package com.alibaba.mind.nlsaec;

public class AecClient {

    /** Frees the echo-cancellation session; with no native session there is nothing to free. */
    public void release() {
    }
}
