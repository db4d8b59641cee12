/*
 * Keeps a static, mutable list of stream codes, filled once when the class loads; these are
 * exactly the codes for which the adapter's binding always applies the VIP text style.
 */
package player.quality;

import java.util.ArrayList;

public class QualityCodes {

    public static ArrayList<Integer> codes;
    static {
        codes = new ArrayList<>();
        codes.add(57);
        codes.add(99);
        codes.add(6);
        codes.add(10);
        codes.add(11);
        codes.add(12);
        codes.add(14);
        codes.add(16);
        codes.add(20);
        codes.add(24);
        codes.add(26);
        codes.add(40);
        codes.add(44);
        codes.add(46);
        codes.add(50);
        codes.add(54);
        codes.add(56);
        codes.add(4);
    }
}
