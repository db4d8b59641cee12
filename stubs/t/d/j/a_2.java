// Stand-in for the gateway SDK's error-code helper (mtopsdk, obfuscated t.d.j): tells whether a
// call's ret code is the success code.
package t.d.j;

public class a_2 {
    public static final String SUCCESS = "SUCCESS";

    /** True when retCode is the gateway's success code. */
    public static boolean g(String retCode) {
        return SUCCESS.equals(retCode);
    }
}
