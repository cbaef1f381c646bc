/*
 * Declares one query reporting whether an implementer is currently enabled.
 */
package app.translate.dialog2;

public interface Togglable {
    boolean isEnabled();
}
