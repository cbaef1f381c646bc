/*
 * Defines an input-mismatch exception that also keeps the value that could not be converted; the
 * factory method only calls the constructor with the same arguments.
 */
package json.exc;

import com.fasterxml.jackson.core.JsonParser;

public class InvalidFormatException extends MismatchedInputException {
  protected final Object value;

  public InvalidFormatException(JsonParser ctxt, String msg, Object value,
      Class<?> targetType) {
    super(ctxt, msg, targetType);
    this.value = value;
  }

  public static InvalidFormatException from(JsonParser ctxt, String msg,
      Object value, Class<?> targetType) {
    return new InvalidFormatException(ctxt, msg, value, targetType);
  }

}
