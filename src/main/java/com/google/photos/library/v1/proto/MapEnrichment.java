/*
 * Defines a protocol-buffer message with two optional nested Location fields, location in field 1
 * and secondaryLocation in field 2, with its default instance, parser and builder. Parsing goes
 * through PARSER into the stream constructor, which fills each field from its own tag, merges
 * repeated occurrences of the same field and keeps other tags as unknown fields. writeTo,
 * getSerializedSize, equals, hashCode and the builder merge handle the two fields independently,
 * always field 1 before field 2. A field added to one of these paths has to be added to the others
 * in step. The builder merges values into its own copies of both fields, and buildPartial hands
 * them to a fresh message.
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
 * Enrichment item holding a primary and a secondary location.
 */
public final class MapEnrichment extends GeneratedMessageV3 implements MessageOrBuilder {
  private static final long serialVersionUID = 0L;
  private MapEnrichment(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  private MapEnrichment() {}

  @Override
  protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new MapEnrichment();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  /**
   * Reads tags until readTag returns 0 or parseUnknownField returns false; a null
   * extensionRegistry fails before anything is read.
   */
  private MapEnrichment(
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
        // Tag 10 is field 1 and tag 18 is field 2 ((2 << 3) | 2), both with wire type 2 for a
        // length-delimited embedded message.
        int protobufTag = input.readTag();
        switch (protobufTag) {
          case 0:
            done = true;
            break;
          default:
            {
              // Tags other than 0, 10 and 18 go to unknownFields so writeTo can write them back; a
              // false return ends the loop.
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
              // A repeated field-1 occurrence is merged onto the earlier value, so subfields set
              // only in the first occurrence are kept.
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
          case 18:
            {
              // Same merge rule as field 1, applied to secondaryLocation alone; the two fields
              // never merge into each other.
              Location.Builder subBuilder = null;
              if (secondaryLocation != null) {
                subBuilder = secondaryLocation.toBuilder();
              }
              secondaryLocation =
                  (Location) input.readMessage(Location.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(secondaryLocation);
                secondaryLocation = subBuilder.buildPartial();
              }

              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching the partial message lets the builder's mergeFrom keep what was read before the
      // error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Stream I/O errors are wrapped, so callers only see InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs even after a failure, so the unfinished message still holds the unknown fields read
      // so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return com.google.photos.library.v1.proto.EnrichmentProtos
        .mapEnrichmentDescriptor;
  }

  @Override
  protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    return com.google.photos.library.v1.proto.EnrichmentProtos
            .mapEnrichmentFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MapEnrichment.class,
            MapEnrichment.MapEnrichmentBuilder.class);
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

    // Neither field is required, so the first call stores 1 and later calls read the cache.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Used only by hashCode; writeTo and getSerializedSize pass the literal 1.
   */
  private static final int LOCATION_FIELD_NUMBER = 1;
  /**
   * Null means unset; getLocation returns the default Location in that case, so callers use
   * hasLocation to tell the two apart.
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

  private static final int SECONDARY_LOCATION_FIELD_NUMBER = 2;
  /**
   * Null means unset, with the same getter rule as location.
   */
  private Location secondaryLocation;
  /**
   * Whether field 2 (secondary location) is set.
   */
  public boolean hasSecondaryLocation() {
    return secondaryLocation != null;
  }
  /**
   * Field 2 (secondary location), or the default location when unset.
   */
  public Location getSecondaryLocation() {
    return secondaryLocation == null ? Location.getDefaultInstance() : secondaryLocation;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields are written in number order, then the unknown fields; a set field is written even
    // when its Location is empty.
    if (location != null) {
      output.writeMessage(1, getLocation());
    }
    if (secondaryLocation != null) {
      output.writeMessage(2, getSecondaryLocation());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; because the message is immutable, the first result is reused.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (location != null) {
      // Each set field costs its tag, a length prefix and the nested body, so two empty Locations
      // add 4 bytes: tag 10 and length 0, then tag 18 and length 0.
      size += CodedOutputStream.computeMessageSize(1, getLocation());
    }
    if (secondaryLocation != null) {
      size += CodedOutputStream.computeMessageSize(2, getSecondaryLocation());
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
    // Another type falls back to the superclass comparison rather than returning false directly.
    if (!(obj instanceof MapEnrichment)) {
      return super.equals(obj);
    }
    MapEnrichment other = (MapEnrichment) obj;

    // Presence is checked before value, so an unset field never equals one set to the default
    // Location.
    if (hasLocation() != other.hasLocation()) return false;
    if (hasLocation()) {
      if (!getLocation()
          .equals(other.getLocation())) return false;
    }
    // Field 2 is compared on the same terms as field 1, independently of it.
    if (hasSecondaryLocation() != other.hasSecondaryLocation()) return false;
    if (hasSecondaryLocation()) {
      if (!getSecondaryLocation()
          .equals(other.getSecondaryLocation())) return false;
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks "not computed", so a real hash of 0 is recomputed every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // With both fields set: h0 = 19 * 41 + d = 779 + d, h1 = 53 * (37 * h0 + 1) + a, h2 = 53 * (37
    // * h1 + 2) + b, result 29 * h2 + u, where d, a, b and u are the hashes of the descriptor,
    // location, secondaryLocation and unknown fields; an unset field skips its two steps.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasLocation()) {
      hash = (37 * hash) + LOCATION_FIELD_NUMBER;
      hash = (53 * hash) + getLocation().hashCode();
    }
    if (hasSecondaryLocation()) {
      hash = (37 * hash) + SECONDARY_LOCATION_FIELD_NUMBER;
      hash = (53 * hash) + getSecondaryLocation().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public MapEnrichmentBuilder newBuilderForType() {
    return newBuilder();
  }
  public static MapEnrichmentBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Fills a fresh builder from the prototype's set fields through mergeFromEnrichment.
   */
  public static MapEnrichmentBuilder newBuilder(MapEnrichment prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFromEnrichment(prototype);
  }
  @Override
  public MapEnrichmentBuilder toBuilder() {
    // The default instance yields an empty builder without merging.
    return this == DEFAULT_INSTANCE
        ? new MapEnrichmentBuilder() : new MapEnrichmentBuilder().mergeFromEnrichment(this);
  }

  @Override
  protected MapEnrichmentBuilder newBuilderForType(
      GeneratedMessageV3.BuilderParent parent) {
    MapEnrichmentBuilder builder = new MapEnrichmentBuilder(parent);
    return builder;
  }
  /**
   * Builder for {@link MapEnrichment}.
   */
  public static final class MapEnrichmentBuilder extends
      GeneratedMessageV3.Builder<MapEnrichmentBuilder> implements

      MessageOrBuilder {
    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return com.google.photos.library.v1.proto.EnrichmentProtos
          .mapEnrichmentFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              MapEnrichment.class,
              MapEnrichment.MapEnrichmentBuilder.class);
    }

    /**
     * The builder holds its own copy of each field plus an optional nested SingleFieldBuilderV3
     * per field; buildPartial reads whichever is in use.
     */
    private MapEnrichmentBuilder() {
      maybeForceBuilderInitialization();
    }

    private MapEnrichmentBuilder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * With alwaysUseFieldBuilders set nothing extra happens, so both fields stay on their plain
     * references.
     */
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        // No field builders are created here.
      }
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.photos.library.v1.proto.EnrichmentProtos
          .mapEnrichmentDescriptor;
    }

    @Override
    public MapEnrichment getDefaultInstanceForType() {
      return MapEnrichment.getDefaultInstance();
    }

    /**
     * Only adds the isInitialized check to buildPartial, and this message passes it.
     */
    @Override
    public MapEnrichment build() {
      MapEnrichment result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public MapEnrichment buildPartial() {
      MapEnrichment result = new MapEnrichment(this);
      // Each field is resolved on its own: the stored reference is handed over when no nested
      // builder exists, otherwise the nested builder builds it.
      if (locationBuilder == null) {
        result.location = location;
      } else {
        result.location = (Location) locationBuilder.build();
      }
      if (secondaryLocationBuilder == null) {
        result.secondaryLocation = secondaryLocation;
      } else {
        result.secondaryLocation = (Location) secondaryLocationBuilder.build();
      }
      onBuilt();
      return result;
    }

    @Override
    public MapEnrichmentBuilder clone() {
      return super.clone();
    }
    @Override
    public MapEnrichmentBuilder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public MapEnrichmentBuilder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    /**
     * Same-type input takes the typed merge; other messages use the superclass's descriptor-based
     * merge.
     */
    @Override
    public MapEnrichmentBuilder mergeFrom(Message other) {
      if (other instanceof MapEnrichment) {
        return mergeFromEnrichment((MapEnrichment)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public MapEnrichmentBuilder mergeFromEnrichment(MapEnrichment other) {
      // Merging the default instance is a no-op and skips onChanged.
      if (other == MapEnrichment.getDefaultInstance()) return this;
      // Only set fields are merged, so an unset field in other leaves this builder's value
      // untouched.
      if (other.hasLocation()) {
        mergeLocation(other.getLocation());
      }
      if (other.hasSecondaryLocation()) {
        mergeSecondaryLocation(other.getSecondaryLocation());
      }
      // Carries other's unknown tags over, so they are written again after a rebuild.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public MapEnrichmentBuilder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      MapEnrichment parsedMessage = null;
      try {
        // Parsing finishes before merging; the finally block merges even a partial message, then
        // the exception propagates.
        parsedMessage = (MapEnrichment) PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (MapEnrichment) e.getUnfinishedMessage();
        // When the failure came from the stream, unwrapIOException rethrows the original
        // IOException.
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
    public MapEnrichmentBuilder mergeLocation(Location value) {
      if (locationBuilder == null) {
        // Merging into an existing value keeps subfields that value does not set; an unset field
        // takes value as is.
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

    /**
     * Holds field 2 under the same rule as location and locationBuilder.
     */
    private Location secondaryLocation;
    private SingleFieldBuilderV3 secondaryLocationBuilder;
    /**
     * Merges the given value into field 2 (secondary location).
     */
    public MapEnrichmentBuilder mergeSecondaryLocation(Location value) {
      if (secondaryLocationBuilder == null) {
        // Merges into an existing secondary location or adopts value when unset, without touching
        // field 1.
        if (secondaryLocation != null) {
          secondaryLocation =
              Location.newBuilder(secondaryLocation).mergeFrom(value).buildPartial();
        } else {
          secondaryLocation = value;
        }
        onChanged();
      } else {
        secondaryLocationBuilder.mergeFrom(value);
      }

      return this;
    }
    @Override
    public final MapEnrichmentBuilder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final MapEnrichmentBuilder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }

  /**
   * Shared empty message; toBuilder and mergeFromEnrichment compare against it by identity.
   */
  private static final MapEnrichment DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new MapEnrichment();
  }

  public static MapEnrichment getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each parse builds a new message through the stream constructor.
   */
  private static final Parser
      PARSER = new AbstractParser<MapEnrichment>() {
        @Override
        public MapEnrichment parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new MapEnrichment(input, extensionRegistry);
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
  public MapEnrichment getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
