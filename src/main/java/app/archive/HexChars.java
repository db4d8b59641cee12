package app.archive;

/**
 * Hex digits for writing digests as text.
 */
public class HexChars {
    public static final char[] digits = "0123456789ABCDEF".toCharArray();
}
