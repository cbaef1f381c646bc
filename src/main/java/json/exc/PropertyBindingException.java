package json.exc;

import java.util.Collection;
import java.util.Iterator;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;

/**
 * Intermediate base class for exceptions that relate to binding properties.
 */
public abstract class PropertyBindingException extends MismatchedInputException {
  /**
   * Property identifiers that are known, listed in the message suffix.
   */
  protected final Collection<Object> knownPropertyIds;

  /**
   * Type that referring property (of name {@link #propertyName}) is part of.
   */
  protected final Class<?> referringClass;

  /**
   * Name of the property.
   */
  protected final String propertyName;

  /**
   * Cached message suffix listing the known property ids.
   */
  protected transient String description;

  protected PropertyBindingException(JsonParser ctxt, String msg, JsonLocation p, Class<?> referringClass,
      String propName, Collection<Object> propertyIds) {
    super(ctxt, msg, p);
    this.referringClass = referringClass;
    propertyName = propName;
    knownPropertyIds = propertyIds;
  }

  @Override
  public String getMessageSuffix() {
    // Built once and cached in description; a null id collection yields a null suffix on every
    // call.
    String desc = description;
    if ((desc == null) && (knownPropertyIds != null)) {
      StringBuilder sb = new StringBuilder(100);
      // An empty collection takes the else branch: " (0 known properties: ])".
      final int len = knownPropertyIds.size();

      // Example: ids a and b give ` (2 known properties: "a", "b"])`; a single id a gives ` (one
      // known property: "a"])`.
      if (len == 1) {
        sb.append(" (one known property: \"");
        sb.append(String.valueOf(knownPropertyIds.iterator().next()));
        sb.append('"');
      } else {
        sb.append(" (").append(len).append(" known properties: ");
        for (Iterator<Object> it = knownPropertyIds.iterator(); it.hasNext();) {
          sb.append('"');
          sb.append(String.valueOf(it.next()));
          sb.append('"');
          // Checked after each id, so the text can pass 1000 characters by one id plus the marker.
          if (sb.length() > 1000) { // way too long, chop out
            sb.append(" [truncated]");
            break;
          }
          if (it.hasNext()) {
            sb.append(", ");
          }
        }
      }
      sb.append("])");
      desc = sb.toString();
      description = desc;
    }
    return desc;
  }
}
