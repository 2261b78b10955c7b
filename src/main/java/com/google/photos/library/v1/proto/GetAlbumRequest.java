/*
 * Holds a protocol buffer request message with one string field, number 1, plus any unknown fields
 * read from the wire. A private constructor decodes wire input tag by tag, and writeTo and
 * getSerializedSize encode the message back. The nested builder b_2 collects a value and turns it
 * into a message through buildPartial. In both classes the field is an Object that switches
 * between String and ByteString, and p() and q() each cache the form they return. The empty
 * default instance c anchors toBuilder, merging and getDefaultInstanceForType.
 */
package com.google.photos.library.v1.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.a1;
import com.google.protobuf.l0;
import com.google.protobuf.o0;
import com.google.protobuf.p;
import com.google.protobuf.r0;

import java.io.IOException;

public final class GetAlbumRequest extends GeneratedMessageV3 implements r0 {
  private static final long serialVersionUID = 0L;

  /**
   * Used by buildPartial, which assigns the builder's field value after this super call returns.
   */
  private GetAlbumRequest(GeneratedMessageV3.b_2 builder) {
    super(builder);
  }

  /**
   * Starts field 1 as the empty string, the value both the default instance and a fresh parse
   * begin from.
   */
  private GetAlbumRequest() {
    a = "";
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  private GetAlbumRequest(
      com.google.protobuf.f_2 input, p extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any input is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.b_2 unknownFields = UnknownFieldSet.g();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.J();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field number 1 with wire type 2, since (1 << 3) | 2 = 10, so the value is
          // length-delimited; if the field repeats, the last value read wins.
          case 10:
            {
              a = input.I();
              break;
            }
          default:
            {
              // Any other tag is kept in unknownFields so that writeTo emits it again; a false
              // return ends the loop.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Both failure paths pass this partly filled instance to the exception before rethrowing it.
      throw e.j(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).j(this);
    } finally {
      // Runs on failure as well as success, so unknown fields read before an error are still
      // attached.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.b_2 getDescriptor() {
    return com.google.photos.library.v1.proto.a_2.Q;
  }

  @Override
  protected GeneratedMessageV3.e_2 internalGetFieldAccessorTable() {
    return com.google.photos.library.v1.proto.a_2.R
        .d(
            GetAlbumRequest.class, com.google.photos.library.v1.proto.GetAlbumRequest.b_2.class);
  }

  // Field 1, held either as a String or as its UTF-8 ByteString.
  private volatile Object a;

  /** Returns field 1 as a String, caching the decoded value. */
  public String p() {
    Object ref = a;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      // A non-String value is the raw bytes from parsing; storing the decoded String lets later
      // calls skip decoding, and reading the volatile field once into ref keeps the type test and
      // the cast on the same object.
      ByteString bs = (ByteString) ref;
      String s = bs.T();
      a = s;
      return s;
    }
  }

  /** Returns field 1 as UTF-8 bytes, caching the encoded value. */
  public ByteString q() {
    Object ref = a;
    if (ref instanceof String) {
      // writeTo and getSerializedSize both call q(), so caching the bytes means the string is
      // encoded only once.
      ByteString b = ByteString.w((String) ref);
      a = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Memo for isInitialized: -1 means not yet computed, 1 means initialized and 0 means not.
   */
  private byte b = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = b;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    // The one string field needs no check, so the result is cached as 1.
    b = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) {
    try {
      // An empty field is skipped, so the default value costs no bytes.
      if (!q().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, a);
      }
      unknownFields.writeTo(output);
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; only the form of a changes after construction, never its value,
    // so a stored size stays valid.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (!q().isEmpty()) {
      // For example, "abc" costs 5 bytes: one tag byte, one length byte and three UTF-8 bytes.
      size += GeneratedMessageV3.computeStringSize(1, a);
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
    if (!(obj instanceof com.google.photos.library.v1.proto.GetAlbumRequest)) {
      return super.equals(obj);
    }
    com.google.photos.library.v1.proto.GetAlbumRequest other =
        (com.google.photos.library.v1.proto.GetAlbumRequest) obj;

    // Comparing decoded Strings makes a String-form copy and a ByteString-form copy of the same
    // text equal.
    if (!p().equals(other.p())) {
      return false;
    }
    if (!unknownFields.equals(other.unknownFields)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 0 stands for not yet computed, so a hash that works out to 0 is recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes in the descriptor, then the field number 1 and the field's String hash, then the
    // unknown fields, each with its own prime multiplier.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + 1;
    hash = (53 * hash) + p().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Returns the shared empty default instance, which k and toBuilder recognise by identity.
   */
  public static com.google.photos.library.v1.proto.GetAlbumRequest r() {
    return c;
  }

  private static final com.google.photos.library.v1.proto.GetAlbumRequest c;

  static {
    c = new com.google.photos.library.v1.proto.GetAlbumRequest();
  }

  @Override
  public com.google.photos.library.v1.proto.GetAlbumRequest getDefaultInstanceForType() {
    return c;
  }

  private static final a1 d =
      new AbstractParser() {
        @Override
        public GetAlbumRequest parsePartialFrom(
            com.google.protobuf.f_2 input,
            p extensionRegistry)
            throws InvalidProtocolBufferException {
          return new GetAlbumRequest(input, extensionRegistry);
        }
      };

  @Override
  public a1 getParserForType() {
    return d;
  }

  @Override
  public o0 getDefaultInstanceForType_2() {
    return getDefaultInstanceForType();
  }

  public static GetAlbumRequest.b_2 t() {
    return c.toBuilder();
  }

  @Override
  public GetAlbumRequest.b_2 newBuilderForType() {
    return t();
  }

  @Override
  protected GetAlbumRequest.b_2 newBuilderForType(GeneratedMessageV3.c_2 parent) {
    return new GetAlbumRequest.b_2(parent);
  }

  @Override
  public GetAlbumRequest.b_2 toBuilder() {
    if (this == c) {
      return new GetAlbumRequest.b_2();
    }
    // The default instance has nothing to copy, so only other instances are merged into the new
    // builder through k.
    return new GetAlbumRequest.b_2().k(this);
  }

  @Override
  protected Object newInstance(GeneratedMessageV3.f_2 unused) {
    return new GetAlbumRequest();
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The unchecked cast is erased, so the original throwable propagates as itself from methods
    // that declare no checked exception.
    throw (T) thrown;
  }

  /**
   * Mutable builder holding its own copy of field 1, empty at first; k and mergeFrom fold other
   * messages or parsed input into it, and buildPartial hands the value to a new message.
   */
  public static final class b_2 extends GeneratedMessageV3.b_2
      implements r0 {
    @Override
    protected GeneratedMessageV3.e_2 internalGetFieldAccessorTable() {
      return com.google.photos.library.v1.proto.a_2.R
          .d(
              GetAlbumRequest.class, com.google.photos.library.v1.proto.GetAlbumRequest.b_2.class);
    }

    private b_2() {
      maybeForceBuilderInitialization();
    }

    private b_2(GeneratedMessageV3.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {}

    @Override
    public Descriptors.b_2 getDescriptorForType() {
      return com.google.photos.library.v1.proto.a_2.Q;
    }

    @Override
    public com.google.photos.library.v1.proto.GetAlbumRequest getDefaultInstanceForType() {
      return com.google.photos.library.v1.proto.GetAlbumRequest.r();
    }

    @Override
    public o0 getDefaultInstanceForType_2() {
      return getDefaultInstanceForType();
    }

    @Override
    public com.google.photos.library.v1.proto.GetAlbumRequest build() {
      com.google.photos.library.v1.proto.GetAlbumRequest result = buildPartial();
      // With no required fields the check passes, so build returns what buildPartial made.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.google.photos.library.v1.proto.GetAlbumRequest buildPartial() {
      com.google.photos.library.v1.proto.GetAlbumRequest result =
          new com.google.photos.library.v1.proto.GetAlbumRequest(this);
      // The value is shared rather than copied, in whichever form the builder holds; String and
      // ByteString are both immutable.
      result.a = a;
      onBuilt();
      return result;
    }

    @Override
    public AbstractMessage.Builder clone() {
      return i_3();
    }

    public GetAlbumRequest.b_2 i_3() {
      return (GetAlbumRequest.b_2) super.clone_2();
    }

    @Override
    public l0.a_2 setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return o_3(field, value);
    }

    public GetAlbumRequest.b_2 o_3(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (GetAlbumRequest.b_2) super.setField_2(field, value);
    }

    @Override
    public l0.a_2 addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return f_5(field, value);
    }

    public GetAlbumRequest.b_2 f_5(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (GetAlbumRequest.b_2) super.addRepeatedField_2(field, value);
    }

    @Override
    public GetAlbumRequest.b_2 mergeFrom(l0 other) {
      // A message of this exact type takes the field-level merge in k; any other message goes to
      // the superclass merge.
      if (other instanceof com.google.photos.library.v1.proto.GetAlbumRequest) {
        return k((com.google.photos.library.v1.proto.GetAlbumRequest) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public GetAlbumRequest.b_2 k(com.google.photos.library.v1.proto.GetAlbumRequest other) {
      if (other == com.google.photos.library.v1.proto.GetAlbumRequest.r()) {
        return this;
      }
      // An empty string in other counts as unset and never overwrites this builder's value:
      // merging "x" into a builder holding "y" gives "x", while merging "" leaves "y".
      if (!other.p().isEmpty()) {
        a = other.a;
        onChanged();
      }
      // Unknown fields are merged even when field 1 was empty.
      this.n_3(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public GetAlbumRequest.b_2 mergeFrom(
        com.google.protobuf.f_2 input,
        p extensionRegistry) {
      try {
        com.google.photos.library.v1.proto.GetAlbumRequest parsedMessage = null;
        try {
          parsedMessage =
              (com.google.photos.library.v1.proto.GetAlbumRequest)
                  GetAlbumRequest.d.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On a parse error the partly read message is taken from the exception and merged in the
          // finally block before the error propagates.
          parsedMessage =
              (com.google.photos.library.v1.proto.GetAlbumRequest) e.a();
          throw e.m();
        } finally {
          if (parsedMessage != null) {
            k(parsedMessage);
          }
        }
        return this;
      } catch (Throwable e) {
        // Rethrown unwrapped, so an InvalidProtocolBufferException reaches the caller as itself.
        throw rethrow$(e);
      }
    }

    // Field 1, held either as a String or as its UTF-8 ByteString.
    private Object a = "";

    @Override
    public l0.a_2 setUnknownFields(UnknownFieldSet unknownFields) {
      return setUnknownFields_2(unknownFields);
    }

    @Override
    public final GetAlbumRequest.b_2 setUnknownFields_2(final UnknownFieldSet unknownFields) {
      return (GetAlbumRequest.b_2) super.setUnknownFields_2(unknownFields);
    }

    @Override
    public AbstractMessage.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return n_3(unknownFields);
    }

    public final GetAlbumRequest.b_2 n_3(
        final UnknownFieldSet unknownFields) {
      return (GetAlbumRequest.b_2) super.mergeUnknownFields_2(unknownFields);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
