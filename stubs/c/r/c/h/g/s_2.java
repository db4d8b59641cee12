// Stand-in for Huawei Mobile Services' call result (shipped obfuscated): the transaction it
// answers, its status code and its error code.
package c.r.c.h.g;

public class s_2 {
    public String transactionId;
    public int statusCode;
    public int errorCode;

    public String getTransactionId() {
        return transactionId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
