package com.xiaomi.ai.api.common;

/**
 * A header and a payload: the shape of every event, instruction and context on the wire.
 */
public class Message<H extends MessageHeader<H>, T> {
    private H header;

    private T payload;

    public Message() {
    }

    public Message(H header, T payload) {
        this.header = header;
        this.payload = payload;
    }

    public H getHeader() {
        return header;
    }

    public T getPayload() {
        return payload;
    }

    public void setHeader(H header) {
        this.header = header;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public String getNamespace() {
        return header.getNamespace();
    }

    public String getName() {
        return header.getName();
    }

    public String getFullName() {
        return header.getFullName();
    }

    @Override
    public String toString() {
        try {
            return APIUtils.toJsonString(this);
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            return getClass().getSimpleName() + "{" + header + "}";
        }
    }
}
