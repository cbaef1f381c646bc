/*
 * Declares an Error subclass that carries only a message.
 */
package core

public class ImplementationError public constructor(message: String) : Error(message)
