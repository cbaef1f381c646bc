package app.util;

/**
 * This class has no members.
 */
public abstract class Placeholder {
}
