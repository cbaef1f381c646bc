/*
 * Declares an empty abstract base with no fields or methods.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.details;

public abstract class DetailsBase {
}
