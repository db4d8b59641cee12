/*
 * Holds the SDK version number that is logged and sent to the provider.
 */
package app.update.impl;

public final class SdkVersion {
  public static final Integer version = 160015302;
}
