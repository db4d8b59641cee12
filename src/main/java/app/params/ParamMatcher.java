/*
 * Parses a delimited key/value string and, for each key found in the mapping, appends the mapped
 * name and the non-empty value to a builder with ";" as the separator.
 */
package app.params;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;

import java.util.Iterator;
import java.util.Map;

public class ParamMatcher
{
  public static Boolean enabled = Boolean.FALSE;
  
  // Splits the input into key/value pairs and appends the mapped name with each non-empty matching value.
  public final boolean appendMatching(String paramString1, String paramString2, String paramString3, Map<String, String> paramMap, StringBuilder paramStringBuilder)
  {
    if (paramString1 != null)
    {
      // Both separators are regular expressions, since split is used. The limit of 2 keeps later
      // separators in the value: "a=b=c" split on "=" gives key "a" and value "b=c". Pieces
      // without a separator are skipped.
      String as[] = paramString1.split(paramString3);
      int i = as.length;
      for (int j = 0; j < i; j++)
      {
        String as1[] = as[j].split(paramString2, 2);
        if (as1.length == 2)
        {
          String s = as1[0];
          String s1 = as1[1];
          Iterator iterator = paramMap.entrySet().iterator();
          do
          {
            if (!iterator.hasNext())
              break;
            Map.Entry entry = (Map.Entry)iterator.next();
            String s2 = (String)entry.getKey();
            String s3 = (String)entry.getValue();
            // The whole map is scanned for every pair, so a key that repeats in the input is
            // appended once for each time it appears.
            if (s2.equals(s))
            {
              boolean flag = TextUtils.isEmpty(s1);
              if (!flag)
                MiscUtils.appendWithSeparator(paramStringBuilder, s3, s1, ";");
            }
          } while (true);
        }
      }
    }
    // Returns true in every case, including null input.
    return true;
  }
}
