package json.exc;

import app.metadata.MappingException;
import app.metadata.ValueType;

import stream.Location;
import stream.Parser;

/**
 * Exception for input that does not match the expected target type.
 */
public class MismatchedInputException extends MappingException {

  /**
   * Not final, so withProperty can replace it after construction.
   */
  protected Class<?> targetType;

  protected MismatchedInputException(Parser ctxt, String msg) {
    // The cast selects the ValueType overload; a bare null would be ambiguous among the Class,
    // ValueType and Location constructors.
    this(ctxt, msg, (ValueType) null);
  }

  protected MismatchedInputException(Parser ctxt, String msg, Class<?> cls) {
    super(ctxt, msg);
    targetType = cls;
  }

  /**
   * 
   * @param ctxt       Parser in use
   * @param msg        Exception message
   * @param propertyDef Type whose raw class becomes the target type
   */
  protected MismatchedInputException(Parser ctxt, String msg, ValueType propertyDef) {
    super(ctxt, msg);
    this.targetType = util.ClassHelper.rawClass(propertyDef);
  }

  /**
   * 
   * @param p   Location in the input
   * @param msg Exception message
   */
  protected MismatchedInputException(Parser ctxt, String msg, Location p) {
    // This constructor leaves targetType null.
    super(ctxt, msg, p);
  }

  public static MismatchedInputException fromProperty(Parser ctxt, ValueType prop, String msg) {
    return new MismatchedInputException(ctxt, msg, prop);
  }

  public static MismatchedInputException fromClass(Parser ctxt, Class<?> targetClass, String msg) {
    return new MismatchedInputException(ctxt, msg, targetClass);
  }

  /**
   * Sets the target type to the raw class of the given type and returns this
   * exception.
   */
  public MismatchedInputException withProperty(ValueType prop) {
    // Reads the raw class directly, so prop must be non-null.
    targetType = prop.getRawClass();
    return this;
  }

}
