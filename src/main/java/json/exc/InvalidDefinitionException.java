package json.exc;

import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JavaType;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

/**
 * Carries the type involved and, when built from a bean description, that description and its
 * member as well.
 */
public class InvalidDefinitionException extends JsonMappingException
{
    
    /**
     * Type given directly, or taken from the bean description.
     */
    protected final JavaType propertyDef;

    /**
     * Bean description, if one was given.
     */
    protected transient BeanDescription beanDesc;

    /**
     * Member passed along with the bean description, if any.
     */
    protected transient BeanPropertyDefinition member;

    /**
     * Type-only constructors leave beanDesc and member null.
     */
    protected InvalidDefinitionException(JsonParser ctxt,
            String msg, JavaType prop)
    {
        super(ctxt, msg);
        propertyDef = prop;
        beanDesc = null;
        member = null;
    }

    /**
     * JsonGenerator counterpart of the constructor above; fields are set the same way.
     */
    protected InvalidDefinitionException(JsonGenerator jp,
            String msg, JavaType prop)
    {
        super(jp, msg);
        propertyDef = prop;
        beanDesc = null;
        member = null;
    }

    /**
     * A null bean gives a null propertyDef and beanDesc, but member is still kept as passed.
     */
    protected InvalidDefinitionException(JsonParser ctxt,
            String msg, BeanDescription bean, BeanPropertyDefinition member)
    {
        super(ctxt, msg);
        propertyDef = (bean == null) ? null : bean.getType();
        beanDesc = bean;
        this.member = member;
    }

    protected InvalidDefinitionException(JsonGenerator jp,
            String msg, BeanDescription bean, BeanPropertyDefinition member)
    {
        super(jp, msg);
        propertyDef = (bean == null) ? null : bean.getType();
        beanDesc = bean;
        this.member = member;
    }

    /**
     * Builds the exception for a generator from a bean description and member.
     *
     * @param jp  JsonGenerator in use
     * @param message Message describing problem
     * @param bean Bean description
     */
    public static InvalidDefinitionException fromGeneratorDescription(JsonGenerator jp,
            String message, BeanDescription bean, BeanPropertyDefinition member) {
        // The four factories only choose a constructor; the JsonParser and JsonGenerator versions differ
        // solely in what is handed to the superclass.
        return new InvalidDefinitionException(jp, message, bean, member);
    }

    /**
     * Builds the exception for a generator from a type.
     *
     * @param jp  JsonGenerator in use
     * @param message Message describing problem
     * @param propDef Type involved
     */
    public static InvalidDefinitionException fromGeneratorProperty(JsonGenerator jp,
            String message, JavaType propDef) {
        return new InvalidDefinitionException(jp, message, propDef);
    }

    /**
     * Same as {@link #fromGeneratorDescription}, for a parser.
     */
    public static InvalidDefinitionException fromParserDescription(JsonParser ctxt,
            String message, BeanDescription bean, BeanPropertyDefinition member) {
        return new InvalidDefinitionException(ctxt, message, bean, member);
    }

    /**
     * Same as {@link #fromGeneratorProperty}, for a parser.
     */
    public static InvalidDefinitionException fromParserProperty(JsonParser ctxt,
            String message, JavaType propDef) {
        return new InvalidDefinitionException(ctxt, message, propDef);
    }
}
