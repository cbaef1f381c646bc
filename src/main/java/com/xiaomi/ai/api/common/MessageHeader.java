package com.xiaomi.ai.api.common;

/**
 * Namespace and name shared by the headers of events, instructions and contexts.
 */
@SuppressWarnings("unchecked")
public class MessageHeader<T extends MessageHeader<T>> {
    private String namespace;

    private String name;

    public MessageHeader() {
    }

    public MessageHeader(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return namespace + "." + name;
    }

    public T setNamespace(String namespace) {
        this.namespace = namespace;
        return (T) this;
    }

    public T setName(String name) {
        this.name = name;
        return (T) this;
    }
}
