package json.exc;

import com.fasterxml.jackson.databind.introspect.r_2;

import app.metadata.BeanDescriptor;
import app.metadata.MappingException;
import app.metadata.ValueType;

import stream.Generator;
import stream.Parser;

/**
 * Carries the type involved and, when built from a bean description, that description and its
 * member as well.
 */
public class InvalidDefinitionException extends MappingException
{
    
    /**
     * Type given directly, or taken from the bean description.
     */
    protected final ValueType propertyDef;

    /**
     * Bean description, if one was given.
     */
    protected transient BeanDescriptor beanDesc;

    /**
     * Member passed along with the bean description, if any.
     */
    protected transient r_2 member;

    /**
     * Type-only constructors leave beanDesc and member null.
     */
    protected InvalidDefinitionException(Parser ctxt,
            String msg, ValueType prop)
    {
        super(ctxt, msg);
        propertyDef = prop;
        beanDesc = null;
        member = null;
    }

    /**
     * Generator counterpart of the constructor above; fields are set the same way.
     */
    protected InvalidDefinitionException(Generator jp,
            String msg, ValueType prop)
    {
        super(jp, msg);
        propertyDef = prop;
        beanDesc = null;
        member = null;
    }

    /**
     * A null bean gives a null propertyDef and beanDesc, but member is still kept as passed.
     */
    protected InvalidDefinitionException(Parser ctxt,
            String msg, BeanDescriptor bean, r_2 member)
    {
        super(ctxt, msg);
        propertyDef = (bean == null) ? null : bean.getType();
        beanDesc = bean;
        this.member = member;
    }

    protected InvalidDefinitionException(Generator jp,
            String msg, BeanDescriptor bean, r_2 member)
    {
        super(jp, msg);
        propertyDef = (bean == null) ? null : bean.getType();
        beanDesc = bean;
        this.member = member;
    }

    /**
     * Builds the exception for a generator from a bean description and member.
     *
     * @param jp  Generator in use
     * @param message Message describing problem
     * @param bean Bean description
     */
    public static InvalidDefinitionException fromGeneratorDescription(Generator jp,
            String message, BeanDescriptor bean, r_2 member) {
        // The four factories only choose a constructor; the Parser and Generator versions differ
        // solely in what is handed to the superclass.
        return new InvalidDefinitionException(jp, message, bean, member);
    }

    /**
     * Builds the exception for a generator from a type.
     *
     * @param jp  Generator in use
     * @param message Message describing problem
     * @param propDef Type involved
     */
    public static InvalidDefinitionException fromGeneratorProperty(Generator jp,
            String message, ValueType propDef) {
        return new InvalidDefinitionException(jp, message, propDef);
    }

    /**
     * Same as {@link #fromGeneratorDescription}, for a parser.
     */
    public static InvalidDefinitionException fromParserDescription(Parser ctxt,
            String message, BeanDescriptor bean, r_2 member) {
        return new InvalidDefinitionException(ctxt, message, bean, member);
    }

    /**
     * Same as {@link #fromGeneratorProperty}, for a parser.
     */
    public static InvalidDefinitionException fromParserProperty(Parser ctxt,
            String message, ValueType propDef) {
        return new InvalidDefinitionException(ctxt, message, propDef);
    }
}
