/*
 * Public-field data holder with no methods; unassigned strings stay null, timestamp 0.
 */
package com.xiaomi.ai.android.helper;

public class InformationInfo {
  public String hypInfo;
  public String versionInfo;
  public String wenshengAudioUrl;
  public String requestId;
  public long timestamp;
  public String deviceID;
}
