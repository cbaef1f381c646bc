/*
 * Holds a property name as a simple name plus an optional namespace, and compares names by both
 * parts. The construct factories return EMPTY for empty input and otherwise intern the simple name
 * through InternCache. The serialized form of the simple name is built on first request and then
 * cached on the instance.
 */
package app.metadata;

import java.io.Serializable;

public class PropertyName implements Serializable
{
    /**
     * NO_NAME is built from its own empty String object, so it is a separate instance from EMPTY.
     */
    public static final PropertyName NO_NAME = new PropertyName(new String(""), null);
    public static final PropertyName EMPTY = new PropertyName("", null);

    protected final String simpleName;

    protected final String namespace;

    protected core.SerializableString cachedSerializedName;

    public PropertyName(String simple, String ns)
    {
        simpleName = util.ClassUtil.nonNullString(simple);
        namespace = ns;
    }

    public PropertyName(String simple) {this(simple, null);}

    /**
     * Null or empty input returns the shared EMPTY instead of a new object.
     */
    public static PropertyName construct(String simple) { if ((simple == null) || (simple.length() == 0))
    {
        return EMPTY;
    }
        return new PropertyName(text.InternCache.instance.intern(simple), null);
    }

    public static PropertyName constructWithNamespace(String simple, String ns) { if (simple == null) {
        simple = "";
    }
        // Returns EMPTY only when both parts are empty; e.g. ("", "ns") still yields a new name
        // with that namespace.
        if ((ns == null) && (simple.length() == 0)) {
            return EMPTY;
        }
        return new PropertyName(text.InternCache.instance.intern(simple), ns);
    }

    public String getSimpleName()
    {
        return simpleName;
    }

    public boolean hasNamespace()
    {
        return namespace != null;
    }

    public boolean hasSimpleName()
    {
        return simpleName.length() > 0;
    }


    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() != getClass()) return false;
        PropertyName other = (PropertyName) o;

        if (simpleName == null)
        {
            if (other.simpleName != null) return false;
        } else if (!simpleName.equals(other.simpleName)) return false;

        if (namespace == null)
        {
            return other.namespace == null;
        }

        return namespace.equals(other.namespace);
    }

    public boolean matchesSimpleName(String name)
    {
        return simpleName.equals(name);
    }

    public PropertyName withInternedName()
    {
        if (simpleName.length() == 0) {
            return this;
        }
        String interned = text.InternCache.instance.intern(simpleName);
        // Identity check: if the name is already the interned instance, no copy is needed.
        if (interned == simpleName) {
            return this;
        }
        return new PropertyName(interned, namespace);
    }

    public boolean isEmptyName()
    {
        return (namespace == null) && (simpleName.isEmpty());
    }

    @Override
    public int hashCode() {
        if (namespace == null) return simpleName.hashCode();
        // Uses the same two fields as equals, so equal names hash alike.
        return namespace.hashCode() ^ simpleName.hashCode();
    }

    public core.SerializableString getOrCreateSerializedName(config.MapperConfig ctxt) {
        core.SerializableString n = cachedSerializedName;
        if (n == null) {
            // Compiled by the given config when one is passed, else wrapped plainly; once cached,
            // later calls return it whatever config they pass.
            cachedSerializedName = (n = ctxt == null ? new util.serial.SerializedString(simpleName) : ctxt.compileString(simpleName));
        }
        return n;
    }

    public PropertyName withSimpleName(String simple)
    {
        if (simple == null) simple = "";
        // Null counts as empty, and an unchanged name returns this.
        if (simple.equals(simpleName)) return this;
        return new PropertyName(simple, namespace);
    }

    @Override
    public String toString() {
        // E.g. namespace "ns" and name "id" print as "{ns}id".
        return this.namespace == null ? this.simpleName : "{" + this.namespace + "}" + this.simpleName;
    }
}
