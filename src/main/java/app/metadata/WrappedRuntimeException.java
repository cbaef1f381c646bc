/*
 * Unchecked exception that carries a MappingException as its cause.
 */
package app.metadata;

public class WrappedRuntimeException extends RuntimeException
{
    public WrappedRuntimeException(MappingException e)
    {
        super(e);
    }
}
