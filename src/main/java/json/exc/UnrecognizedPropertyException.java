package json.exc;

import java.util.Collection;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;

/**
 * Sub-class of {@link PropertyBindingException} used to indicate cases where
 * a field is not recognized and not marked as ignorable.
 *
 * @see IgnoredPropertyException
 */
public class UnrecognizedPropertyException extends PropertyBindingException
{
    public UnrecognizedPropertyException(JsonParser ctxt,
            String msg, JsonLocation p, Class<?> referringClass, String propName,
            Collection<Object> propertyIds)
    {
        super(ctxt, msg, p, referringClass, propName, propertyIds);
    }

    /**
     * Builds the exception for the given property of the given object or class.
     */
    public static UnrecognizedPropertyException from(JsonParser ctxt,
            Object fromObjectOrClass, String propertyName,
            Collection<Object> propertyIds)
    {
        // Accepts either a Class or an instance; for an instance its runtime class is used, so a
        // null object throws.
        Class<?> cls = (fromObjectOrClass instanceof Class<?>) ?
                ((Class<?>) fromObjectOrClass) : fromObjectOrClass.getClass();
        String msg = String.format("Unrecognized field \"%s\" (class %s), not marked as ignorable",
                propertyName, cls.getName());
        // JsonLocation is taken from the parser at the moment the exception is built.
        UnrecognizedPropertyException e = new UnrecognizedPropertyException(ctxt, msg,
                ctxt.currentLocation(), cls, propertyName, propertyIds);
        // The path entry pairs the object or class with the property name, pointing at the
        // unrecognized field.
        e.prependPath(fromObjectOrClass, propertyName);
        return e;
    }
}
