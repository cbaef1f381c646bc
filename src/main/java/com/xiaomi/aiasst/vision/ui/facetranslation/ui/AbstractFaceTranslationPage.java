/*
 * Declares an empty abstract type with no members, fields or behaviour of its own.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.ui;

public abstract class AbstractFaceTranslationPage {
}
