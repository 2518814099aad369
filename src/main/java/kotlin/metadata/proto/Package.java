/*
 * Moves one Package message between wire bytes and objects. The parsing constructor reads tagged
 * fields from a CodedInputStream into fresh lists and tables. Whether parsing ends normally or
 * fails, it freezes those lists and keeps the bytes of unrecognised fields.
 * PackageBuilder.buildPartial fills the same fields through the builder constructor instead.
 * Presence of the two tables is tracked in bitField0, while an absent repeated field is just an
 * empty list. isInitialized and getSerializedSize each cache their answer on the instance, and
 * writeTo emits fields in the same order that getSerializedSize counts them.
 */
package kotlin.metadata.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;

/**
 * The Kotlin metadata Package message, immutable, with repeated fields 3, 4 and 5 (functions,
 * properties, typeAliases) and optional fields 30 (typeTable) and 32 (versionRequirementTable).
 * Bits 1 and 2 of bitField0 mark the optional fields present.
 */
public final class Package extends GeneratedMessageLite.ExtendableMessage {
    public static final PackageParser PARSER = new PackageParser();
    /**
     * Assigned once in the static block and then shared. getDefaultInstanceForType returns it, and
     * PackageBuilder.mergeFrom compares against it by identity, so it must stay a single object.
     */
    public static final Package defaultInstance;
    /**
     * Set by the parsing constructor as tables are read, or assigned by buildPartial from the
     * builder's bits 8 and 16. isInitialized, getSerializedSize and writeTo read it to decide
     * whether a table counts.
     */
    public int bitField0;
    /**
     * Raw list of ProtoBuf.Function messages. Readers cast each element, as isInitialized and
     * writeTo do.
     */
    public List functions;
    public List properties;
    /**
     * Both caches start at -1, meaning not yet computed. isInitialized() stores 1 or 0 and
     * getSerializedSize() stores the byte size, each computed once.
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public List typeAliases;
    public ProtoBuf.TypeTable typeTable;
    /**
     * Bytes of fields this class does not recognise, kept as read. getSerializedSize counts them,
     * and writeTo emits them after all known fields and extensions.
     */
    public final ByteString unknownFields;
    public ProtoBuf.VersionRequirementTable versionRequirementTable;

    static {
        // The default instance has empty lists and bitField0 of zero, so neither optional field
        // counts as present.
        defaultInstance = new Package();
        defaultInstance.functions = Collections.emptyList();
        defaultInstance.properties = Collections.emptyList();
        defaultInstance.typeAliases = Collections.emptyList();
        // Uses the tables' own default instances rather than null, so readers can dereference
        // typeTable and versionRequirementTable without first checking presence.
        defaultInstance.typeTable = ProtoBuf.TypeTable.getDefaultInstance();
        defaultInstance.versionRequirementTable = ProtoBuf.VersionRequirementTable.getDefaultInstance();
    }

    /**
     * Takes the unknown fields the builder collected; buildPartial sets the other fields after
     * construction.
     */
    public Package(PackageBuilder packageBuilder) {
        super(packageBuilder);
        this.unknownFields = packageBuilder.getUnknownFields();
    }

    /**
     * The static block builds defaultInstance with this constructor. The lists and tables stay
     * null until that block assigns them.
     */
    public Package() {
        this.unknownFields = ByteString.EMPTY;
    }

    /**
     * Loops until a zero tag or an unknown field that cannot be parsed. Repeated records are
     * appended in input order, so two field-3 records give a functions list of two elements. Any
     * read error leaves with this partly filled object attached to the exception.
     */
    public Package(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Fields start at their defaults so any field absent from the input keeps them.
        this.functions = Collections.emptyList();
        this.properties = Collections.emptyList();
        this.typeAliases = Collections.emptyList();
        this.typeTable = ProtoBuf.TypeTable.getDefaultInstance();
        this.versionRequirementTable = ProtoBuf.VersionRequirementTable.getDefaultInstance();
        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        // The second argument is the stream's buffer size, so skipped unknown fields pass almost
        // at once into unknownFieldsOutput. The flush after the loop pushes out whatever remains.
        CodedOutputStream unknownFieldsStream = CodedOutputStream.newInstance(unknownFieldsOutput, 1);
        boolean done = false;
        // Bits 1, 2 and 4 mark lists replaced by a fresh ArrayList during this parse. Only those
        // lists are wrapped unmodifiable at the end.
        int mutableBits = 0;
        while (!done) {
            try {
                try {
                    // readTag also returns 0 once the input is exhausted, which is how a normal
                    // parse leaves the loop.
                    int tag = input.readTag();
                    // A zero tag is never a valid field tag, so it ends the message.
                    if (tag != 0) {
                        // Each tag is field number * 8 + wire type 2 (length-delimited): 26 =
                        // 3*8+2, 34 = 4*8+2, 42 = 5*8+2, 242 = 30*8+2, 258 = 32*8+2.
                        if (tag == 26) {
                            // The first field-3 record swaps the shared empty list for a fresh
                            // ArrayList, and later records append to that list. Without the bit
                            // check, each record would throw away the ones before it.
                            if ((mutableBits & 1) != 1) {
                                this.functions = new ArrayList();
                                mutableBits |= 1;
                            }
                            // Reads one length-delimited nested message with the Function parser.
                            // The registry is passed on so the nested message can recognise its
                            // extensions.
                            this.functions.add(input.readMessage(ProtoBuf.Function.PARSER, extensionRegistry));
                        } else if (tag == 34) {
                            if ((mutableBits & 2) != 2) {
                                this.properties = new ArrayList();
                                mutableBits |= 2;
                            }
                            this.properties.add(input.readMessage(ProtoBuf.Property.PARSER, extensionRegistry));
                        } else if (tag != 42) {
                            // Reached for every tag other than 26, 34 and 42. Tag 42 (typeAliases)
                            // is handled by the final else branch below.
                            ProtoBuf.TypeTable.Builder typeTableBuilder = null;
                            // A repeated occurrence of field 30 is merged into the earlier one
                            // instead of replacing it, following protobuf's rule for singular
                            // message fields.
                            if (tag == 242) {
                                // Bit 1 separates a table already read in this parse from the
                                // initial default. Only a table already read is merged, so the
                                // first occurrence simply replaces the default.
                                if ((this.bitField0 & 1) == 1) {
                                    typeTableBuilder = this.typeTable.toBuilder();
                                }
                                this.typeTable = input.readMessage(ProtoBuf.TypeTable.PARSER, extensionRegistry);
                                if (typeTableBuilder != null) {
                                    typeTableBuilder.mergeFrom(this.typeTable);
                                    this.typeTable = typeTableBuilder.buildPartial();
                                }
                                // Set only after readMessage returns, so a failure inside the read
                                // leaves the presence bit unchanged.
                                this.bitField0 |= 1;
                            } else if (tag != 258) {
                                // an unknown field that cannot be parsed ends the message
                                if (!parseUnknownField(input, unknownFieldsStream, extensionRegistry, tag)) {
                                    // Stopping here still runs the list freezing and unknown-field
                                    // capture that follow the loop.
                                    done = true;
                                }
                            } else {
                                // Field 32 follows the same rule: a second occurrence merges into
                                // the first.
                                ProtoBuf.VersionRequirementTable.Builder versionRequirementTableBuilder = null;
                                if ((this.bitField0 & 2) == 2) {
                                    versionRequirementTableBuilder = this.versionRequirementTable.toBuilder();
                                }
                                this.versionRequirementTable = input.readMessage(ProtoBuf.VersionRequirementTable.PARSER, extensionRegistry);
                                if (versionRequirementTableBuilder != null) {
                                    versionRequirementTableBuilder.mergeFrom(this.versionRequirementTable);
                                    this.versionRequirementTable = versionRequirementTableBuilder.buildPartial();
                                }
                                this.bitField0 |= 2;
                            }
                        } else {
                            // Same copy-on-first-record rule as functions, tracked by bit 4.
                            if ((mutableBits & 4) != 4) {
                                this.typeAliases = new ArrayList();
                                mutableBits |= 4;
                            }
                            this.typeAliases.add(input.readMessage(ProtoBuf.TypeAlias.PARSER, extensionRegistry));
                        }
                    } else {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message travels with the exception so
                    // PackageBuilder.mergeFrom can merge what was read.
                    e.setUnfinishedMessage(this);
                    throw e;
                } catch (IOException e) {
                    // Other I/O errors are wrapped into InvalidProtocolBufferException carrying the
                    // same partial message.
                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                    wrapped.setUnfinishedMessage(this);
                    throw wrapped;
                }
            } catch (Throwable error) {
                // On failure the lists are still frozen and unknown fields captured before
                // rethrowing, so the partial message has the same shape as a complete one.
                if ((mutableBits & 1) == 1) {
                    this.functions = Collections.unmodifiableList(this.functions);
                }
                if ((mutableBits & 2) == 2) {
                    this.properties = Collections.unmodifiableList(this.properties);
                }
                if ((mutableBits & 4) == 4) {
                    this.typeAliases = Collections.unmodifiableList(this.typeAliases);
                }
                try {
                    // Pushes the last buffered unknown-field bytes into unknownFieldsOutput before
                    // they are captured below.
                    unknownFieldsStream.flush();
                } catch (IOException unused) {
                } catch (Throwable flushError) {
                    // Unknown fields are recorded even if flushing throws something other than an
                    // IOException; an IOException is ignored.
                    this.unknownFields = unknownFieldsOutput.toByteString();
                    throw flushError;
                }
                // Runs after the flush, so the captured bytes include everything written to the
                // stream.
                this.unknownFields = unknownFieldsOutput.toByteString();
                // Called on the failure path as well, so extensions are fixed before the partial
                // message leaves this constructor, just as the lists are.
                makeExtensionsImmutable();
                // The original error propagates. An InvalidProtocolBufferException already carries
                // this object as its unfinished message.
                throw error;
            }
        }
        // Successful parse: the same freezing and unknown-field capture as the failure path.
        if ((mutableBits & 1) == 1) {
            this.functions = Collections.unmodifiableList(this.functions);
        }
        if ((mutableBits & 2) == 2) {
            this.properties = Collections.unmodifiableList(this.properties);
        }
        if ((mutableBits & 4) == 4) {
            this.typeAliases = Collections.unmodifiableList(this.typeAliases);
        }
        try {
            unknownFieldsStream.flush();
        } catch (IOException unused) {
        } catch (Throwable flushError) {
            this.unknownFields = unknownFieldsOutput.toByteString();
            throw flushError;
        }
        this.unknownFields = unknownFieldsOutput.toByteString();
        makeExtensionsImmutable();
    }

    @Override
    public final Package getDefaultInstanceForType() {
        // Returns the single shared instance from the static block, not a new empty message.
        return defaultInstance;
    }

    @Override
    public final Parser<Package> getParserForType() {
        return PARSER;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        // Every nested element must be initialized; the first failure caches 0.
        for (int i = 0; i < this.functions.size(); i++) {
            if (!((ProtoBuf.Function) this.functions.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        for (int i = 0; i < this.properties.size(); i++) {
            if (!((ProtoBuf.Property) this.properties.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        for (int i = 0; i < this.typeAliases.size(); i++) {
            if (!((ProtoBuf.TypeAlias) this.typeAliases.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        // The type table is checked only when present. The version table is not checked here.
        if (((this.bitField0 & 1) == 1) && !this.typeTable.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        // extensionsAreInitialized comes from the superclass and covers extension fields, which
        // the loops above never look at.
        if (!extensionsAreInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        // Each entry costs its tag, a length varint and its body. A 10-byte function under field 3
        // (tag 26, one byte) adds 1+1+10 = 12 bytes. A 5-byte typeTable under field 30 (tag 242,
        // which needs two varint bytes) adds 2+1+5 = 8.
        for (int i = 0; i < this.functions.size(); i++) {
            // Counts fields in the same order and with the same numbers as writeTo writes them.
            size += CodedOutputStream.computeMessageSize(3, (MessageLite) this.functions.get(i));
        }
        for (int i = 0; i < this.properties.size(); i++) {
            size += CodedOutputStream.computeMessageSize(4, (MessageLite) this.properties.get(i));
        }
        for (int i = 0; i < this.typeAliases.size(); i++) {
            size += CodedOutputStream.computeMessageSize(5, (MessageLite) this.typeAliases.get(i));
        }
        if ((this.bitField0 & 1) == 1) {
            size += CodedOutputStream.computeMessageSize(30, this.typeTable);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(32, this.versionRequirementTable);
        }
        // Adds the extensions' size and the unknown-field bytes kept from parsing or the builder.
        size += extensionsSerializedSize();
        size += this.unknownFields.size();
        // Stored permanently: later calls return this value without walking the fields again.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final PackageBuilder newBuilderForType() {
        // Returns an empty builder; toBuilder() returns one prefilled from this message.
        return PackageBuilder.create();
    }

    @Override
    public final PackageBuilder toBuilder() {
        PackageBuilder builder = PackageBuilder.create();
        // Merging copies the presence bits, shares this message's non-empty lists and appends its
        // unknown fields, so the builder starts from this message's content.
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes sizes first so nested messages have cached sizes for their length prefixes.
        getSerializedSize();
        GeneratedMessageLite.ExtendableMessage.ExtensionWriter extensionWriter = newExtensionWriter();
        // Writes in ascending field number (3, 4, 5, 30, 32), then extensions, then unknown
        // fields.
        for (int i = 0; i < this.functions.size(); i++) {
            output.writeMessage(3, (MessageLite) this.functions.get(i));
        }
        for (int i = 0; i < this.properties.size(); i++) {
            output.writeMessage(4, (MessageLite) this.properties.get(i));
        }
        for (int i = 0; i < this.typeAliases.size(); i++) {
            output.writeMessage(5, (MessageLite) this.typeAliases.get(i));
        }
        if ((this.bitField0 & 1) == 1) {
            output.writeMessage(30, this.typeTable);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeMessage(32, this.versionRequirementTable);
        }
        // Writes the extensions whose field numbers are below 200, after field 32 and before the
        // unknown bytes.
        extensionWriter.writeUntil(200, output);
        // The unknown bytes already include their tags, so they go out exactly as they were read.
        output.writeRawBytes(this.unknownFields);
    }
}
