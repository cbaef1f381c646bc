/*
 * Declares an empty abstract base type with no members.
 */
package app.floatwindow;

public abstract class EmptyBase {
}
