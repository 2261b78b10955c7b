/*
 * Holds a repeated list of NewMediaItemResult messages as a protobuf message, paired with a
 * mutable nested builder b_2. Bytes come in through the stream constructor, which the static
 * parser d calls, and go out through writeTo. getSerializedSize, hashCode and isInitialized cache
 * their results on the instance. The builder keeps its list in b, with bit 0 of a marking whether
 * b is its own copy. Once l() creates a RepeatedFieldBuilderV3, the list moves into c instead.
 * buildPartial hands whichever of the two holds the data to the new message, and toBuilder and
 * mergeFrom feed existing messages in through m().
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
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BatchCreateMediaItemsResponse extends
    GeneratedMessageV3 implements
    MessageOrBuilder {
private static final long serialVersionUID = 0L;
  private BatchCreateMediaItemsResponse(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Used for the default instance and newInstance; the parsing constructor also starts here, so a
   * message with no field-1 entries keeps this empty list.
   */
  private BatchCreateMediaItemsResponse() {
    a = Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new BatchCreateMediaItemsResponse();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }
  private BatchCreateMediaItemsResponse(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // Fails fast with NullPointerException when no extension registry is passed, before any input
    // is consumed.
    extensionRegistry.getClass();
    // Bit 0 records whether a private ArrayList has replaced the shared empty list, so that list
    // is allocated once, on the first field-1 entry.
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
          // embedded messages; entries are appended in stream order and duplicates are kept.
          case 10: {
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              a = new ArrayList<NewMediaItemResult>();
              mutable_bitField0_ |= 0x00000001;
            }
            a.add(
                (NewMediaItemResult) input.readMessage(NewMediaItemResult.parser(), extensionRegistry));
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching this lets callers recover the entries read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O failures are wrapped, so the constructor only ever throws
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on the failure paths too, so even a partial message exposes a read-only list and
      // built unknown fields.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        a = Collections.unmodifiableList(a);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor getDescriptor() {
    return com.google.photos.library.v1.proto.a_2.q;
  }

  @Override
  protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    return com.google.photos.library.v1.proto.a_2.r
        .ensureFieldAccessorsInitialized(
            BatchCreateMediaItemsResponse.class, b_2.class);
  }

  // repeated message field 1
  private List<NewMediaItemResult> a;
  /**
   * Returns the stored list itself, not a copy.
   */
  public List<NewMediaItemResult> s() {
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
    // Entries are written as field 1 in list order, followed by any unknown fields kept from
    // parsing.
    for (int i = 0; i < a.size(); i++) {
      output.L0(1, a.get(i));
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // The message is not changed after construction, so the cached size stays valid once computed.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < a.size(); i++) {
      size += CodedOutputStream
        .G(1, a.get(i));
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
    if (!(obj instanceof BatchCreateMediaItemsResponse)) {
      return super.equals(obj);
    }
    BatchCreateMediaItemsResponse other = (BatchCreateMediaItemsResponse) obj;

    // The lists compare element by element in order, so the same results in another order are not
    // equal.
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
      d = new AbstractParser<BatchCreateMediaItemsResponse>() {
    @Override
    public BatchCreateMediaItemsResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each call builds a new message through the stream constructor; on error the partial
      // message travels inside the exception.
      return new BatchCreateMediaItemsResponse(input, extensionRegistry);
    }
  };

  @Override
  public Parser getParserForType() {
    return d;
  }

  @Override
  public BatchCreateMediaItemsResponse getDefaultInstanceForType() {
    return c;
  }

  // default instance
  private static final BatchCreateMediaItemsResponse c;
  static {
    c = new BatchCreateMediaItemsResponse();
  }

  public static BatchCreateMediaItemsResponse p() {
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
    return new b_2().m(this);
  }

  @Override
  public MessageLite getDefaultInstanceForType_2() {
    return getDefaultInstanceForType();
  }

  /**
   * Mutable counterpart of the message; its list lives in b until l() moves it into c, after which
   * b is null and only c is used.
   */
  public static final class b_2 extends
      GeneratedMessageV3.Builder implements
      MessageOrBuilder {
    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return com.google.photos.library.v1.proto.a_2.r
          .ensureFieldAccessorsInitialized(
              BatchCreateMediaItemsResponse.class, b_2.class);
    }

    private b_2() {
      maybeForceBuilderInitialization();
    }

    private b_2(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * With alwaysUseFieldBuilders set, the list moves into a RepeatedFieldBuilderV3 at
     * construction, so b is never used directly.
     */
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        l();
      }
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.google.photos.library.v1.proto.a_2.q;
    }

    @Override
    public BatchCreateMediaItemsResponse getDefaultInstanceForType() {
      return BatchCreateMediaItemsResponse.p();
    }

    @Override
    public BatchCreateMediaItemsResponse build() {
      BatchCreateMediaItemsResponse result = buildPartial();
      // isInitialized always returns true for this message, so build never throws here.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public BatchCreateMediaItemsResponse buildPartial() {
      BatchCreateMediaItemsResponse result = new BatchCreateMediaItemsResponse(this);
      int from_bitField0_ = a;
      if (c == null) {
        // A private copy is frozen and handed to the message; clearing bit 0 makes any later add
        // in this builder copy first through j(), so the built message does not change.
        if (((a & 0x00000001) != 0)) {
          b = Collections.unmodifiableList(b);
          a = (a & ~0x00000001);
        }
        result.a = b;
      } else {
        result.a = c.g();
      }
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
      return q_3(field, value);
    }

    public b_2 q_3(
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
      if (other instanceof BatchCreateMediaItemsResponse) {
        return m((BatchCreateMediaItemsResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public b_2 m(BatchCreateMediaItemsResponse other) {
      // Merging the default instance is a no-op.
      if (other == BatchCreateMediaItemsResponse.p()) return this;
      if (c == null) {
        if (!other.a.isEmpty()) {
          // Adopting the other list without copying works because bit 0 is cleared, so the next
          // mutation copies first. Example: merging [x] into an empty builder shares that list;
          // merging [y] next makes j() copy [x] and append, giving [x, y].
          if (b.isEmpty()) {
            b = other.a;
            a = (a & ~0x00000001);
          } else {
            j();
            b.addAll(other.a);
          }
          onChanged();
        }
      } else {
        if (!other.a.isEmpty()) {
          // One branch drops the current field builder and adopts other's list as in the plain
          // case, recreating a builder only under alwaysUseFieldBuilders; the other appends all
          // messages to the existing builder.
          if (c.u()) {
            c.i();
            c = null;
            b = other.a;
            a = (a & ~0x00000001);
            c = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 l() : null;
          } else {
            c.addAllMessages(other.a);
          }
        }
      }
      // Unknown fields are merged even when other's list is empty.
      p_3(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public b_2 mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      BatchCreateMediaItemsResponse parsedMessage = null;
      try {
        // Parses a whole message first and then merges it, so entries already in the builder are
        // kept and the parsed ones appended after them.
        parsedMessage = (BatchCreateMediaItemsResponse) BatchCreateMediaItemsResponse.d.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure the partial message taken from the exception is still merged by the finally
        // block before the exception propagates.
        parsedMessage = (BatchCreateMediaItemsResponse) e.a();
        throw e.m();
      } finally {
        if (parsedMessage != null) {
          m(parsedMessage);
        }
      }
      return this;
    }
    // bit 0 set while b is a private mutable copy
    private int a;

    /**
     * Starts as the shared empty list and becomes null once l() hands it to the field builder.
     */
    private List<NewMediaItemResult> b =
      Collections.emptyList();
    /**
     * Copy-on-write guard: gives b its own ArrayList the first time a mutation needs it; later
     * calls do nothing while bit 0 stays set.
     */
    private void j() {
      if (!((a & 0x00000001) != 0)) {
        b = new ArrayList<NewMediaItemResult>(b);
        a |= 0x00000001;
       }
    }

    // field builder; once created it takes over from b
    private RepeatedFieldBuilderV3 c;

    /**
     * Creates the field builder once from b, passing bit 0 to say whether b is privately owned,
     * then drops b so the two stores never diverge.
     */
    private RepeatedFieldBuilderV3 l() {
      if (c == null) {
        c = new RepeatedFieldBuilderV3(
                b,
                ((a & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        b = null;
      }
      return c;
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
      return p_3(unknownFields);
    }

    public final b_2 p_3(
        final UnknownFieldSet unknownFields) {
      return (b_2) super.mergeUnknownFields_2(unknownFields);
    }

    @Override
    public MessageLite getDefaultInstanceForType_2() {
      return getDefaultInstanceForType();
    }
  }

}
