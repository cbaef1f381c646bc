/*
 * An empty abstract class with no fields or methods of its own.
 */
package app.floatwindow;

public abstract class VisualBase {
}
