/*
 * Serves as a key for entries identified by timestamp, type, segment id and optional extra info.
 * equals, hashCode and compareTo all pick their fields from FeatureCheck on each call. When
 * isPrimaryMode or isSecondaryMode is true, a key's identity is segId plus otherInfo. Otherwise it
 * is timestamp, type and segId. The result of every comparison and hash therefore follows the mode
 * current at the moment of the call.
 */
package com.xiaomi.aiasst.vision.control.translation.module;

import android.text.TextUtils;

import app.device2.FeatureCheck;

public class CustomKey implements Comparable<CustomKey> {
    private long timestamp;
    private String type;
    private int segId;
    private String otherInfo;

    /**
     * Leaves otherInfo null; TextUtils.equals treats two nulls as equal, so in the mode branch
     * such a key matches another null-otherInfo key with the same segId.
     */
    public CustomKey(long timestamp, String type, int segId) {
        this.timestamp = timestamp;
        this.type = type;
        this.segId = segId;
        otherInfo = null;
    }

    public CustomKey(long timestamp, String type, int segId, String otherInfo) {
        this.timestamp = timestamp;
        this.type = type;
        this.segId = segId;
        this.otherInfo = otherInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomKey customKey = (CustomKey) o;
        // In these modes timestamp and type are ignored, so keys captured at different times are
        // equal when segId and otherInfo match.
        if (FeatureCheck.isPrimaryMode() || FeatureCheck.isSecondaryMode()) {
            return segId == customKey.segId && TextUtils.equals(otherInfo, customKey.otherInfo);
        }
        // type is dereferenced here, so this branch requires a non-null type.
        return timestamp == customKey.timestamp &&
                segId == customKey.segId &&
                type.equals(customKey.type);
    }

    @Override
    public int hashCode() {
        int result = 0;
        if (FeatureCheck.isPrimaryMode() || FeatureCheck.isSecondaryMode()) {
            result = Integer.hashCode(segId);
            // Like equals, this tolerates a null otherInfo from the three-argument constructor.
            result = 31 * result + (otherInfo == null ? 0 : otherInfo.hashCode());
        } else {
            result = Long.hashCode(timestamp);
            result = 31 * result + type.hashCode();
            result = 31 * result + Integer.hashCode(segId);
        }
        return result;
    }

    @Override
    public int compareTo(CustomKey other) {
        if (FeatureCheck.isPrimaryMode() || FeatureCheck.isSecondaryMode()) {
            if (this.segId == other.segId && TextUtils.equals(this.otherInfo, other.otherInfo)) {
                return 0;
            }
            // Keys that are not equal order by timestamp, then segId, then otherInfo, so two
            // different keys with the same timestamp never compare as 0.
            if (this.timestamp != other.timestamp) {
                return Long.compare(this.timestamp, other.timestamp);
            }
            if (this.segId != other.segId) {
                return Integer.compare(this.segId, other.segId);
            }
            // Both-null cannot reach here, because equal segId with both otherInfo null already
            // returned 0 above. A null otherInfo therefore sorts before any non-null one.
            if (this.otherInfo == null) {
                return -1;
            }
            if (other.otherInfo == null) {
                return 1;
            }
            return this.otherInfo.compareTo(other.otherInfo);
        }
        if (this.timestamp != other.timestamp) {
            return Long.compare(this.timestamp, other.timestamp);
        }
        // At equal timestamps a "voip-sys" key sorts first regardless of segId, e.g. (100,
        // "voip-sys", 5) before (100, "x", 1).
        if ("voip-sys".equals(type) && !"voip-sys".equals(other.type)) {
            return -1;
        } else if (!"voip-sys".equals(type) && "voip-sys".equals(other.type)) {
            return 1;
        }
        // Reached only when both or neither key is "voip-sys".
        return Integer.compare(this.segId, other.segId);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    @Override
    public String toString() {
        return "CustomKey{" +
                "timestamp=" + timestamp +
                ", type='" + type + '\'' +
                ", segId=" + segId +
                ", otherInfo='" + otherInfo + '\'' +
                '}';
    }
}
