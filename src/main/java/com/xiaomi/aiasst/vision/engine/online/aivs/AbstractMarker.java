/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.xiaomi.aiasst.vision.engine.online.aivs;

public abstract class AbstractMarker {

}
