/*
 * Wraps the optional AppMonitor SDK. A static initializer checks once whether the SDK class can be
 * loaded, and register and commit do nothing when it cannot. register declares a point's measure
 * and dimension names, optionally widening each measure's accepted range. commit sends one record
 * built from a dimension map and a measure map, logging any over-long dimension values first. The
 * shared instance is created in SingletonHolder.
 */
package app.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.youku.media.arch.instruments.utils.RemoteLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class AppMonitorReporter
{
  /**
   * Set only by the static initializer below; both register and commit test it before any SDK
   * call.
   */
  public static boolean appMonitorAvailable;
  /** Whether the reporter's debug checks run. */
  public static volatile boolean enabled;

  /** The shared reporter (the same as SingletonHolder.INSTANCE). */
  public static class Holder {
    public static final AppMonitorReporter INSTANCE = SingletonHolder.INSTANCE;
  }
  
  // The AppMonitor SDK is optional at runtime; only report when it is on the classpath.
  static
  {
    try
    {
      Class.forName("com.alibaba.mtl.appmonitor.AppMonitor");
      appMonitorAvailable = true;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      appMonitorAvailable = false;
    }
  }
  
  /**
   * The options argument is ignored, and SingletonHolder passes null.
   */
  public AppMonitorReporter(Options paramOptions)
  {
  }
  
  /**
   * When true, register builds Measure objects ranging from -1 to Double.MAX_VALUE instead of
   * passing the names straight to MeasureSet.create.
   */
  public boolean measureRanges = false;
  
  public void commit(String paramString1, String paramString2, Map<String, String> paramMap, Map<String, Double> paramMap1)
  {
    if (appMonitorAvailable)
    {
      DimensionValueSet dimensionvalueset = DimensionValueSet.create();
      // The dimension map is handed over unchanged; the length check further down only logs and
      // never trims values.
      dimensionvalueset.setMap(paramMap);
      MeasureValueSet measurevalueset = MeasureValueSet.create();
      // A null measure map throws here, since size() is called before any check.
      if (paramMap1.size() > 0)
      {
        Iterator iterator = paramMap1.keySet().iterator();
        do
        {
          if (!iterator.hasNext())
            break;
          String s2 = (String)iterator.next();
          Double double1 = paramMap1.get(s2);
          // Null measures and values below -1 are dropped: -1.0 is kept, -1.5 is skipped.
          if ((double1 != null) && (double1.doubleValue() >= -1D))
            measurevalueset.setValue(s2, double1.doubleValue());
        }
        while (true);
      }
      // Only logs over-long dimension values; the commit still goes ahead.
      try
      {
        Iterator iterator1 = paramMap.entrySet().iterator();
        do
        {
          if (!iterator1.hasNext())
            break;
          Entry entry = (Entry)iterator1.next();
          String s = (String)entry.getKey();
          String s1 = (String)entry.getValue();
          // A value of 151 characters or more is logged with the point name (paramString2) and the
          // key, but not the value itself.
          if ((s1 != null) && (s1.length() > 150))
          {
            RemoteLogger.log("[KeyFlow][VPM]", (new StringBuilder("vpm error size>150")).append(paramString2).append(" key=").append(s).toString());
          }
        }
        while (true);
      }
      catch (Exception localException)
      {
        // An exception while scanning, such as from a null dimension map, is only printed, and the
        // commit on the next step still runs.
        localException.printStackTrace();
      }
      // The first two arguments pass straight through as the SDK's identifiers for the record.
      AppMonitor.Stat.commit(paramString1, paramString2, dimensionvalueset, measurevalueset);
    }
  }
  
  public static class SingletonHolder
  {
    /**
     * Built when SingletonHolder is first loaded, with null options.
     */
    public static final AppMonitorReporter INSTANCE = new AppMonitorReporter(null);
  }
  
  public void register(String paramString1, String paramString2, Set<String> paramSet, Set<String> paramSet1)
  {
    if (appMonitorAvailable)
    {
      if (measureRanges)
      {
        // Widen each measure's accepted range so that -1 and large values are kept.
        MeasureSet measureset = MeasureSet.create();
        // A null or empty measure set leaves the MeasureSet empty, and registration still goes
        // ahead.
        if ((paramSet != null) && (paramSet.size() > 0))
          for (final Iterator measureit = paramSet.iterator(); measureit.hasNext();)
          {
            String name = (String) measureit.next();
            Measure measure = new Measure(name);
            measure.setRange(-1.0D, Double.MAX_VALUE);
            measureset.addMeasure(measure);
          }
        AppMonitor.register(paramString1, paramString2, measureset, DimensionSet.create(paramSet1));
      } else
      {
        AppMonitor.register(paramString1, paramString2, MeasureSet.create(paramSet), DimensionSet.create(paramSet1));
      }
    }
  }
}
