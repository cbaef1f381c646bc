package json.exc;

import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;

/**
 * Exception for `null` values that are not accepted for a property.
 */
public class InvalidNullException extends MismatchedInputException {

  /**
   * Name of property (if NOT-null) for which `null` value caused
   * problem.
   */
  protected final PropertyName propertyName;

  protected InvalidNullException(DeserializationContext ctxt, String msg, PropertyName propName) {
            // The exception is tied to the read context's parser, so ctxt must be non-null.
            super(ctxt.getParser(), msg);
    propertyName = propName;
  }

  public static InvalidNullException from(DeserializationContext ctxt, PropertyName propName, JavaType prop) {
    String msg = String.format("Invalid `null` value encountered for property %s", (propName == null ? "<UNKNOWN>" : com.fasterxml.jackson.databind.util.ClassUtil.name(propName)));
    InvalidNullException e = new InvalidNullException(ctxt, msg, propName);
    // withProperty reads the type's raw class, so it is only called for a non-null type.
    if (prop != null) {
      e.withProperty(prop);
    }
    return e;
  }
}
