/*
 * Immutable protocol buffer message that carries a creation timestamp, two int64 fields (duration
 * and size in bytes) and a one-of slot holding either a Photo or a Video. Instances come from the
 * streaming constructor behind PARSER, or from Builder, whose buildPartial copies its fields into
 * a new instance. writeTo emits only the fields that differ from their defaults. The one-of is
 * stored as an untyped metadata_ object plus the field number in metadataCase_, and the accessors,
 * writer, equals and hashCode all branch on that number before casting. Serialized size and hash
 * code are cached after the first computation, since no shown method changes a built instance.
 */
package com.google.photos.types.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.Timestamp;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class MediaMetadata extends GeneratedMessageV3 implements MessageOrBuilder {
  private static final long serialVersionUID = 0L;

  /**
   * Used by Builder.buildPartial, which fills the private fields of the new instance directly
   * after this call.
   */
  private MediaMetadata(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Starts with the one-of empty (case 0) and the initialization check not yet computed (-1);
   * defaultInstance is built this way, so all of its fields hold their defaults.
   */
  private MediaMetadata() {
    metadataCase_ = 0;
    memoizedIsInitialized = -1;
  }

  /**
   * Reads tags until tag 0 or until parseUnknownField returns false. Each tag is the field number
   * shifted left three bits plus the wire type, so 10 is field 1 length-delimited, 16 and 24 are
   * fields 2 and 3 as varints, and 50 and 58 are fields 6 and 7 length-delimited.
   */
  private MediaMetadata(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any input is consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }

    // Tags not matched below are collected here so that writeTo can emit them again.
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
    boolean done = false;
    while (!done) {
      int tag = input.J();

      switch (tag) {
        case 0:
          done = true;
          break;
        case 10: {
          Timestamp.Builder subBuilder = null;
          // When creation_time appears more than once in the stream, the later copy is merged into
          // the earlier one instead of replacing it.
          if (creationTime_ != null) {
            subBuilder = creationTime_.toBuilder();
          }
          creationTime_ = input.readMessage(Timestamp.parser(), extensionRegistry);
          if (subBuilder != null) {
            subBuilder.mergeFrom(creationTime_);
            creationTime_ = subBuilder.buildPartial();
          }

          break;
        }
        case 16: {

          // A later occurrence of field 2 simply overwrites an earlier one; field 3 below behaves
          // the same way.
          duration_ = input.y();
          break;
        }
        case 24: {

          sizeBytes_ = input.y();
          break;
        }
        case 50: {
          Photo.Builder subBuilder = null;
          // A Photo is merged only with an existing Photo; if the one-of currently holds a Video,
          // the Photo replaces it and the case switches to 6.
          if (metadataCase_ == 6) {
            subBuilder = ((Photo) metadata_).toBuilder();
          }
          metadata_ =
              input.readMessage(Photo.parser(), extensionRegistry);
          if (subBuilder != null) {
            subBuilder.mergeFrom((Photo) metadata_);
            metadata_ = subBuilder.buildPartial();
          }
          metadataCase_ = 6;
          break;
        }
        case 58: {
          Video.Builder subBuilder = null;
          // Same merge-or-replace rule as the Photo branch, switching the case to 7.
          if (metadataCase_ == 7) {
            subBuilder = ((Video) metadata_).toBuilder();
          }
          metadata_ =
              input.readMessage(Video.parser(), extensionRegistry);
          if (subBuilder != null) {
            subBuilder.mergeFrom((Video) metadata_);
            metadata_ = subBuilder.buildPartial();
          }
          metadataCase_ = 7;
          break;
        }
        default: {
          // Unrecognized tags are preserved in unknownFields; a false result ends the loop.
          if (!parseUnknownField(
              input, unknownFields, extensionRegistry, tag)) {
            done = true;
          }
          break;
        }
      }
    }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached so that a caller can still recover the fields read
      // before the failure, as Builder.mergeFrom does.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O failures are wrapped so that callers see a single exception type.
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure, so even the unfinished message handed out with an
      // exception has its unknown fields set.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return com.google.photos.types.proto.c_2.c;
  }

  @Override
  protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.google.photos.types.proto.c_2.d
        .ensureFieldAccessorsInitialized(
            com.google.photos.types.proto.MediaMetadata.class, com.google.photos.types.proto.MediaMetadata.Builder.class);
  }

  /**
   * Field number of the one-of member currently held: 6 for Photo, 7 for Video, 0 for none.
   * metadata_ holds the matching message and is cast only after this number has been checked.
   */
  private int metadataCase_ = 0;
  private Object metadata_;
  public enum MetadataCase implements Internal.EnumLite {
    PHOTO(6),
    VIDEO(7),
    METADATA_NOT_SET(0);
    private final int value;
    private MetadataCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static MetadataCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a wire field number to its case; any other number, for example 5, yields null.
     */
    public static MetadataCase forNumber(int value) {
      switch (value) {
        case 6: return PHOTO;
        case 7: return VIDEO;
        case 0: return METADATA_NOT_SET;
        default: return null;
      }
    }
    @Override
    public int getNumber() {
      return this.value;
    }
  };

  private Timestamp creationTime_;
 /**
  * <code>.google.protobuf.Timestamp creation_time = 1;</code>
  */
  public boolean hasCreationTime() {
    // Presence is tracked by nullness, unlike the int64 fields, which have no has-method and count
    // as absent when zero.
    return creationTime_ != null;
  }
 /**
  * <code>.google.protobuf.Timestamp creation_time = 1;</code>
  */
  public Timestamp getCreationTime() {
    // Never returns null: an unset field reads as the empty Timestamp, so use hasCreationTime to
    // tell unset from empty.
    return creationTime_ == null ? Timestamp.getDefaultInstance() : creationTime_;
  }

  private long duration_;
 /**
  * <code>int64 duration = 2;</code>
  */
  public long getDuration() {
    return duration_;
  }

  private long sizeBytes_;
 /**
  * <code>int64 size_bytes = 3;</code>
  */
  public long getSizeBytes() {
    return sizeBytes_;
  }

 /**
  * <code>.google.photos.types.proto.Photo photo = 6;</code>
  */
  public Photo getPhoto() {
    if (metadataCase_ == 6) {
       // The cast holds because case 6 is only ever set together with a Photo value, both here and
       // in the builder.
       return (Photo) metadata_;
    }
    // With a Video or nothing in the one-of, an empty Photo is returned rather than null.
    return Photo.getDefaultInstance();
  }

 /**
  * <code>.google.photos.types.proto.Video video = 7;</code>
  */
  public Video getVideo() {
    if (metadataCase_ == 7) {
       return (Video) metadata_;
    }
    return Video.getDefaultInstance();
  }

  public MetadataCase
  getMetadataCase() {
    // Does not return null here, because metadataCase_ only ever takes the values 0, 6 or 7.
    return MetadataCase.forNumber(
        this.metadataCase_);
  }

  /**
   * Holds -1 when not yet computed, 1 for true and 0 for false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field of this message is required, so the check always succeeds and the answer is cached.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) {
    // Only non-default fields are written: a null creation time and zero int64 values produce no
    // bytes, and at most one one-of branch matches.
    if (creationTime_ != null) {
      output.L0(1, getCreationTime());
    }
    if (duration_ != 0L) {
      output.J0(2, duration_);
    }
    if (sizeBytes_ != 0L) {
      output.J0(3, sizeBytes_);
    }
    if (metadataCase_ == 6) {
      output.L0(6, (Photo) metadata_);
    }
    if (metadataCase_ == 7) {
      output.L0(7, (Video) metadata_);
    }
    // Unknown fields read during parsing are written after the known ones, so data under
    // unrecognized tags survives a parse-and-write round trip.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1 in the base class; once computed it is reused, which relies on the
    // instance never changing.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // These conditions mirror writeTo exactly so that the computed size matches the bytes written;
    // changing one without the other breaks the length prefixes of enclosing messages.
    if (creationTime_ != null) {
      size += CodedOutputStream
        .G(1, getCreationTime());
    }
    if (duration_ != 0L) {
      size += CodedOutputStream
        .z(2, duration_);
    }
    if (sizeBytes_ != 0L) {
      size += CodedOutputStream
        .z(3, sizeBytes_);
    }
    if (metadataCase_ == 6) {
      size += CodedOutputStream
        .G(6, (Photo) metadata_);
    }
    if (metadataCase_ == 7) {
      size += CodedOutputStream
        .G(7, (Video) metadata_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Other message types are left to the base class comparison.
    if (!(obj instanceof MediaMetadata)) {
      return super.equals(obj);
    }
    MediaMetadata other = (MediaMetadata) obj;

    // Presence must match first, so an unset creation time and an explicitly set empty Timestamp
    // compare unequal even though both read as the empty value.
    if (hasCreationTime() != other.hasCreationTime()) return false;
    if (hasCreationTime()) {
      if (!getCreationTime()
          .equals(other.getCreationTime())) return false;
    }
    if (getDuration()
        != other.getDuration()) return false;
    if (getSizeBytes()
        != other.getSizeBytes()) return false;
    // Because the case is compared first, a Photo and a Video never compare equal; the switch then
    // compares only the active member.
    if (!getMetadataCase().equals(other.getMetadataCase())) return false;
    switch (metadataCase_) {
      case 6:
        if (!getPhoto()
            .equals(other.getPhoto())) return false;
        break;
      case 7:
        if (!getVideo()
            .equals(other.getVideo())) return false;
        break;
      case 0:
      default:
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero doubles as "not computed", so a hash that happens to be 0 is recomputed on each call,
    // though it gives the same value every time.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each included field mixes in its field number (times 37) and then its value (times 53), so
    // equal values in different fields affect the hash differently. The int64 fields are always
    // mixed in, even at zero, just as equals always compares them.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasCreationTime()) {
      hash = (37 * hash) + 1;
      hash = (53 * hash) + getCreationTime().hashCode();
    }
    hash = (37 * hash) + 2;
    hash = (53 * hash) + Internal.hashLong(
        getDuration());
    hash = (37 * hash) + 3;
    hash = (53 * hash) + Internal.hashLong(
        getSizeBytes());
    switch (metadataCase_) {
      case 6:
        hash = (37 * hash) + 6;
        hash = (53 * hash) + getPhoto().hashCode();
        break;
      case 7:
        hash = (37 * hash) + 7;
        hash = (53 * hash) + getVideo().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the empty default instance, whose toBuilder returns a fresh Builder without any
    // merge.
    return defaultInstance.toBuilder();
  }
  public static Builder newBuilder(MediaMetadata prototype) {
    return defaultInstance.toBuilder().mergeMetadata(prototype);
  }
  @Override
  public Builder toBuilder() {
    // A copy is made by merging into an empty builder; the default instance has nothing to merge,
    // so that step is skipped for it.
    return this == defaultInstance
        ? new Builder() : new Builder().mergeMetadata(this);
  }

  @Override
  protected Builder newBuilderForType(
      GeneratedMessageV3.BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  @Override
  protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new MediaMetadata();
  }

  /**
   * Mutable counterpart that accumulates field values and produces instances. Message-typed fields
   * can live either in plain value fields or in a nested field builder, and each method checks
   * which one is active.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      MessageOrBuilder {
    @Override
    protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.google.photos.types.proto.c_2.d
          .ensureFieldAccessorsInitialized(
              com.google.photos.types.proto.MediaMetadata.class, com.google.photos.types.proto.MediaMetadata.Builder.class);
    }

    // Construct using com.google.photos.types.proto.MediaMetadata.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.photos.types.proto.c_2.c;
    }

    @Override
    public MediaMetadata getDefaultInstanceForType() {
      return MediaMetadata.getDefaultInstance();
    }

    @Override
    public MediaMetadata build() {
      // Because isInitialized never fails for this message, build behaves like buildPartial.
      MediaMetadata result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public MediaMetadata buildPartial() {
      // Field values are handed straight to the new instance; when a nested field builder is
      // active, the value is taken from it instead of from the plain field.
      MediaMetadata result = new MediaMetadata(this);
      if (creationTimeBuilder_ == null) {
        result.creationTime_ = creationTime_;
      } else {
        result.creationTime_ = (Timestamp) creationTimeBuilder_.b();
      }
      result.duration_ = duration_;
      result.sizeBytes_ = sizeBytes_;
      // Only the branch matching the active case copies metadata_, and metadataCase_ is copied
      // afterwards, so the instance's case and value agree.
      if (metadataCase_ == 6) {
        if (photoBuilder_ == null) {
          result.metadata_ = metadata_;
        } else {
          result.metadata_ = photoBuilder_.b();
        }
      }
      if (metadataCase_ == 7) {
        if (videoBuilder_ == null) {
          result.metadata_ = metadata_;
        } else {
          result.metadata_ = videoBuilder_.b();
        }
      }
      result.metadataCase_ = metadataCase_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return (Builder) super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.setField(field, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // A MediaMetadata takes the field-by-field path below; any other message falls back to
      // reflection-based merging in the base class.
      if (other instanceof MediaMetadata) {
        return mergeMetadata((MediaMetadata)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Zero int64 values in other count as unset and do not overwrite. creation_time and the one-of
     * member are merged recursively, and unknown fields are appended. Example: merging an other
     * with duration 0 and size 500 into a builder with duration 30 keeps duration 30 and sets size
     * 500.
     */
    public Builder mergeMetadata(MediaMetadata other) {
      // Merging the shared default instance can change nothing, so it returns early.
      if (other == MediaMetadata.getDefaultInstance()) return this;
      if (other.hasCreationTime()) {
        mergeCreationTime(other.getCreationTime());
      }
      if (other.getDuration() != 0L) {
        setDuration(other.getDuration());
      }
      if (other.getSizeBytes() != 0L) {
        setSizeBytes(other.getSizeBytes());
      }
      // A Photo in other is merged with an existing Photo, but it replaces a Video and leaves the
      // case at 6.
      switch (other.getMetadataCase()) {
        case PHOTO: {
          mergePhoto(other.getPhoto());
          break;
        }
        case VIDEO: {
          mergeVideo(other.getVideo());
          break;
        }
        case METADATA_NOT_SET: {
          break;
        }
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      try {
        MediaMetadata parsedMessage = null;
        try {
          // Whatever was parsed before a failure is still merged in by the finally block, and the
          // underlying IOException is then rethrown.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (MediaMetadata) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeMetadata(parsedMessage);
          }
        }
        return this;
      } catch (Throwable thrown) {
        // Lets checked exceptions such as IOException escape this method, whose signature declares
        // none.
        throw sneakyThrow(thrown);
      }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

    /**
     * Builder-side copy of the one-of state, with the same numbering as the message: 0 for none, 6
     * for Photo, 7 for Video.
     */
    private int metadataCase_ = 0;
    private Object metadata_;


    private Timestamp creationTime_ = null;
    private SingleFieldBuilderV3 creationTimeBuilder_;
   /**
    * <code>.google.protobuf.Timestamp creation_time = 1;</code>
    */
    public Builder mergeCreationTime(Timestamp value) {
      // With no nested builder, an existing value is merged field by field with the new one; if
      // nothing has been set yet, value is stored as it is.
      if (creationTimeBuilder_ == null) {
        if (creationTime_ != null) {
          creationTime_ =
            Timestamp.newBuilder(creationTime_).mergeFrom(value).buildPartial();
        } else {
          creationTime_ = value;
        }
        onChanged();
      } else {
        creationTimeBuilder_.h(value);
      }

      return this;
    }

    private long duration_ ;
   /**
    * <code>int64 duration = 2;</code>
    */
    public Builder setDuration(long value) {
      
      // There is no zero check: setting 0 stores 0, which then reads as unset and is not
      // serialized.
      duration_ = value;
      onChanged();
      return this;
    }

    private long sizeBytes_ ;
   /**
    * <code>int64 size_bytes = 3;</code>
    */
    public Builder setSizeBytes(long value) {
      
      sizeBytes_ = value;
      onChanged();
      return this;
    }

    private SingleFieldBuilderV3 photoBuilder_;
   /**
    * <code>.google.photos.types.proto.Photo photo = 6;</code>
    */
    public Builder mergePhoto(Photo value) {
      if (photoBuilder_ == null) {
        // Merges with the held Photo only when the one-of already holds a non-default Photo;
        // otherwise value replaces whatever was there, including a Video.
        if (metadataCase_ == 6 &&
            metadata_ != Photo.getDefaultInstance()) {
          metadata_ = Photo.newBuilder((Photo) metadata_)
              .mergeFrom(value).buildPartial();
        } else {
          metadata_ = value;
        }
        onChanged();
      } else {
        if (metadataCase_ == 6) {
          photoBuilder_.h(value);
        }
        photoBuilder_.j(value);
      }
      // Set last so that the case reflects the Photo on both paths.
      metadataCase_ = 6;
      return this;
    }

    private SingleFieldBuilderV3 videoBuilder_;
   /**
    * <code>.google.photos.types.proto.Video video = 7;</code>
    */
    public Builder mergeVideo(Video value) {
      if (videoBuilder_ == null) {
        // Same rule as mergePhoto, applied to case 7.
        if (metadataCase_ == 7 &&
            metadata_ != Video.getDefaultInstance()) {
          metadata_ = Video.newBuilder((Video) metadata_)
              .mergeFrom(value).buildPartial();
        } else {
          metadata_ = value;
        }
        onChanged();
      } else {
        if (metadataCase_ == 7) {
          videoBuilder_.h(value);
        }
        videoBuilder_.j(value);
      }
      metadataCase_ = 7;
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * Shared empty instance, created once during class initialization; merges and toBuilder compare
   * against it by identity.
   */
  private static final MediaMetadata defaultInstance;
  static {
    defaultInstance = new MediaMetadata();
  }

  public static MediaMetadata getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public MediaMetadata getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Every parse through this parser runs the streaming constructor above, so partial results and
   * unknown fields are handled there.
   */
  private static final Parser<MediaMetadata>
      PARSER = new AbstractParser<MediaMetadata>() {
    @Override
    public MediaMetadata parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new MediaMetadata(input, extensionRegistry);
    }
  };

  public static Parser<MediaMetadata> parser() {
    return PARSER;
  }

  @Override
  public Parser<MediaMetadata> getParserForType() {
    return PARSER;
  }

}
