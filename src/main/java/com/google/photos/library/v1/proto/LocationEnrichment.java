/*
 * Defines a protocol-buffer message with one optional nested Location in field 1, together with
 * its immutable default instance, its parser and its builder. Bytes enter through PARSER, whose
 * parsePartialFrom runs the stream constructor. That constructor loops over tags, merges repeated
 * field-1 occurrences and keeps every other tag as an unknown field. Serialization, size, equality
 * and hashing all read the same two pieces of state, location and unknownFields, and cache size
 * and hash in inherited memo fields. The builder gathers a location by merging and hands it to a
 * new message in buildPartial.
 */
package com.google.photos.library.v1.proto;

import com.google.protobuf.AbstractParser;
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

/**
 * Enrichment item holding a single location.
 */
public final class LocationEnrichment extends GeneratedMessageV3 implements MessageOrBuilder {
  private static final long serialVersionUID = 0L;
  private LocationEnrichment(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  private LocationEnrichment() {}

  @Override
  protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new LocationEnrichment();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  /**
   * Reads one message from the stream until readTag returns 0 or parseUnknownField returns false;
   * the null check on extensionRegistry runs before any byte is read.
   */
  private LocationEnrichment(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag packs the field number and wire type: 10 is field 1 (1 << 3) with wire type 2, a
        // length-delimited embedded message.
        int protobufTag = input.readTag();
        switch (protobufTag) {
          case 0:
            done = true;
            break;
          default:
            {
              // Every tag other than 0 and 10 is kept in unknownFields so writeTo can emit it
              // again; a false return ends the loop.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, protobufTag)) {
                done = true;
              }
              break;
            }
          case 10:
            {
              // Merge with a location already read for the same field.
              Location.Builder subBuilder = null;
              // If field 1 already appeared in this stream, the new occurrence is merged onto the
              // earlier one instead of replacing it, so two occurrences setting different
              // subfields give one Location holding both.
              if (location != null) {
                subBuilder = location.toBuilder();
              }
              location =
                  (Location) input.readMessage(Location.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(location);
                location = subBuilder.buildPartial();
              }

              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached to the exception so the builder's mergeFrom can
      // still merge what was read.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O failures are wrapped the same way, so callers only see
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so even an unfinished message carries the unknown
      // fields read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return com.google.photos.library.v1.proto.EnrichmentProtos
        .locationEnrichmentDescriptor;
  }

  @Override
  protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    return com.google.photos.library.v1.proto.EnrichmentProtos
            .locationEnrichmentFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            LocationEnrichment.class,
            LocationEnrichment.LocationEnrichmentBuilder.class);
  }

  /**
   * Cache for isInitialized: -1 not yet checked, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field here is required, so the first call stores 1 and later calls answer from the cache.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Used only by hashCode to mix the field number into the hash.
   */
  private static final int LOCATION_FIELD_NUMBER = 1;
  /**
   * Null means field 1 is unset; getLocation maps null to the default Location rather than
   * returning null.
   */
  private Location location;
  /**
   * Whether field 1 (location) is set.
   */
  public boolean hasLocation() {
    return location != null;
  }
  /**
   * Field 1 (location), or the default location when unset.
   */
  public Location getLocation() {
    return location == null ? Location.getDefaultInstance() : location;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // An unset field writes nothing; a set one is written as tag, length and body, even when that
    // Location is empty.
    if (location != null) {
      output.writeMessage(1, getLocation());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize of -1 means not yet computed; the result must equal what writeTo emits, so both
    // read the same fields.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (location != null) {
      // computeMessageSize counts the tag, the length prefix and the nested body; an empty
      // Location adds 2 bytes, one for tag 10 and one for length 0.
      size += CodedOutputStream.computeMessageSize(1, getLocation());
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    // Another type falls back to the superclass comparison instead of returning false at once.
    if (!(obj instanceof LocationEnrichment)) {
      return super.equals(obj);
    }
    LocationEnrichment other = (LocationEnrichment) obj;

    // Presence is compared first, so an unset field and a field set to the default Location are
    // not equal.
    if (hasLocation() != other.hasLocation()) return false;
    if (hasLocation()) {
      if (!getLocation()
          .equals(other.getLocation())) return false;
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, so a hash that really comes out as 0 is recomputed on each
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // With field 1 unset the result is 29 * (19 * 41 + d) + u = 29 * (779 + d) + u, where d and u
    // are the descriptor and unknown-field hashes; a set field adds 37 * hash + 1 and then 53 *
    // hash + the location hash before the last step.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasLocation()) {
      hash = (37 * hash) + LOCATION_FIELD_NUMBER;
      hash = (53 * hash) + getLocation().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public LocationEnrichmentBuilder newBuilderForType() {
    return newBuilder();
  }
  /**
   * Starts empty, because toBuilder on the default instance skips merging.
   */
  public static LocationEnrichmentBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype's set fields into a fresh builder through mergeFromEnrichment.
   */
  public static LocationEnrichmentBuilder newBuilder(LocationEnrichment prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFromEnrichment(prototype);
  }
  @Override
  public LocationEnrichmentBuilder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new LocationEnrichmentBuilder() : new LocationEnrichmentBuilder().mergeFromEnrichment(this);
  }

  @Override
  protected LocationEnrichmentBuilder newBuilderForType(
      GeneratedMessageV3.BuilderParent parent) {
    LocationEnrichmentBuilder builder = new LocationEnrichmentBuilder(parent);
    return builder;
  }
  /**
   * Builder for {@link LocationEnrichment}.
   */
  public static final class LocationEnrichmentBuilder extends
      GeneratedMessageV3.Builder<LocationEnrichmentBuilder> implements

      MessageOrBuilder {
    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return com.google.photos.library.v1.proto.EnrichmentProtos
          .locationEnrichmentFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              LocationEnrichment.class,
              LocationEnrichment.LocationEnrichmentBuilder.class);
    }

    /**
     * The builder keeps its own location and an optional nested SingleFieldBuilderV3; buildPartial
     * reads whichever of the two is in use.
     */
    private LocationEnrichmentBuilder() {
      maybeForceBuilderInitialization();
    }

    private LocationEnrichmentBuilder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        // No field builders are created here.
      }
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.photos.library.v1.proto.EnrichmentProtos
          .locationEnrichmentDescriptor;
    }

    @Override
    public LocationEnrichment getDefaultInstanceForType() {
      return LocationEnrichment.getDefaultInstance();
    }

    /**
     * Differs from buildPartial only by the isInitialized check, which this message passes.
     */
    @Override
    public LocationEnrichment build() {
      LocationEnrichment result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public LocationEnrichment buildPartial() {
      LocationEnrichment result = new LocationEnrichment(this);
      // Without a nested builder the stored Location reference is handed to the result as is;
      // otherwise the nested builder produces the value.
      if (locationBuilder == null) {
        result.location = location;
      } else {
        result.location = (Location) locationBuilder.build();
      }
      onBuilt();
      return result;
    }

    @Override
    public LocationEnrichmentBuilder clone() {
      return super.clone();
    }
    @Override
    public LocationEnrichmentBuilder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public LocationEnrichmentBuilder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    /**
     * Same-type messages take the typed merge; any other message goes through the superclass's
     * descriptor-based merge.
     */
    @Override
    public LocationEnrichmentBuilder mergeFrom(Message other) {
      if (other instanceof LocationEnrichment) {
        return mergeFromEnrichment((LocationEnrichment)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public LocationEnrichmentBuilder mergeFromEnrichment(LocationEnrichment other) {
      // Merging the default instance changes nothing, so it returns before onChanged.
      if (other == LocationEnrichment.getDefaultInstance()) return this;
      if (other.hasLocation()) {
        mergeLocation(other.getLocation());
      }
      // Unknown fields from other are merged in, so tags this class does not know survive a
      // builder round trip.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public LocationEnrichmentBuilder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      LocationEnrichment parsedMessage = null;
      try {
        // The whole message is parsed first and merged in the finally block, so a parse error
        // still merges whatever was read before it is rethrown.
        parsedMessage = (LocationEnrichment) PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException rethrows the underlying IOException when the failure came from the
        // stream rather than from malformed data.
        parsedMessage = (LocationEnrichment) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFromEnrichment(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Holds field 1 while locationBuilder is null; once a nested builder exists, the value lives
     * there.
     */
    private Location location;
    private SingleFieldBuilderV3 locationBuilder;
    /**
     * Merges the given value into field 1 (location).
     */
    public LocationEnrichmentBuilder mergeLocation(Location value) {
      if (locationBuilder == null) {
        // An existing value is merged with the new one, so a stored location plus a value setting
        // other subfields gives both; an unset field simply takes value.
        if (location != null) {
          location =
              Location.newBuilder(location).mergeFrom(value).buildPartial();
        } else {
          location = value;
        }
        onChanged();
      } else {
        locationBuilder.mergeFrom(value);
      }

      return this;
    }
    @Override
    public final LocationEnrichmentBuilder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final LocationEnrichmentBuilder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }

  /**
   * Shared empty message; toBuilder and mergeFromEnrichment compare against it by identity.
   */
  private static final LocationEnrichment DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new LocationEnrichment();
  }

  public static LocationEnrichment getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each parse creates a new message through the stream constructor.
   */
  private static final Parser
      PARSER = new AbstractParser<LocationEnrichment>() {
        @Override
        public LocationEnrichment parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new LocationEnrichment(input, extensionRegistry);
        }
      };

  public static Parser parser() {
    return PARSER;
  }

  @Override
  public Parser getParserForType() {
    return PARSER;
  }

  @Override
  public LocationEnrichment getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
