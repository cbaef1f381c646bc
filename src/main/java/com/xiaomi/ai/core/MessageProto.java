package com.xiaomi.ai.core;

import java.nio.ByteBuffer;

public final class MessageProto {
    private MessageProto() {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public enum PacketType
            implements com.google.protobuf.Internal.EnumLite {
        AUDIO_DATA(1),
        TEXT_DATA(2),
        ;

        public static final int AUDIO_DATA_VALUE = 1;
        public static final int TEXT_DATA_VALUE = 2;

        private final int value;

        PacketType(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static PacketType valueOf(int value) {
            return forNumber(value);
        }

        public static PacketType forNumber(int value) {
            switch (value) {
                case 1:
                    return AUDIO_DATA;
                case 2:
                    return TEXT_DATA;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<PacketType>
                internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                PacketType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<PacketType>() {
                    public PacketType findValueByNumber(int number) {
                        return PacketType.forNumber(number);
                    }
                };

        public final int getNumber() {
            return value;
        }

        public static com.google.protobuf.Internal.EnumVerifier
                internalGetVerifier() {
            return PacketTypeVerifier.INSTANCE;
        }

        private static final class PacketTypeVerifier
                implements com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new PacketTypeVerifier();

            public boolean isInRange(int number) {
                return PacketType.forNumber(number) != null;
            }
        }
    }

    public static final class Packet extends
            com.google.protobuf.GeneratedMessageLite<
                    Packet, Packet.Builder> implements PacketOrBuilder {
        private static final Packet DEFAULT_INSTANCE;
        public static final int PACKET_TYPE_FIELD_NUMBER = 1;
        public static final int PAYLOAD_FIELD_NUMBER = 2;
        private static volatile com.google.protobuf.Parser<Packet> ONE_PARSER;
        private int bitField0_;
        private int packetType_ = 1;
        private com.google.protobuf.ByteString payload_;

        static {
            Packet packet = new Packet();
            DEFAULT_INSTANCE = packet;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    Packet.class, packet);
        }

        private Packet() {
            payload_ = com.google.protobuf.ByteString.EMPTY;
        }

        public static Packet parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data
            );
        }

        public static Packet parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry
            );
        }

        public static Packet parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data
            );
        }

        public static Packet parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry
            );
        }

        public static Packet parseFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input
            );
        }

        public static Packet parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry
            );
        }

        public static Packet parseDelimitedFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Packet parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input,
                    extensionRegistry);
        }

        public static Packet parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input
            );
        }

        public static Packet parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry
            );
        }

        public static Packet parseFrom(ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data
            );
        }

        public static Packet parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry
            );
        }

        public static Builder newBuilder() {
            return (Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Packet prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Packet getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<Packet> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Packet();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "packetType_",
                            PacketType.internalGetVerifier(),
                            "payload_",
                    };
                    String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000" +
                                    "\u0000\u0000\u0001\u100c\u0000\u0002\u100a" +
                                    "\u0001";
                    return com.google.protobuf.GeneratedMessageLite.newMessageInfo(
                            DEFAULT_INSTANCE, info, objects
                    );
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    com.google.protobuf.Parser<Packet> parser = ONE_PARSER;
                    if (parser == null) {
                        synchronized (Packet.class) {
                            parser = ONE_PARSER;
                            if (parser == null) {
                                parser =
                                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                                ONE_PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean hasPacketType() {
            return (bitField0_ & 0x00000001) != 0;
        }

        @Override
        public PacketType getPacketType() {
            PacketType result = PacketType.forNumber(packetType_);
            return result == null ? PacketType.AUDIO_DATA : result;
        }

        private void setPacketType(PacketType value) {
            packetType_ = value.getNumber();
            bitField0_ |= 0x00000001;
        }

        private void clearPacketType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            packetType_ = 1;
        }

        @Override
        public boolean hasPayload() {
            return (bitField0_ & 0x00000002) != 0;
        }

        @Override
        public com.google.protobuf.ByteString getPayload() {
            return payload_;
        }

        private void setPayload(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            payload_ = value;
        }

        private void clearPayload() {
            bitField0_ = (bitField0_ & ~0x00000002);
            payload_ = getDefaultInstance().getPayload();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Packet, Builder>
                implements PacketOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasPacketType() {
                return instance.hasPacketType();
            }

            @Override
            public PacketType getPacketType() {
                return instance.getPacketType();
            }

            public Builder setPacketType(PacketType value) {
                copyOnWrite();
                instance.setPacketType(value);
                return this;
            }

            public Builder clearPacketType() {
                copyOnWrite();
                instance.clearPacketType();
                return this;
            }

            @Override
            public boolean hasPayload() {
                return instance.hasPayload();
            }

            @Override
            public com.google.protobuf.ByteString getPayload() {
                return instance.getPayload();
            }

            public Builder setPayload(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setPayload(value);
                return this;
            }

            public Builder clearPayload() {
                copyOnWrite();
                instance.clearPayload();
                return this;
            }

        }
    }

    public interface PacketOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
        boolean hasPacketType();

        PacketType getPacketType();

        boolean hasPayload();

        com.google.protobuf.ByteString getPayload();
    }
}
