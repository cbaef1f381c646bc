/*
 * Holds serialization settings: serialization feature bits, generator and format feature values
 * with their masks, and a pretty printer. The fields are final, so withBase, withFeatures and
 * withFeature return a copy or this rather than changing an instance. configureGenerator applies
 * the settings to a JsonGenerator before output is written.
 */
package app.metadata;

import java.io.Serializable;

public final class SerializerConfig extends  config.MapperConfigBase implements Serializable
{
    protected final int _generatorFeatures;

    protected final int _generatorFeatureMask;

    protected final core.PrettyPrinter serializer;

    /**
     * Shared by every config made through the public constructor; getRootSerializer decides
     * whether callers get it or a new instance.
     */
    protected static final core.PrettyPrinter DEFAULT_SERIALIZER = new text.DefaultPrettyPrinter();

    protected final int _formatFeatures;

    protected final int _formatFeatureMask;

    public SerializerConfig(config.BaseSettings base, mixin.MixinResolver mixins, com.fasterxml.jackson.databind.introspect.b0_2 rootNames, util.TypeFactory typeFactory, config.ConfigOverrides nop)
    {
        super(base, mixins, rootNames, typeFactory, nop);
        // Starts from the default-enabled SerializationFeature values, combined into one bitmask.
        _serializationFeatures = config.MapperConfig.collectFeatureDefaults(SerializationFeature.class);
        serializer = DEFAULT_SERIALIZER;
        // Zero masks mean configureGenerator overrides no generator or format features unless
        // plain BigDecimal output is on.
        _generatorFeatures = 0;
        _generatorFeatureMask = 0;
        _formatFeatures = 0;
        _formatFeatureMask = 0;
    }

    private SerializerConfig(app.metadata.SerializerConfig src, int mapperFeatures, int serFeatures, int generatorFeatures, int generatorFeatureMask, int formatFeatures, int formatFeatureMask)
    {
        super(src, mapperFeatures);
        _serializationFeatures = serFeatures;
        serializer = src.serializer;

        _generatorFeatures = generatorFeatures;
        _generatorFeatureMask = generatorFeatureMask;

        _formatFeatures = formatFeatures;
        _formatFeatureMask = formatFeatureMask;
    }

    private SerializerConfig(app.metadata.SerializerConfig src, config.BaseSettings base)
    {
        super(src, base);
        _serializationFeatures = src._serializationFeatures;
        serializer = src.serializer;
        _generatorFeatures = src._generatorFeatures;
        _generatorFeatureMask = src._generatorFeatureMask;
        _formatFeatures = src._formatFeatures;
        _formatFeatureMask = src._formatFeatureMask;
    }

    @Override
    protected final app.metadata.SerializerConfig withBase(config.BaseSettings newBase)
    {
        // The same settings object returns this instead of a copy.
        if (_base == newBase) {
            return this;
        }
        return new app.metadata.SerializerConfig(this, newBase);
    }

    @Override
    protected final app.metadata.SerializerConfig withFeatures(int mapperFeatures) {
        return new app.metadata.SerializerConfig(this, mapperFeatures, this._serializationFeatures, this._generatorFeatures, this._generatorFeatureMask, this._formatFeatures, this._formatFeatureMask);
    }

    public core.PrettyPrinter getRootSerializer()
    {
        // A printer that is Instantiatable yields a new instance on each call; any other printer
        // is returned as is.
        return serializer instanceof text.Instantiatable ? (core.PrettyPrinter) ((text.Instantiatable)serializer).createInstance() : serializer;
    }

    public com.fasterxml.jackson.databind.ser.k_2 getFilterProvider()
    {
        // No filter provider is ever configured here.
        return null;
    }

    public void configureGenerator(core.JsonGenerator g) {
        if (SerializationFeature.INDENT_OUTPUT.enabledIn(_serializationFeatures)) {
            // A pretty printer already set on the generator is kept.
            if (g.getPrettyPrinter() == null) {
                core.PrettyPrinter pp = getRootSerializer();
                if (pp != null) {
                    g.setPrettyPrinter(pp);
                }
            }
        }
        int stdMask = _generatorFeatureMask;
        boolean useBigDec = SerializationFeature.WRITE_BIGDECIMAL_AS_PLAIN.enabledIn(_serializationFeatures);
        // E.g. with both generator values at zero and WRITE_BIGDECIMAL_AS_PLAIN enabled, value and
        // mask both become that feature's bit, so only that feature is switched on and the others
        // are left alone.
        if ((stdMask != 0) || (useBigDec)) {
            int newFlags = _generatorFeatures;
            if (useBigDec) {
                int f = core.JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN.getMask();
                newFlags |= f;
                stdMask |= f;
            }
            g.overrideStdFeatures(newFlags, stdMask);
        }

        // Format features are overridden only when some mask bit is set.
        if (_formatFeatureMask != 0) {
            g.overrideFormatFeatures(_formatFeatures, _formatFeatureMask);
        }
    }

    public BeanDescription getSerializerFor(JavaType baseType) {
        return getClassIntrospector().forSerialization(this, baseType, this);
    }


    protected final int _serializationFeatures;

    public final boolean isEnabled(SerializationFeature f) {
        // True when the feature's bit is set in the combined mask.
        return (this._serializationFeatures & f.getMask()) != 0;
    }

    public SerializerConfig withFeature(SerializationFeature f) {
        int newSerFeatures = _serializationFeatures | f.getMask();
        // Returns this when the bit is already set, so enabling a feature twice allocates nothing.
        return newSerFeatures == _serializationFeatures ? this : new SerializerConfig(this, this._mapperFeatures, newSerFeatures, this._generatorFeatures, this._generatorFeatureMask, this._formatFeatures, this._formatFeatureMask);
    }
}
