package com.xiaomi.ai.android.utils;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class VisionUtils {

    private VisionUtils() {
    }

    /**
     * Camera an image was taken from.
     */
    public enum ImageSource
            implements Internal.EnumLite {
        /**
         * <code>CAMERA_FOV30 = 0;</code>
         */
        CAMERA_FOV30(0),
        /**
         * <code>CAMERA_FOV120 = 1;</code>
         */
        CAMERA_FOV120(1),
        /**
         * <code>CAMERA_BACK = 2;</code>
         */
        CAMERA_BACK(2),
        /**
         * <code>CAMERA_LEFT_REAR = 3;</code>
         */
        CAMERA_LEFT_REAR(3),
        /**
         * <code>CAMERA_RIGHT_REAR = 4;</code>
         */
        CAMERA_RIGHT_REAR(4),
        ;

        /**
         * <code>CAMERA_FOV30 = 0;</code>
         */
        public static final int CAMERA_FOV30_VALUE = 0;
        /**
         * <code>CAMERA_FOV120 = 1;</code>
         */
        public static final int CAMERA_FOV120_VALUE = 1;
        /**
         * <code>CAMERA_BACK = 2;</code>
         */
        public static final int CAMERA_BACK_VALUE = 2;
        /**
         * <code>CAMERA_LEFT_REAR = 3;</code>
         */
        public static final int CAMERA_LEFT_REAR_VALUE = 3;
        /**
         * <code>CAMERA_RIGHT_REAR = 4;</code>
         */
        public static final int CAMERA_RIGHT_REAR_VALUE = 4;


        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ImageSource valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static ImageSource forNumber(int value) {
            switch (value) {
                case 0:
                    return CAMERA_FOV30;
                case 1:
                    return CAMERA_FOV120;
                case 2:
                    return CAMERA_BACK;
                case 3:
                    return CAMERA_LEFT_REAR;
                case 4:
                    return CAMERA_RIGHT_REAR;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ImageSource>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                ImageSource> internalValueMap =
                new Internal.EnumLiteMap<ImageSource>() {
                    @Override
                    public ImageSource findValueByNumber(int number) {
                        return ImageSource.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
        internalGetVerifier() {
            return ImageSourceVerifier.INSTANCE;
        }

        private static final class ImageSourceVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new ImageSourceVerifier();

            @Override
            public boolean isInRange(int number) {
                return ImageSource.forNumber(number) != null;
            }
        }

        private final int value;

        private ImageSource(int value) {
            this.value = value;
        }
    }

    public interface ImageInfoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasWidth();

        int getWidth();

        boolean hasHeight();

        int getHeight();

        boolean hasFormat();

        String getFormat();

        ByteString
        getFormatBytes();

        boolean hasImageSource();

        ImageSource getImageSource();
    }

    public static final class ImageInfo extends
            GeneratedMessageLite<
                    ImageInfo, ImageInfo.Builder> implements
            ImageInfoOrBuilder {
        private ImageInfo() {
            format_ = "";
            imageSource_ = 0;
        }

        private int bitField0_;
        public static final int WIDTH_FIELD_NUMBER = 1;
        private int width_;

        @Override
        public boolean hasWidth() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public int getWidth() {
            return width_;
        }

        private void setWidth(int value) {
            bitField0_ |= 0x00000001;
            width_ = value;
        }

        private void clearWidth() {
            bitField0_ = (bitField0_ & ~0x00000001);
            width_ = 0;
        }

        public static final int HEIGHT_FIELD_NUMBER = 2;
        private int height_;

        @Override
        public boolean hasHeight() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public int getHeight() {
            return height_;
        }

        private void setHeight(int value) {
            bitField0_ |= 0x00000002;
            height_ = value;
        }

        private void clearHeight() {
            bitField0_ = (bitField0_ & ~0x00000002);
            height_ = 0;
        }

        public static final int FORMAT_FIELD_NUMBER = 3;
        private String format_;

        @Override
        public boolean hasFormat() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public String getFormat() {
            return format_;
        }

        @Override
        public ByteString
        getFormatBytes() {
            return ByteString.copyFromUtf8(format_);
        }

        private void setFormat(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            format_ = value;
        }

        private void clearFormat() {
            bitField0_ = (bitField0_ & ~0x00000004);
            format_ = getDefaultInstance().getFormat();
        }

        private void setFormatBytes(
                ByteString value) {
            format_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static final int IMAGE_SOURCE_FIELD_NUMBER = 4;
        private int imageSource_;

        @Override
        public boolean hasImageSource() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        /**
         * Unknown wire values fall back to {@link ImageSource#CAMERA_FOV30}.
         */
        @Override
        public ImageSource getImageSource() {
            ImageSource result = ImageSource.forNumber(imageSource_);
            return result == null ? ImageSource.CAMERA_FOV30 : result;
        }

        private void setImageSource(ImageSource value) {
            imageSource_ = value.getNumber();
            bitField0_ |= 0x00000008;
        }

        private void clearImageSource() {
            bitField0_ = (bitField0_ & ~0x00000008);
            imageSource_ = 0;
        }

        public static ImageInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ImageInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ImageInfo parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ImageInfo parseFrom(ByteString data,
                                          ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ImageInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ImageInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ImageInfo parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ImageInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ImageInfo parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ImageInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ImageInfo parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ImageInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ImageInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ImageInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "width_",
                            "height_",
                            "format_",
                            "imageSource_",
                            VisionUtils.ImageSource.internalGetVerifier(),
                    };
                    String info =
                            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1004\u0000" +
                                    "\u0002\u1004\u0001\u0003\u1008\u0002\u0004\u180c\u0003";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<ImageInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (ImageInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<ImageInfo>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ImageInfo, Builder> implements
                ImageInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public boolean hasWidth() {
                return instance.hasWidth();
            }

            @Override
            public int getWidth() {
                return instance.getWidth();
            }

            public ImageInfo.Builder setWidth(int value) {
                copyOnWrite();
                instance.setWidth(value);
                return this;
            }

            public ImageInfo.Builder clearWidth() {
                copyOnWrite();
                instance.clearWidth();
                return this;
            }

            @Override
            public boolean hasHeight() {
                return instance.hasHeight();
            }

            @Override
            public int getHeight() {
                return instance.getHeight();
            }

            public ImageInfo.Builder setHeight(int value) {
                copyOnWrite();
                instance.setHeight(value);
                return this;
            }

            public ImageInfo.Builder clearHeight() {
                copyOnWrite();
                instance.clearHeight();
                return this;
            }

            @Override
            public boolean hasFormat() {
                return instance.hasFormat();
            }

            @Override
            public String getFormat() {
                return instance.getFormat();
            }

            @Override
            public ByteString
            getFormatBytes() {
                return instance.getFormatBytes();
            }

            public ImageInfo.Builder setFormat(
                    String value) {
                copyOnWrite();
                instance.setFormat(value);
                return this;
            }

            public ImageInfo.Builder clearFormat() {
                copyOnWrite();
                instance.clearFormat();
                return this;
            }

            public ImageInfo.Builder setFormatBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFormatBytes(value);
                return this;
            }

            @Override
            public boolean hasImageSource() {
                return instance.hasImageSource();
            }

            @Override
            public ImageSource getImageSource() {
                return instance.getImageSource();
            }

            public ImageInfo.Builder setImageSource(ImageSource value) {
                copyOnWrite();
                instance.setImageSource(value);
                return this;
            }

            public ImageInfo.Builder clearImageSource() {
                copyOnWrite();
                instance.clearImageSource();
                return this;
            }
        }

        private static final ImageInfo DEFAULT_INSTANCE;

        static {
            ImageInfo defaultInstance = new ImageInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ImageInfo.class, defaultInstance);
        }

        public static ImageInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ImageInfo> PARSER;

        public static Parser<ImageInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface VisionProtoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasVisionType();

        String getVisionType();

        ByteString
        getVisionTypeBytes();

        boolean hasData();

        ByteString getData();

        boolean hasIndex();

        int getIndex();

        boolean hasFinish();

        boolean getFinish();

        boolean hasImageInfo();

        ImageInfo getImageInfo();
    }

    public static final class VisionProto extends
            GeneratedMessageLite<
                    VisionProto, VisionProto.Builder> implements
            VisionProtoOrBuilder {
        private VisionProto() {
            visionType_ = "";
            data_ = ByteString.EMPTY;
        }

        private int bitField0_;
        private byte memoizedIsInitialized = 2;
        public static final int VISION_TYPE_FIELD_NUMBER = 1;
        private String visionType_;

        @Override
        public boolean hasVisionType() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public String getVisionType() {
            return visionType_;
        }

        @Override
        public ByteString
        getVisionTypeBytes() {
            return ByteString.copyFromUtf8(visionType_);
        }

        private void setVisionType(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            visionType_ = value;
        }

        private void clearVisionType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            visionType_ = getDefaultInstance().getVisionType();
        }

        private void setVisionTypeBytes(
                ByteString value) {
            visionType_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int DATA_FIELD_NUMBER = 2;
        private ByteString data_;

        @Override
        public boolean hasData() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        @Override
        public ByteString getData() {
            return data_;
        }

        private void setData(ByteString value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            data_ = value;
        }

        private void clearData() {
            bitField0_ = (bitField0_ & ~0x00000002);
            data_ = getDefaultInstance().getData();
        }

        public static final int INDEX_FIELD_NUMBER = 3;
        private int index_;

        @Override
        public boolean hasIndex() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public int getIndex() {
            return index_;
        }

        private void setIndex(int value) {
            bitField0_ |= 0x00000004;
            index_ = value;
        }

        private void clearIndex() {
            bitField0_ = (bitField0_ & ~0x00000004);
            index_ = 0;
        }

        public static final int FINISH_FIELD_NUMBER = 4;
        private boolean finish_;

        @Override
        public boolean hasFinish() {
            return ((bitField0_ & 0x00000008) != 0);
        }

        @Override
        public boolean getFinish() {
            return finish_;
        }

        private void setFinish(boolean value) {
            bitField0_ |= 0x00000008;
            finish_ = value;
        }

        private void clearFinish() {
            bitField0_ = (bitField0_ & ~0x00000008);
            finish_ = false;
        }

        public static final int IMAGE_INFO_FIELD_NUMBER = 5;
        private ImageInfo imageInfo_;

        @Override
        public boolean hasImageInfo() {
            return ((bitField0_ & 0x00000010) != 0);
        }

        @Override
        public ImageInfo getImageInfo() {
            return imageInfo_ == null ? ImageInfo.getDefaultInstance() : imageInfo_;
        }

        private void setImageInfo(ImageInfo value) {
            value.getClass();
            imageInfo_ = value;
            bitField0_ |= 0x00000010;
        }

        private void mergeImageInfo(ImageInfo value) {
            value.getClass();
            if (imageInfo_ != null &&
                    imageInfo_ != ImageInfo.getDefaultInstance()) {
                imageInfo_ =
                        ImageInfo.newBuilder(imageInfo_).mergeFrom(value)
                                .buildPartial();
            } else {
                imageInfo_ = value;
            }
            bitField0_ |= 0x00000010;
        }

        private void clearImageInfo() {
            imageInfo_ = null;
            bitField0_ = (bitField0_ & ~0x00000010);
        }

        public static VisionProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static VisionProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VisionProto parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static VisionProto parseFrom(ByteString data,
                                            ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VisionProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static VisionProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static VisionProto parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static VisionProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static VisionProto parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static VisionProto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static VisionProto parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static VisionProto parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(VisionProto prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new VisionProto();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "visionType_",
                            "data_",
                            "index_",
                            "finish_",
                            "imageInfo_",
                    };
                    String info =
                            "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0004\u0001\u1508\u0000" +
                                    "\u0002\u150a\u0001\u0003\u1504\u0002\u0004\u1507\u0003\u0005\u1009\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<VisionProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (VisionProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new DefaultInstanceBasedParser<VisionProto>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        VisionProto, Builder> implements
                VisionProtoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public boolean hasVisionType() {
                return instance.hasVisionType();
            }

            @Override
            public String getVisionType() {
                return instance.getVisionType();
            }

            @Override
            public ByteString
            getVisionTypeBytes() {
                return instance.getVisionTypeBytes();
            }

            public VisionProto.Builder setVisionType(
                    String value) {
                copyOnWrite();
                instance.setVisionType(value);
                return this;
            }

            public VisionProto.Builder clearVisionType() {
                copyOnWrite();
                instance.clearVisionType();
                return this;
            }

            public VisionProto.Builder setVisionTypeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVisionTypeBytes(value);
                return this;
            }

            @Override
            public boolean hasData() {
                return instance.hasData();
            }

            @Override
            public ByteString getData() {
                return instance.getData();
            }

            public VisionProto.Builder setData(ByteString value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }

            public VisionProto.Builder clearData() {
                copyOnWrite();
                instance.clearData();
                return this;
            }

            @Override
            public boolean hasIndex() {
                return instance.hasIndex();
            }

            @Override
            public int getIndex() {
                return instance.getIndex();
            }

            public VisionProto.Builder setIndex(int value) {
                copyOnWrite();
                instance.setIndex(value);
                return this;
            }

            public VisionProto.Builder clearIndex() {
                copyOnWrite();
                instance.clearIndex();
                return this;
            }

            @Override
            public boolean hasFinish() {
                return instance.hasFinish();
            }

            @Override
            public boolean getFinish() {
                return instance.getFinish();
            }

            public VisionProto.Builder setFinish(boolean value) {
                copyOnWrite();
                instance.setFinish(value);
                return this;
            }

            public VisionProto.Builder clearFinish() {
                copyOnWrite();
                instance.clearFinish();
                return this;
            }

            @Override
            public boolean hasImageInfo() {
                return instance.hasImageInfo();
            }

            @Override
            public ImageInfo getImageInfo() {
                return instance.getImageInfo();
            }

            public VisionProto.Builder setImageInfo(ImageInfo value) {
                copyOnWrite();
                instance.setImageInfo(value);
                return this;
            }

            public VisionProto.Builder setImageInfo(
                    ImageInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setImageInfo(builderForValue.build());
                return this;
            }

            public VisionProto.Builder mergeImageInfo(ImageInfo value) {
                copyOnWrite();
                instance.mergeImageInfo(value);
                return this;
            }

            public VisionProto.Builder clearImageInfo() {
                copyOnWrite();
                instance.clearImageInfo();
                return this;
            }
        }

        private static final VisionProto DEFAULT_INSTANCE;

        static {
            VisionProto defaultInstance = new VisionProto();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    VisionProto.class, defaultInstance);
        }

        public static VisionProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<VisionProto> PARSER;

        public static Parser<VisionProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
