package app.result;

/**
 * A result handed to a result callback together with the object it belongs to.
 */
public class ResultData2 {
}
