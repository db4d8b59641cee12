/*
 * Carries the error code that getResponseWithStatus writes when it returns no response.
 */
package player.ups.cache;

public class ResultStatus {
    public String errorCode;
}
