package lib.log;

/**
 * Whether push (agoo) bind results are reported.
 */
public class Logger2 {
    public static boolean reportFlag = true;
}
