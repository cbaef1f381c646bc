/*
 * Pairs an app name with its package name; equality compares both.
 */
package com.xiaomi.aiasst.vision.engine.offline.improvementplan

internal data class AppInfoBean(val appName: String, val packageName: String)
