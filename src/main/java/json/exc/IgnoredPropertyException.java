package json.exc;

import java.util.Collection;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;

public class IgnoredPropertyException extends PropertyBindingException {
    public IgnoredPropertyException(JsonParser ctxt, String msg, JsonLocation p,
            Class<?> referringClass, String propName,
            Collection<Object> propertyIds) {
        super(ctxt, msg, p, referringClass, propName, propertyIds);
    }

    /**
     * Builds the exception for the given property of the given object or class.
     */
    public static IgnoredPropertyException from(JsonParser ctxt,
            Object fromObjectOrClass, String propertyName,
            Collection<Object> propertyIds)
    {
        // Accepts either a Class or an instance; for an instance its runtime class is used, so a
        // null object throws.
        Class<?> cls = (fromObjectOrClass instanceof Class<?>) ?
                ((Class<?>) fromObjectOrClass) : fromObjectOrClass.getClass();
        String msg = String.format("Ignored field \"%s\" (class %s) encountered; mapper configured not to allow this",
                propertyName, cls.getName());
        // JsonLocation is taken from the parser at the moment the exception is built.
        JsonLocation location = ctxt.currentLocation();
        IgnoredPropertyException e = new IgnoredPropertyException(ctxt, msg,
                location, cls, propertyName, propertyIds);
        // The path entry pairs the object or class with the property name, pointing at the ignored
        // field.
        e.prependPath(fromObjectOrClass, propertyName);
        return e;
    }
}
