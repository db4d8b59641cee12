// Stand-in for Huawei Mobile Services' hex codec (shipped obfuscated): bytes to hex, in lower or
// upper case.
package c.r.c.q;

public class c_2 {
    public static String a(byte[] data, boolean upperCase) {
        String digits = upperCase ? "0123456789ABCDEF" : "0123456789abcdef";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(digits.charAt((b >> 4) & 0xf)).append(digits.charAt(b & 0xf));
        }
        return sb.toString();
    }
}
