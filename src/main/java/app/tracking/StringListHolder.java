/*
 * Holds one shared, mutable list of strings, created with room for four.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;

public class StringListHolder {
  public static List<String> pendingStrings = new ArrayList<>(4);
}
