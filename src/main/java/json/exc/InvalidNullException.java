package json.exc;

import app.metadata.PropertyName;
import app.metadata.ReadContext;
import app.metadata.ValueType;

/**
 * Exception for `null` values that are not accepted for a property.
 */
public class InvalidNullException extends MismatchedInputException {

  /**
   * Name of property (if NOT-null) for which `null` value caused
   * problem.
   */
  protected final PropertyName propertyName;

  protected InvalidNullException(ReadContext ctxt, String msg, PropertyName propName) {
            // The exception is tied to the read context's parser, so ctxt must be non-null.
            super(ctxt.getParser(), msg);
    propertyName = propName;
  }

  public static InvalidNullException from(ReadContext ctxt, PropertyName propName, ValueType prop) {
    String msg = String.format("Invalid `null` value encountered for property %s", util.ClassHelper.nameOf(propName, "<UNKNOWN>"));
    InvalidNullException e = new InvalidNullException(ctxt, msg, propName);
    // withProperty reads the type's raw class, so it is only called for a non-null type.
    if (prop != null) {
      e.withProperty(prop);
    }
    return e;
  }
}
