/*
 * Keeps the map bounded to a size read from the config center, dropping the eldest entry on insert
 * once that size is exceeded.
 */
package com.youku.playerservice.axp.cache;

import app.config.ConfigCenter;
import app.player.util4.DebugLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class LimitedLinkedHashMap
  extends LinkedHashMap
{
  private int MAX_NUM;
  
  public LimitedLinkedHashMap()
  {
    int i;
    try
    {
      // Reads the limit as a string with "500" as its default.
      i = Integer.parseInt(ConfigCenter.getInstance().getConfig("minset_config", "response_max_num", "500"));
    }
    catch (Exception localException)
    {
      boolean debug = DebugLog.DEBUG;
      // Any failure, such as a non-numeric value, falls back to the limit of 500.
      i = 500;
    }
    this.MAX_NUM = i;
  }
  
  // Evicts the eldest entry once the configured limit is exceeded
  public boolean removeEldestEntry(Map.Entry paramEntry)
  {
    return size() > this.MAX_NUM;
  }
}
