/*
 * Carries per-property metadata as a value whose fields are fixed at construction; create and the
 * with methods hand out new or shared instances instead of changing an existing one. create
 * returns one of three shared instances when only the required flag is set, and the constructor
 * turns an empty default value into null. The accessor and the two Nulls settings are only added
 * afterwards, through withAccessor and withNulls.
 */
package app.metadata;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.Nulls;

/**
 * Holds a property's required flag, description, index and default value, plus an accessor and
 * value/content Nulls settings. The with methods return a new instance and leave this one unchanged.
 */
public class PropertyMetadata implements Serializable
{
    /**
     * Shared instances with no description, index, default, accessor or Nulls settings; they
     * differ only in the required flag.
     */
    public final static PropertyMetadata EMPTY;

    public final static PropertyMetadata TRUE_VALUE;

    public final static PropertyMetadata FALSE_VALUE;
    static {
        EMPTY = new PropertyMetadata(null, null, null, null, null, null, null);
        TRUE_VALUE = new PropertyMetadata(Boolean.TRUE, null, null, null, null, null, null);
        FALSE_VALUE = new PropertyMetadata(Boolean.FALSE, null, null, null, null, null, null);
    }

    protected final String description;

    protected final Integer index;

    protected final String defaultValue;

    protected final Boolean required;

    public static PropertyMetadata create(Boolean required, String description, Integer index, String defaultValue) {
        // E.g. create(true, null, null, null) returns TRUE_VALUE, while create(null, null, null,
        // "") builds a new instance, because the empty default is only normalised later in the
        // constructor.
        if ((description == null) && (index == null) && (defaultValue == null)) {
            if (required == null) {
                return EMPTY;
            }
            return required ? TRUE_VALUE : FALSE_VALUE;
        }
        return new PropertyMetadata(required, description, index, defaultValue, null, null, null);
    }

    protected PropertyMetadata(Boolean req, String desc, Integer index, String defaultValue, MemberAccessor acc, Nulls valueNulls, Nulls contentNulls) {
        this.required = req;
        this.description = desc;
        this.index = index;
        // An empty default value is stored as null, so "" and null end up the same.
        this.defaultValue = (defaultValue == null || defaultValue.isEmpty()) ? null : defaultValue;
        this.accessor = acc;
        this.valueNulls = valueNulls;
        this.contentNulls = contentNulls;
    }

    public Nulls getContentNulls() { return this.contentNulls; }

    public MemberAccessor getAccessor() { return this.accessor; }

    public Nulls getValueNulls() { return this.valueNulls; }

    public boolean isRequired()
    {
        // An unset required flag counts as false.
        return (this.required != null) && (this.required.booleanValue());
    }


    /**
     * Transient, so the accessor is dropped by Java serialization and is null after
     * deserialization. A non-null valueNulls or contentNulls is written too, so its class must be
     * serializable.
     */
    protected final transient MemberAccessor accessor;

    /**
     * Not final, but assigned only in the constructor.
     */
    protected Nulls valueNulls;

    protected Nulls contentNulls;

    public PropertyMetadata withDescription(String desc)
    {
        // Copies every other field and always builds a new instance, even when the description is
        // unchanged.
        return new PropertyMetadata(this.required, desc, this.index, this.defaultValue, this.accessor, this.valueNulls, this.contentNulls);
    }

    public PropertyMetadata withAccessor(MemberAccessor access) {
        return new PropertyMetadata(this.required, this.description, this.index, this.defaultValue, access, this.valueNulls, this.contentNulls);
    }

    /**
     * Replaces both settings at once; pass the current getter result to keep one of them.
     */
    public PropertyMetadata withNulls(Nulls valueNulls, Nulls contentNulls) {
        return new PropertyMetadata(this.required, this.description, this.index, this.defaultValue, this.accessor, valueNulls, contentNulls);
    }


    public static final class MemberAccessor
    {

        protected MemberAccessor(com.fasterxml.jackson.databind.introspect.AnnotatedMember m, boolean r)
        {
            this.member = m;
            this.required = r;
        }

        public static MemberAccessor forRequired(com.fasterxml.jackson.databind.introspect.AnnotatedMember m) {
            return new MemberAccessor(m, true);
        }

        public static MemberAccessor forOptional(com.fasterxml.jackson.databind.introspect.AnnotatedMember m) {
            return new MemberAccessor(m, false);
        }

        /**
         * Same as forOptional: the required flag is false.
         */
        public static MemberAccessor forHidden(com.fasterxml.jackson.databind.introspect.AnnotatedMember m) { return new MemberAccessor(m, false); }

        public final com.fasterxml.jackson.databind.introspect.AnnotatedMember member;
        public final boolean required;
    }
}
