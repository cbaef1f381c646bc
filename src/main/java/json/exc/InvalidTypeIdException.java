package json.exc;

import app.metadata.ValueType;

import stream.Parser;

/**
 * Exception that carries the type id and the type it was resolved against.
 */
public class InvalidTypeIdException extends MismatchedInputException {
  protected final ValueType property;

  protected final String typeId;

  /**
   * The target type comes from the two-argument superclass constructor, not from prop.
   */
  public InvalidTypeIdException(Parser ctxt, String msg,
      ValueType prop, String typeId) {
    super(ctxt, msg);
    this.property = prop;
    // Kept as given; nothing here rejects a null typeId.
    this.typeId = typeId;
  }

  public static InvalidTypeIdException from(Parser ctxt, String msg,
      ValueType prop, String typeId) {
    return new InvalidTypeIdException(ctxt, msg, prop, typeId);
  }
}
