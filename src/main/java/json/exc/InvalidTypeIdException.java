package json.exc;

import com.fasterxml.jackson.databind.JavaType;

import com.fasterxml.jackson.core.JsonParser;

/**
 * Exception that carries the type id and the type it was resolved against.
 */
public class InvalidTypeIdException extends MismatchedInputException {
  protected final JavaType property;

  protected final String typeId;

  /**
   * The target type comes from the two-argument superclass constructor, not from prop.
   */
  public InvalidTypeIdException(JsonParser ctxt, String msg,
      JavaType prop, String typeId) {
    super(ctxt, msg);
    this.property = prop;
    // Kept as given; nothing here rejects a null typeId.
    this.typeId = typeId;
  }

  public static InvalidTypeIdException from(JsonParser ctxt, String msg,
      JavaType prop, String typeId) {
    return new InvalidTypeIdException(ctxt, msg, prop, typeId);
  }
}
