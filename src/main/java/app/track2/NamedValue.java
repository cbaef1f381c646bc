/*
 * Shared contract for the tracking enums: getName returns the label that is reported.
 */
package app.track2;

public interface NamedValue {
  String getName();
}
