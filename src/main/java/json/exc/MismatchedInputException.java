package json.exc;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JavaType;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;

/**
 * Exception for input that does not match the expected target type.
 */
public class MismatchedInputException extends JsonMappingException {

  /**
   * Not final, so withProperty can replace it after construction.
   */
  protected Class<?> targetType;

  protected MismatchedInputException(JsonParser ctxt, String msg) {
    // The cast selects the JavaType overload; a bare null would be ambiguous among the Class,
    // JavaType and JsonLocation constructors.
    this(ctxt, msg, (JavaType) null);
  }

  protected MismatchedInputException(JsonParser ctxt, String msg, Class<?> cls) {
    super(ctxt, msg);
    targetType = cls;
  }

  /**
   * 
   * @param ctxt       JsonParser in use
   * @param msg        Exception message
   * @param propertyDef Type whose raw class becomes the target type
   */
  protected MismatchedInputException(JsonParser ctxt, String msg, JavaType propertyDef) {
    super(ctxt, msg);
    this.targetType = com.fasterxml.jackson.databind.util.ClassUtil.rawClass(propertyDef);
  }

  /**
   * 
   * @param p   JsonLocation in the input
   * @param msg Exception message
   */
  protected MismatchedInputException(JsonParser ctxt, String msg, JsonLocation p) {
    // This constructor leaves targetType null.
    super(ctxt, msg, p);
  }

  public static MismatchedInputException fromProperty(JsonParser ctxt, JavaType prop, String msg) {
    return new MismatchedInputException(ctxt, msg, prop);
  }

  public static MismatchedInputException fromClass(JsonParser ctxt, Class<?> targetClass, String msg) {
    return new MismatchedInputException(ctxt, msg, targetClass);
  }

  /**
   * Sets the target type to the raw class of the given type and returns this
   * exception.
   */
  public MismatchedInputException withProperty(JavaType prop) {
    // Reads the raw class directly, so prop must be non-null.
    targetType = prop.getRawClass();
    return this;
  }

}
