/*
 * Parses a string into a HashMap by splitting entries on the text "-1" and each entry's key from
 * its value on "-2"; non-string input gives null.
 */
package app.template.operator;

import android.text.TextUtils;

import java.util.HashMap;

public class ParseMapOperator implements Operator2 {
    @Override
    public Object apply(Object in) {
        if (in instanceof String) {
            String content = (String) in;
            String[] strings = content.split("-1");
            HashMap<String, String> errorMap = new HashMap<>();
            for (String temp : strings) {
                if(!TextUtils.isEmpty(temp)){
                    String[] temp2 = temp.split("-2");
                    // Entries without "-2" are dropped, and text after a second "-2" is lost; e.g.
                    // "a-2x-1b-2y" gives {a=x, b=y}.
                    if (temp2.length >= 2) {
                        errorMap.put(temp2[0], temp2[1]);
                    }
                }
            }
            return errorMap;
        }
        return null;
    }
}
