/*
 * Holds a repeated list of strings as field 1 of a protobuf message, paired with a mutable nested
 * builder b_2. The stream constructor, which the static parser d calls, collects each field-1
 * value into a LazyStringArrayList. writeTo and getSerializedSize emit that list in order, and the
 * size is cached on the instance. The builder keeps a LazyStringList in b, with bit 0 of a marking
 * whether b is its own mutable copy. buildPartial and l() share lists with messages and copy only
 * before a mutation.
 */
package com.google.photos.library.v1.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class BatchGetMediaItemsRequest extends
    GeneratedMessageV3 implements
    MessageOrBuilder {
private static final long serialVersionUID = 0L;
  private BatchGetMediaItemsRequest(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  private BatchGetMediaItemsRequest() {
    // The parsing constructor keeps this starting list unless a field-1 value arrives, in which
    // case it allocates its own.
    a = LazyStringArrayList.d;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new BatchGetMediaItemsRequest();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }
  private BatchGetMediaItemsRequest(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // Fails fast with NullPointerException when no extension registry is passed, before any input
    // is consumed.
    extensionRegistry.getClass();
    // Bit 0 records whether a LazyStringArrayList has been allocated for this message, so it
    // happens at most once.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.g();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.J();
        switch (tag) {
          // Zero is never a valid tag in the protobuf wire format, so reading it means the input
          // is exhausted.
          case 0:
            done = true;
            break;
          default: {
            // Unrecognised tags are kept in unknownFields so they survive re-serialisation; a
            // false result stops parsing.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // 10 is (1 << 3) | 2: field number 1 with the length-delimited wire type used for
          // strings; values are appended in stream order and duplicates are kept.
          case 10: {
            java.lang.String s = input.I();
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              a = new LazyStringArrayList();
              mutable_bitField0_ |= 0x00000001;
            }
            a.add(s);
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching this lets callers recover the strings read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O failures are wrapped, so the constructor only ever throws
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on the failure paths too; only a list allocated during this parse is converted, and
      // the starting list is left as it is.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        a = a.j1();
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor getDescriptor() {
    return com.google.photos.library.v1.proto.a_2.E0;
  }

  @Override
  protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    return com.google.photos.library.v1.proto.a_2.F0
        .ensureFieldAccessorsInitialized(
            BatchGetMediaItemsRequest.class, b_2.class);
  }

  // repeated string field 1
  private LazyStringList a;
  /**
   * Returns the stored list itself, not a copy.
   */
  public ProtocolStringList
      s() {
    return a;
  }
  public int r() {
    return a.size();
  }

  // memoized isInitialized() result, -1 while not yet computed
  private byte b = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = b;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is inspected, so the check always succeeds and caches 1 for later calls.
    b = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Strings are written as field 1 in list order, followed by any unknown fields kept from
    // parsing.
    for (int i = 0; i < a.size(); i++) {
      GeneratedMessageV3.writeString(output, 1, a.r(i));
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < a.size(); i++) {
        // Each element adds its length prefix and UTF-8 bytes here, plus one tag byte below, since
        // tag 10 fits in one varint byte. Example: entries of 2 and 3 bytes give dataSize
        // (1+2)+(1+3) = 7 and size 7 + 2 = 9 before unknown fields.
        dataSize += computeStringSizeNoTag(a.r(i));
      }
      size += dataSize;
      size += 1 * s().size();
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
    // Objects of other types defer to the superclass comparison rather than returning false
    // directly.
    if (!(obj instanceof BatchGetMediaItemsRequest)) {
      return super.equals(obj);
    }
    BatchGetMediaItemsRequest other = (BatchGetMediaItemsRequest) obj;

    // The strings compare element by element in order, then the unknown fields.
    if (!s()
        .equals(other.s())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, so a hash that happens to be zero is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Field terms are mixed in only for a non-empty list, so an empty message hashes to 29 * (19 *
    // 41 + descriptor hash) + unknown-fields hash.
    if (r() > 0) {
      // field number 1
      hash = (37 * hash) + 1;
      hash = (53 * hash) + s().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  // parser for this message type
  private static final Parser
      d = new AbstractParser<BatchGetMediaItemsRequest>() {
    @Override
    public BatchGetMediaItemsRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each call builds a new message through the stream constructor; on error the partial
      // message travels inside the exception.
      return new BatchGetMediaItemsRequest(input, extensionRegistry);
    }
  };

  @Override
  public Parser getParserForType() {
    return d;
  }

  @Override
  public BatchGetMediaItemsRequest getDefaultInstanceForType() {
    return c;
  }

  // default instance
  private static final BatchGetMediaItemsRequest c;
  static {
    c = new BatchGetMediaItemsRequest();
  }

  public static BatchGetMediaItemsRequest p() {
    return c;
  }

  /**
   * Every builder starts from the default instance, which toBuilder turns into an empty builder.
   */
  public static b_2 t() {
    return c.toBuilder();
  }

  @Override
  public b_2 newBuilderForType() {
    return t();
  }

  @Override
  protected b_2 newBuilderForType(
      GeneratedMessageV3.BuilderParent parent) {
    return new b_2(parent);
  }

  @Override
  public b_2 toBuilder() {
    // The default instance has nothing to copy, so merging it is skipped.
    if (this == c) {
      return new b_2();
    }
    return new b_2().l(this);
  }

  @Override
  public MessageLite getDefaultInstanceForType_2() {
    return getDefaultInstanceForType();
  }

  /**
   * Mutable counterpart of the message; b is its only store for the strings, with no field builder
   * involved.
   */
  public static final class b_2 extends
      GeneratedMessageV3.Builder implements
      MessageOrBuilder {
    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return com.google.photos.library.v1.proto.a_2.F0
          .ensureFieldAccessorsInitialized(
              BatchGetMediaItemsRequest.class, b_2.class);
    }

    private b_2() {
      maybeForceBuilderInitialization();
    }

    private b_2(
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
      return com.google.photos.library.v1.proto.a_2.E0;
    }

    @Override
    public BatchGetMediaItemsRequest getDefaultInstanceForType() {
      return BatchGetMediaItemsRequest.p();
    }

    @Override
    public BatchGetMediaItemsRequest build() {
      BatchGetMediaItemsRequest result = buildPartial();
      // isInitialized always returns true for this message, so build never throws here.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public BatchGetMediaItemsRequest buildPartial() {
      BatchGetMediaItemsRequest result = new BatchGetMediaItemsRequest(this);
      // A private copy is converted and handed to the message; clearing bit 0 makes any later add
      // in this builder copy first through j(), so the built message does not change.
      if (((a & 0x00000001) != 0)) {
        b = b.j1();
        a = (a & ~0x00000001);
      }
      result.a = b;
      onBuilt();
      return result;
    }

    @Override
    public AbstractMessage.Builder clone() {
      return i_3();
    }

    public b_2 i_3() {
      return (b_2) super.clone_2();
    }
    @Override
    public Message.Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return p_3(field, value);
    }

    public b_2 p_3(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (b_2) super.setField_2(field, value);
    }
    @Override
    public Message.Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return f_5(field, value);
    }

    public b_2 f_5(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (b_2) super.addRepeatedField_2(field, value);
    }
    @Override
    public b_2 mergeFrom(Message other) {
      if (other instanceof BatchGetMediaItemsRequest) {
        return l((BatchGetMediaItemsRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public b_2 l(BatchGetMediaItemsRequest other) {
      // Merging the default instance is a no-op.
      if (other == BatchGetMediaItemsRequest.p()) return this;
      if (!other.a.isEmpty()) {
        // Adopting the other list without copying works because bit 0 is cleared, so the next
        // mutation copies first. Example: merging ["x"] into an empty builder shares that list;
        // merging ["y"] next makes j() copy it and append, giving ["x", "y"].
        if (b.isEmpty()) {
          b = other.a;
          a = (a & ~0x00000001);
        } else {
          j();
          b.addAll(other.a);
        }
        onChanged();
      }
      // Unknown fields are merged even when other's list is empty.
      o_3(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public b_2 mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      BatchGetMediaItemsRequest parsedMessage = null;
      try {
        // Parses a whole message first and then merges it, so strings already in the builder are
        // kept and the parsed ones appended after them.
        parsedMessage = (BatchGetMediaItemsRequest) BatchGetMediaItemsRequest.d.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure the partial message taken from the exception is still merged by the finally
        // block before the exception propagates.
        parsedMessage = (BatchGetMediaItemsRequest) e.a();
        throw e.m();
      } finally {
        if (parsedMessage != null) {
          l(parsedMessage);
        }
      }
      return this;
    }
    // bit 0 set while b is a private mutable copy
    private int a;

    private LazyStringList b =
        LazyStringArrayList.d;
    /**
     * Copy-on-write guard: copies b into a new LazyStringArrayList the first time a mutation needs
     * it; later calls do nothing while bit 0 stays set.
     */
    private void j() {
      if (!((a & 0x00000001) != 0)) {
        b = new LazyStringArrayList(b);
         a |= 0x00000001;
      }
    }
    @Override
    public final b_2 setUnknownFields_2(
        final UnknownFieldSet unknownFields) {
      return (b_2) super.setUnknownFields_2(unknownFields);
    }

    @Override
    public Message.Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return setUnknownFields_2(unknownFields);
    }

    @Override
    public AbstractMessage.Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return o_3(unknownFields);
    }

    public final b_2 o_3(
        final UnknownFieldSet unknownFields) {
      return (b_2) super.mergeUnknownFields_2(unknownFields);
    }

    @Override
    public MessageLite getDefaultInstanceForType_2() {
      return getDefaultInstanceForType();
    }
  }

}
