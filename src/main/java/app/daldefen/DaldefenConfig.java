/*
 * Holder whose public fields are set directly by callers; nothing shown reads them or checks them
 * for null before use.
 */
package app.daldefen;

import android.app.Application;

import app.daldefen.callback.ConfigCallback;
import app.arch.slimlady.check.CheckItem;
import app.arch.slimlady.check.DaldefenTracker;
import app.daldefen.monitor.DaldefenMonitor;
import app.daldefen.store.DaldefenDataStore;
import app.daldefen.upload.Uploader;

import java.util.List;

/**
 * Groups the daldefen components. The constructor ignores app and leaves every field null.
 */
public class DaldefenConfig {

  public DaldefenDataStore dataStore;
  /**
   * Check items are kept as a list, so their order and any duplicates are preserved.
   */
  public List<CheckItem> listeners;
  public DaldefenTracker tracker;
  public Uploader uploader;
  public ConfigCallback callback;
  public DaldefenMonitor monitor;

  public DaldefenConfig(Application app) {

  }

}
