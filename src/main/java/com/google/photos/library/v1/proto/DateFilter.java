/*
 * Holds two repeated message lists as an immutable protocol buffer filter: dates in field 1 and
 * date ranges in field 2, with a nested Builder and a parser. Parsing fills new ArrayLists and
 * wraps them unmodifiable at the end, and serialization emits all dates, then all ranges, then the
 * unknown fields. The Builder records list ownership in bitField0_: bit 0x1 for dates and 0x2 for
 * ranges is set only while the builder holds its own writable ArrayList, so lists shared with
 * built or merged messages are copied before any write. A list can move into a
 * RepeatedFieldBuilderV3; after that its plain list field is null and buildPartial and mergeFilter
 * use the field builder.
 */
package com.google.photos.library.v1.proto;

import com.google.photos.types.proto.DateRange;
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
import com.google.type.Date;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DateFilter extends GeneratedMessageV3 implements MessageOrBuilder {

    private static final long serialVersionUID = 0L;

    /**
     * Returns the same shared parser instance that getParserForType returns.
     */
    public static Parser parser() {
        return PARSER;
    }

    public static DateFilter getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return com.google.photos.library.v1.proto.a_2.s;
    }

    public static DateFilter.Builder newBuilder() {
        return defaultInstance.toBuilder();
    }

    private DateFilter(GeneratedMessageV3.Builder builder) {
        super(builder);
        memoizedIsInitialized = (byte) -1;
    }

    /**
     * Both lists start as the shared immutable empty list, so an unset field reads as empty and
     * never as null.
     */
    private DateFilter() {
        memoizedIsInitialized = (byte) -1;
        this.dates = Collections.emptyList();
        this.dateRanges = Collections.emptyList();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DateFilter)) {
            return super.equals(obj);
        }
        DateFilter other = (DateFilter) obj;

        // List equality is element by element in order, so the same dates in a different order
        // make two filters unequal.
        if (!getDatesList()
                .equals(other.getDatesList())) {
            return false;
        }
        if (!getDateRangesList()
                .equals(other.getDateRangesList())) {
            return false;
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
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each element is its own field-1 entry with its own tag and length prefix; for example,
        // two dates cost two tags, two lengths and the two message bodies.
        for (int i = 0; i < dates.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, (MessageLite)this.dates.get(i));
        }

        for (int i = 0; i < dateRanges.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, (MessageLite)this.dateRanges.get(i));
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
        // A hash of 0 is read as not yet computed, so a real hash of 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Empty lists are skipped, so field numbers 1 and 2 enter the hash only for non-empty
        // fields, and an empty filter's hash depends only on the descriptor and the unknown
        // fields.
        if (getDatesCount() > 0) {
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getDatesList().hashCode();
        }
        if (getDateRangesCount() > 0) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getDateRangesList().hashCode();
        }

        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return com.google.photos.library.v1.proto.a_2.t
                .ensureFieldAccessorsInitialized(DateFilter.class, DateFilter.Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // The values 1 and 0 are cached results and any other value means unchecked; nothing is
        // validated here, so the first call stores 1.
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
        return new DateFilter();
    }

    /**
     * Starts from an empty builder and merges the prototype into it; the new builder shares the
     * prototype's lists until it first writes to them.
     */
    public static DateFilter.Builder newBuilder(DateFilter prototype) {
        return defaultInstance.toBuilder().mergeFilter(prototype);
    }

    @Override
    public DateFilter.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected DateFilter.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new DateFilter.Builder(parent);
    }

    @Override
    public DateFilter.Builder toBuilder() {
        // The default instance holds only empty lists, so it gets a bare builder; any other filter
        // is merged into a fresh one.
        return this == defaultInstance ? new DateFilter.Builder() : new DateFilter.Builder().mergeFilter(this);
    }

    @Override
    public void writeTo(CodedOutputStream output) {
        try {
            // Writes in the same order that getSerializedSize counts, so the cached size matches
            // the bytes written.
            for (int i = 0; i < dates.size(); i++) {
                output.writeMessage(1, (MessageLite)this.dates.get(i));
            }

            for (int i = 0; i < dateRanges.size(); i++) {
                output.writeMessage(2, (MessageLite)this.dateRanges.get(i));
            }

            unknownFields.writeTo(output);
        }
        catch (IOException e) {
            // Rethrows the stream's IOException unchecked, because this override declares no
            // checked exceptions.
            throw DateFilter.Builder.sneakyThrow(e);
        }
    }

    private static final Parser PARSER = new AbstractParser() {

        @Override
        public DateFilter parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new DateFilter(input, extensionRegistry);
        }
    };

    private static final DateFilter defaultInstance = new DateFilter();

    private byte memoizedIsInitialized;

    /**
     * Holds Date messages for field 1; it is never null after any constructor shown here runs.
     */
    private List dates;

    private List dateRanges;

    private DateFilter(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();

        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit 0x1 records that dates was replaced by a private ArrayList and bit 0x2 the same for
        // dateRanges; without these bits each element would allocate a new list.
        int mutable_bitField0_ = 0;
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
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    case 10:
                        // The first field-1 entry swaps the shared empty list for a new ArrayList
                        // and later entries append to it. Tag 10 is field 1 with wire type 2 (1 <<
                        // 3 | 2).
                        if ((mutable_bitField0_ & 0x1) == 0) {
                            this.dates = new ArrayList();
                            mutable_bitField0_ |= 0x1;
                        }
                        this.dates.add(input
                                .readMessage(Date.parser(), extensionRegistry));
                        break;
                    // Tag 18 is field 2 with wire type 2 (2 << 3 | 2).
                    case 18:
                        if ((mutable_bitField0_ & 0x2) == 0) {
                            this.dateRanges = new ArrayList();
                            mutable_bitField0_ |= 0x2;
                        }
                        this.dateRanges.add(input.readMessage(DateRange
                                .parser(), extensionRegistry));
                        break;
                }

            }

        }
        catch (InvalidProtocolBufferException e) {
            // The partly filled filter rides on the exception so that Builder.mergeFrom can merge
            // what was read.
            throw e.setUnfinishedMessage(this);
        }
        catch (IOException e) {
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        }
        finally {
            // Only lists that were replaced get wrapped, and untouched fields keep the shared
            // empty list. This also runs on failure, so the unfinished message exposes read-only
            // lists.
            if ((mutable_bitField0_ & 0x1) != 0) {
                this.dates = Collections.unmodifiableList(this.dates);
            }

            if ((mutable_bitField0_ & 0x2) != 0) {
                this.dateRanges = Collections.unmodifiableList(this.dateRanges);
            }

            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Returns the stored list itself rather than a copy; for parsed messages it is an unmodifiable
     * wrapper.
     */
    public List getDatesList() {
        return this.dates;
    }

    @Override
    public DateFilter getDefaultInstanceForType() {
        return defaultInstance;
    }

    public List getDateRangesList() {
        return this.dateRanges;
    }

    public int getDatesCount() {
        return this.dates.size();
    }

    public int getDateRangesCount() {
        return this.dateRanges.size();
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
        public DateFilter.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (DateFilter.Builder) super.addRepeatedField(field, value);
        }

        @Override
        public DateFilter build() {
            DateFilter result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return com.google.photos.library.v1.proto.a_2.s;
        }

        @Override
        public DateFilter buildPartial() {
            // Assembles the result from the builder's current lists; afterwards the builder owns
            // no writable list, so its next edit copies first and cannot alter the returned
            // message.
            DateFilter result = new DateFilter(this);
            int from_bitField0_ = this.bitField0_;
            if (this.datesBuilder == null) {
                if ((from_bitField0_ & 0x1) != 0) {
                    // Wraps the builder's own list and clears bit 0x1 with mask 0xFFFFFFFE, so the
                    // result and the builder share a read-only view and a later
                    // ensureDatesIsMutable copies it first. If the bit is already clear, the list
                    // is passed on unchanged, such as the empty list or a list adopted from
                    // another filter.
                    this.dates = Collections.unmodifiableList(this.dates);
                    this.bitField0_ &= 0xFFFFFFFE;
                }
                result.dates = this.dates;
            } else {
                result.dates = this.datesBuilder.build();
            }
            if (this.dateRangesBuilder == null) {
                // Date ranges get the same handoff, using bit 0x2 and mask 0xFFFFFFFD.
                if ((this.bitField0_ & 0x2) != 0) {
                    this.dateRanges = Collections.unmodifiableList(this.dateRanges);
                    this.bitField0_ &= 0xFFFFFFFD;
                }
                result.dateRanges = this.dateRanges;
            } else {
                result.dateRanges = this.dateRangesBuilder.build();
            }
            onBuilt();
            return result;
        }

        @Override
        public DateFilter.Builder clone() {
            return (DateFilter.Builder) super.clone();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return com.google.photos.library.v1.proto.a_2.t.ensureFieldAccessorsInitialized(DateFilter.class, DateFilter.Builder.class);
        }

        @Override
        public DateFilter getDefaultInstanceForType() {
            return DateFilter.getDefaultInstance();
        }

        /**
         * Appends the other filter's entries after this builder's own entries; the default
         * instance is skipped outright.
         */
        public DateFilter.Builder mergeFilter(DateFilter other) {
            if (other == DateFilter.getDefaultInstance()) {
                return this;
            }
            if (this.datesBuilder == null) {
                if (!other.dates.isEmpty()) {
                    // An empty list here adopts other's list by reference and clears bit 0x1, so
                    // the first later write copies it. For example, merging a filter with 3 dates
                    // into an empty builder shares those 3 without allocating. Otherwise the
                    // builder's list is made private and the 3 dates are appended.
                    if (this.dates.isEmpty()) {
                        this.dates = other.dates;
                        this.bitField0_ &= 0xFFFFFFFE;
                    } else {
                        ensureDatesIsMutable();
                        this.dates.addAll(other.dates);
                    }
                    onChanged();
                }
            } else if (!other.dates.isEmpty()) {
                // An empty field builder is disposed and replaced by other's list, and is
                // recreated around that list only when alwaysUseFieldBuilders is set; a non-empty
                // field builder appends other's messages.
                if (this.datesBuilder.isEmpty()) {
                    this.datesBuilder.dispose();
                    this.datesBuilder = null;
                    this.dates = other.dates;
                    this.bitField0_ &= 0xFFFFFFFE;
                    this.datesBuilder = GeneratedMessageV3.alwaysUseFieldBuilders ? getDatesFieldBuilder() : null;
                } else {
                    this.datesBuilder.addAllMessages(other.dates);
                }
            }

            // Date ranges follow the same rules, using bit 0x2.
            if (this.dateRangesBuilder == null) {
                if (!other.dateRanges.isEmpty()) {
                    if (this.dateRanges.isEmpty()) {
                        this.dateRanges = other.dateRanges;
                        this.bitField0_ &= 0xFFFFFFFD;
                    } else {
                        ensureDateRangesIsMutable();
                        this.dateRanges.addAll(other.dateRanges);
                    }
                    onChanged();
                }
            } else if (!other.dateRanges.isEmpty()) {
                if (this.dateRangesBuilder.isEmpty()) {
                    this.dateRangesBuilder.dispose();
                    this.dateRangesBuilder = null;
                    this.dateRanges = other.dateRanges;
                    this.bitField0_ &= 0xFFFFFFFD;
                    this.dateRangesBuilder = GeneratedMessageV3.alwaysUseFieldBuilders ? getDateRangesFieldBuilder() : null;
                } else {
                    this.dateRangesBuilder.addAllMessages(other.dateRanges);
                }
            }

            // Unknown fields from both filters are combined, and onChanged notifies any parent
            // builder.
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public DateFilter.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            DateFilter parsedMessage = null;
            try {
                // On a parse error, the finally block still merges the partial filter before the
                // underlying IOException is rethrown unchecked.
                parsedMessage = (DateFilter)DateFilter.PARSER.parsePartialFrom(input, extensionRegistry);
            }
            catch (InvalidProtocolBufferException e) {
                parsedMessage = (DateFilter)e.getUnfinishedMessage();
                throw sneakyThrow(e.unwrapIOException());
            }
            finally {
                if (parsedMessage != null) {
                    mergeFilter(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public DateFilter.Builder mergeFrom(Message other) {
            // A DateFilter takes the typed list merge; other messages go through the base class's
            // descriptor-driven merge.
            if (other instanceof DateFilter) {
                return mergeFilter((DateFilter)other);
            }
            super.mergeFrom(other);
            return this;
        }

        @Override
        public final DateFilter.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (DateFilter.Builder)super.mergeUnknownFields(unknownFields);
        }

        @Override
        public DateFilter.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (DateFilter.Builder) super.setField(field, value);
        }

        @Override
        public final DateFilter.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (DateFilter.Builder)super.setUnknownFields(unknownFields);
        }

        private void maybeForceBuilderInitialization() {
            // When the flag is set, both lists move into field builders at construction, so the
            // plain-list branches in buildPartial and mergeFilter are not taken.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getDatesFieldBuilder();
                getDateRangesFieldBuilder();
            }

        }

        // Rethrows a checked exception without declaring it in the method signature.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Bit 0x1 means dates is a private ArrayList this builder may write in place, and bit 0x2
         * means the same for dateRanges. A clear bit means the list may be shared and must be
         * copied before writing.
         */
        private int bitField0_;

        private List dates = Collections.emptyList();

        private RepeatedFieldBuilderV3 datesBuilder;

        private List dateRanges = Collections.emptyList();

        private RepeatedFieldBuilderV3 dateRangesBuilder;

        /**
         * Copies a possibly shared list into a new ArrayList only once; later calls find bit 0x1
         * set and leave the list as it is.
         */
        private void ensureDatesIsMutable() {
            if ((this.bitField0_ & 0x1) == 0) {
                this.dates = new ArrayList(this.dates);
                this.bitField0_ |= 0x1;
            }
        }

        private void ensureDateRangesIsMutable() {
            if ((this.bitField0_ & 0x2) == 0) {
                this.dateRanges = new ArrayList(this.dateRanges);
                this.bitField0_ |= 0x2;
            }
        }

        /**
         * Moves dates into a field builder, passing along whether this builder already owns the
         * list, then sets dates to null so the list has a single holder.
         */
        private RepeatedFieldBuilderV3 getDatesFieldBuilder() {
            if (this.datesBuilder == null) {
                this.datesBuilder = new RepeatedFieldBuilderV3(this.dates, (this.bitField0_ & 0x1) != 0, getParentForChildren(), isClean());

                this.dates = null;
            }

            return this.datesBuilder;
        }

        /**
         * Moves dateRanges into a field builder in the same way, passing the 0x2 ownership bit,
         * then sets dateRanges to null.
         */
        private RepeatedFieldBuilderV3 getDateRangesFieldBuilder() {
            if (this.dateRangesBuilder == null) {
                this.dateRangesBuilder = new RepeatedFieldBuilderV3(this.dateRanges, (this.bitField0_ & 0x2) != 0, getParentForChildren(), isClean());

                this.dateRanges = null;
            }

            return this.dateRangesBuilder;
        }
    }
}
