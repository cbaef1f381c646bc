/*
 * Declares an abstract base type that has no fields or methods.
 */
package com.miui.blur.sdk.backdrop;

public abstract class BackdropBase {
}
