/*
 * Holds one optional Album message as a protocol buffer request, with a nested Builder to assemble
 * it and a parser to read it from the wire format. Reading goes through PARSER into the stream
 * constructor, which collects field 1 and keeps every other field as an unknown field. Writing
 * goes through getSerializedSize and writeTo, which emit field 1 first and the unknown fields
 * after it. The Builder keeps its own album reference, buildPartial copies that into a new
 * message, and mergeRequest and mergeFrom fold other messages or streams into the builder. Size,
 * hash and initialization results are cached on the message after they are first computed.
 */
package com.google.photos.library.v1.proto;

import com.google.photos.types.proto.Album;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class CreateAlbumRequest extends GeneratedMessageV3 implements MessageOrBuilder {

    private static final long serialVersionUID = 0L;

    public static CreateAlbumRequest getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return com.google.photos.library.v1.proto.a_2.a;
    }

    /**
     * Returns a fresh, empty builder, because toBuilder on the default instance skips the merge
     * step.
     */
    public static CreateAlbumRequest.Builder newBuilder() {
        return defaultInstance.toBuilder();
    }

    /**
     * Used by Builder.buildPartial, which assigns the album after construction; the -1 marks
     * initialization as not yet checked.
     */
    private CreateAlbumRequest(GeneratedMessageV3.Builder builder) {
        super(builder);
        memoizedIsInitialized = (byte) -1;
    }

    private CreateAlbumRequest() {
        memoizedIsInitialized = (byte) -1;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other message type is passed to the base class comparison instead of being rejected
        // outright.
        if (!(obj instanceof CreateAlbumRequest)) {
            return super.equals(obj);
        }
        CreateAlbumRequest other = (CreateAlbumRequest) obj;

        // Presence is compared before content, so a request whose album is set to the default
        // Album is not equal to one with no album, even though getAlbum returns equal values for
        // both.
        if (hasAlbum() != other.hasAlbum()) {
            return false;
        }
        if (hasAlbum()) {
            if (!getAlbum()
                    .equals(other.getAlbum())) {
                return false;
            }
        }
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1, so -1 means not yet computed; caching works because the
        // message's fields do not change after construction.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (album != null) {
            // Counts the tag, the length prefix and the nested album bytes for field 1.
            size += CodedOutputStream.computeMessageSize(1, getAlbum());
        }

        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public int hashCode() {
        // A hash of 0 is read as not yet computed, so a message whose hash really is 0 recomputes
        // it on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Field 1 is mixed in only when it is present, matching the presence check in equals so
        // that equal messages get equal hashes.
        if (hasAlbum()) {
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getAlbum().hashCode();
        }

        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return com.google.photos.library.v1.proto.a_2.b
                .ensureFieldAccessorsInitialized(CreateAlbumRequest.class, CreateAlbumRequest.Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // The values 1 and 0 are cached results and any other value means not yet checked; this
        // method has nothing to validate, so the first call stores 1.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new CreateAlbumRequest();
    }

    @Override
    public CreateAlbumRequest.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected CreateAlbumRequest.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new CreateAlbumRequest.Builder(parent);
    }

    @Override
    public CreateAlbumRequest.Builder toBuilder() {
        // The default instance has no album and no unknown fields, so it needs no merge; any other
        // message is copied into a fresh builder through mergeRequest.
        return this == defaultInstance ? new CreateAlbumRequest.Builder() : new CreateAlbumRequest.Builder().mergeRequest(this);
    }

    @Override
    public void writeTo(CodedOutputStream output) {
        // Field order here matches getSerializedSize, field 1 first and then the unknown fields,
        // so the cached size stays accurate.
        try {
            if (album != null) {
                output.writeMessage(1, getAlbum());
            }
            unknownFields.writeTo(output);
        }
        catch (IOException e) {
            // CodedOutputStream declares IOException but this override does not, so sneakyThrow
            // rethrows the same exception unchecked instead of wrapping it.
            throw CreateAlbumRequest.Builder.sneakyThrow(e);
        }
    }

    /**
     * Parsing is handed to the stream constructor, which does no initialization check; only
     * Builder.build does that.
     */
    private static final Parser PARSER = new AbstractParser() {
        @Override
        public CreateAlbumRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new CreateAlbumRequest(input, extensionRegistry);
        }
    };

    private static final CreateAlbumRequest defaultInstance = new CreateAlbumRequest();

    private byte memoizedIsInitialized;

    /**
     * Null means no album was set, and getAlbum returns the default Album in its place.
     */
    private Album album;

    /**
     * Reads tags until readTag returns 0 at end of input or parseUnknownField returns false on an
     * end-group tag. Tag 10 is field 1 with wire type 2 (1 << 3 | 2), which is the
     * length-delimited album.
     */
    private CreateAlbumRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();

        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default:
                        // Fields other than album are kept in unknownFields, so they are written
                        // back out by writeTo.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    case 10:
                        // When field 1 appears more than once, the later album is merged into the
                        // earlier one instead of replacing it, following the protobuf rule for
                        // singular message fields.
                        Album.Builder subBuilder = null;
                        if (album != null) {
                            subBuilder = album.toBuilder();
                        }
                        album = (Album)input.readMessage(Album.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(album);
                            album = subBuilder.buildPartial();
                        }
                        break;
                }
            }
        }
        catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception so that mergeFrom can still
            // merge whatever was read.
            throw e.setUnfinishedMessage(this);
        }
        catch (IOException e) {
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        }
        finally {
            // Runs on failure as well, so the unfinished message attached to the exception has its
            // unknown fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Never returns null; use hasAlbum to tell an unset album from a default one.
     */
    public Album getAlbum() {
        return album == null ? Album.getDefaultInstance() : album;
    }

    @Override
    public CreateAlbumRequest getDefaultInstanceForType() {
        return defaultInstance;
    }

    public boolean hasAlbum() {
        return album != null;
    }

    public static final class Builder extends GeneratedMessageV3.Builder implements MessageOrBuilder {
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        @Override
        public CreateAlbumRequest.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (CreateAlbumRequest.Builder) super.addRepeatedField(field, value);
        }

        /**
         * Same as buildPartial plus the initialization check, which passes here because
         * isInitialized only ever stores 1.
         */
        @Override
        public CreateAlbumRequest build() {
            CreateAlbumRequest result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return com.google.photos.library.v1.proto.a_2.a;
        }

        @Override
        public CreateAlbumRequest buildPartial() {
            // Hands over the builder's album reference; when albumBuilder is set, it is built into
            // a new Album instead.
            CreateAlbumRequest result = new CreateAlbumRequest(this);
            if (this.albumBuilder == null) {
                result.album = this.album;
            } else {
                result.album = (Album)this.albumBuilder.build();
            }
            onBuilt();
            return result;
        }

        @Override
        public CreateAlbumRequest.Builder clone() {
            return (CreateAlbumRequest.Builder) super.clone();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return com.google.photos.library.v1.proto.a_2.b.ensureFieldAccessorsInitialized(CreateAlbumRequest.class, CreateAlbumRequest.Builder.class);
        }

        @Override
        public CreateAlbumRequest getDefaultInstanceForType() {
            return CreateAlbumRequest.getDefaultInstance();
        }

        /**
         * With no album yet, value is taken as given; otherwise value's set fields are merged over
         * the current album. For example, an album holding one field merged with a value holding
         * another ends up with both. onChanged notifies any parent builder.
         */
        public CreateAlbumRequest.Builder mergeAlbum(Album value) {
            if (this.albumBuilder == null) {
                if (this.album != null) {
                    this.album = Album.newBuilder(this.album).mergeFrom(value).buildPartial();
                } else {
                    this.album = value;
                }
                onChanged();
            } else {
                this.albumBuilder.mergeFrom(value);
            }

            return this;
        }

        public CreateAlbumRequest.Builder mergeRequest(CreateAlbumRequest other) {
            // Merging the default instance changes nothing, so it returns early and skips the
            // onChanged notification.
            if (other == CreateAlbumRequest.getDefaultInstance()) {
                return this;
            }
            if (other.hasAlbum()) {
                mergeAlbum(other.getAlbum());
            }

            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public CreateAlbumRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            CreateAlbumRequest parsedMessage = null;
            try {
                // On a parse error, the finally block still merges the partial message taken from
                // the exception, and then the underlying IOException is rethrown unchecked.
                parsedMessage = (CreateAlbumRequest)CreateAlbumRequest.PARSER.parsePartialFrom(input, extensionRegistry);
            }
            catch (InvalidProtocolBufferException e) {
                parsedMessage = (CreateAlbumRequest)e.getUnfinishedMessage();
                throw sneakyThrow(e.unwrapIOException());
            }
            finally {
                if (parsedMessage != null) {
                    mergeRequest(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public CreateAlbumRequest.Builder mergeFrom(Message other) {
            // A CreateAlbumRequest takes the typed merge path; other messages go through the base
            // class's descriptor-driven merge.
            if (other instanceof CreateAlbumRequest) {
                return mergeRequest((CreateAlbumRequest)other);
            }
            super.mergeFrom(other);
            return this;
        }

        @Override
        public final CreateAlbumRequest.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (CreateAlbumRequest.Builder)super.mergeUnknownFields(unknownFields);
        }

        @Override
        public CreateAlbumRequest.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (CreateAlbumRequest.Builder) super.setField(field, value);
        }

        @Override
        public final CreateAlbumRequest.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (CreateAlbumRequest.Builder)super.setUnknownFields(unknownFields);
        }

        private void maybeForceBuilderInitialization() {
            boolean unused = GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        // Rethrows a checked exception without declaring it in the method signature.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Holds the album while albumBuilder is null; buildPartial and mergeAlbum use albumBuilder
         * instead when it is set.
         */
        private Album album;

        private SingleFieldBuilderV3 albumBuilder;
    }
}
