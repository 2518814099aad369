/*
 * Accumulates Package content from messages or wire input and produces Package instances.
 * mergeFrom with a CodedInputStream parses through Package's parsing constructor and then merges
 * the result, including the partial message of a failed parse. mergeFrom with a Package appends
 * the repeated fields and merges or replaces the two tables. buildPartial hands the current lists
 * to a new Package, and build adds an initialization check. Lists are shared with messages and
 * copied only before an append, and the ownership bits in bitField decide when that copy is
 * needed.
 */
package kotlin.metadata.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

/**
 * Mutable builder for Package. In bitField, bits 1, 2 and 4 mark that functions, properties and
 * typeAliases are this builder's own ArrayLists and may be appended to. Bits 8 and 16 mark that
 * typeTable and versionRequirementTable were set.
 */
public final class PackageBuilder extends GeneratedMessageLite.ExtendableBuilder {
    /**
     * buildPartial clears the list bits but keeps bits 8 and 16, so later builds still mark the
     * tables as present.
     */
    public int bitField;
    /**
     * May be shared with built messages or with a merged message's list. It is appended to only
     * after bit 1 has been set by a copy.
     */
    public List functions;
    public List properties;
    public List typeAliases;
    public ProtoBuf.TypeTable typeTable;
    public ProtoBuf.VersionRequirementTable versionRequirementTable;

    /**
     * Starts with empty immutable lists, the same tables as Package.defaultInstance, and no bits
     * set.
     */
    public static PackageBuilder create() {
        PackageBuilder packageBuilder = new PackageBuilder();
        packageBuilder.functions = Collections.emptyList();
        packageBuilder.properties = Collections.emptyList();
        packageBuilder.typeAliases = Collections.emptyList();
        packageBuilder.typeTable = ProtoBuf.TypeTable.getDefaultInstance();
        packageBuilder.versionRequirementTable = ProtoBuf.VersionRequirementTable.getDefaultInstance();
        return packageBuilder;
    }

    @Override
    public final Package getDefaultInstanceForType() {
        return Package.defaultInstance;
    }

    // The same checks as Package.isInitialized, on the fields this builder holds.
    @Override
    public final boolean isInitialized() {
        // Unlike Package, nothing is cached here, because the builder's fields can still change
        // between calls.
        for (Object function : this.functions) {
            if (!((MessageLite) function).isInitialized()) {
                return false;
            }
        }
        for (Object property : this.properties) {
            if (!((MessageLite) property).isInitialized()) {
                return false;
            }
        }
        for (Object typeAlias : this.typeAliases) {
            if (!((MessageLite) typeAlias).isInitialized()) {
                return false;
            }
        }
        if (((this.bitField & 8) == 8) && !this.typeTable.isInitialized()) {
            return false;
        }
        return extensionsAreInitialized();
    }

    // builds the message, failing when it is not initialized
    @Override
    public final Package build() {
        // buildPartial runs before the check, so its freezing of the builder's lists happens even
        // when build then throws.
        Package result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw newUninitializedMessageException(result);
    }

    /**
     * Passes the lists to the message without copying. Owned lists are first wrapped unmodifiable
     * and their bits cleared (-2, -3 and -5 clear bits 1, 2 and 4). A later merge then copies
     * before appending instead of altering the built message.
     */
    public final Package buildPartial() {
        Package result = new Package(this);
        // Builder bits 8 and 16 become message bits 1 and 2; for example, bitField 24 gives
        // bitField0 3. The tables are copied even when unset, still holding their initial values.
        int fromBits = this.bitField;
        int toBits = 0;
        // fromBits holds the bits as they were before this clearing. Reading this.bitField for
        // bits 2 and 4 gives the same answer, because only bit 1 has changed at that point.
        if ((fromBits & 1) == 1) {
            this.functions = Collections.unmodifiableList(this.functions);
            this.bitField &= -2;
        }
        // From here the builder and result share one list. Bit 1 is now clear, so any later append
        // through mergeFrom copies the list first.
        result.functions = this.functions;
        if ((this.bitField & 2) == 2) {
            this.properties = Collections.unmodifiableList(this.properties);
            this.bitField &= -3;
        }
        result.properties = this.properties;
        if ((this.bitField & 4) == 4) {
            this.typeAliases = Collections.unmodifiableList(this.typeAliases);
            this.bitField &= -5;
        }
        result.typeAliases = this.typeAliases;
        if ((fromBits & 8) == 8) {
            toBits |= 1;
        }
        result.typeTable = this.typeTable;
        if ((fromBits & 16) == 16) {
            toBits |= 2;
        }
        result.versionRequirementTable = this.versionRequirementTable;
        result.bitField0 = toBits;
        return result;
    }

    @Override
    public final PackageBuilder clone() {
        // The clone shares the now-unmodifiable lists with this builder until either one appends.
        PackageBuilder builder = create();
        // buildPartial also clears this builder's list bits, so after cloning both builders copy
        // before their next append.
        builder.mergeFrom(buildPartial());
        return builder;
    }

    /**
     * Appends other's elements after this builder's: merging a message with functions [a] into a
     * builder holding [b] gives [b, a]. An empty list in other leaves this builder's side
     * untouched.
     */
    public final void mergeFrom(Package other) {
        // Merging the default instance changes nothing, not even unknown fields.
        if (other == Package.defaultInstance) {
            return;
        }
        if (!other.functions.isEmpty()) {
            // An empty list here is replaced by other's list, shared and not copied. The owned bit
            // is cleared so a later append copies it first.
            if (this.functions.isEmpty()) {
                this.functions = other.functions;
                this.bitField &= -2;
            } else {
                // Copies once before the first append, so a list shared with a message is never
                // modified.
                if ((this.bitField & 1) != 1) {
                    this.functions = new ArrayList(this.functions);
                    this.bitField |= 1;
                }
                this.functions.addAll(other.functions);
            }
        }
        if (!other.properties.isEmpty()) {
            if (this.properties.isEmpty()) {
                this.properties = other.properties;
                this.bitField &= -3;
            } else {
                if ((this.bitField & 2) != 2) {
                    this.properties = new ArrayList(this.properties);
                    this.bitField |= 2;
                }
                this.properties.addAll(other.properties);
            }
        }
        if (!other.typeAliases.isEmpty()) {
            if (this.typeAliases.isEmpty()) {
                this.typeAliases = other.typeAliases;
                this.bitField &= -5;
            } else {
                if ((this.bitField & 4) != 4) {
                    this.typeAliases = new ArrayList(this.typeAliases);
                    this.bitField |= 4;
                }
                this.typeAliases.addAll(other.typeAliases);
            }
        }
        // Only tables present in other, according to bitField0, take part, so an absent table
        // never overwrites one already set.
        if ((other.bitField0 & 1) == 1) {
            ProtoBuf.TypeTable typeTable = other.typeTable;
            // Merges field by field only when this builder already holds a set, non-initial table;
            // otherwise other's table replaces it.
            if ((this.bitField & 8) == 8 && this.typeTable != ProtoBuf.TypeTable.getDefaultInstance()) {
                // The builder starts from the existing table. Singular fields set in other then
                // overwrite it and repeated entries are appended, following protobuf merge rules.
                ProtoBuf.TypeTable.Builder typeTableBuilder = ProtoBuf.TypeTable.newBuilder(this.typeTable);
                typeTableBuilder.mergeFrom(typeTable);
                typeTable = typeTableBuilder.buildPartial();
            }
            this.typeTable = typeTable;
            this.bitField |= 8;
        }
        if ((other.bitField0 & 2) == 2) {
            ProtoBuf.VersionRequirementTable versionRequirementTable = other.versionRequirementTable;
            // Same rule for the version table: merge into a set, non-initial table, otherwise
            // replace.
            if ((this.bitField & 16) == 16 && this.versionRequirementTable != ProtoBuf.VersionRequirementTable.getDefaultInstance()) {
                ProtoBuf.VersionRequirementTable.Builder versionRequirementTableBuilder = ProtoBuf.VersionRequirementTable.newBuilder(this.versionRequirementTable);
                versionRequirementTableBuilder.mergeFrom(versionRequirementTable);
                versionRequirementTable = versionRequirementTableBuilder.buildPartial();
            }
            this.versionRequirementTable = versionRequirementTable;
            this.bitField |= 16;
        }
        mergeExtensionFields(other);
        // Unknown bytes accumulate: other's are appended after the ones already held, so merging
        // two messages keeps both sets in order.
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
    }

    // parses a message from the stream and merges it, keeping a partly parsed one on failure
    @Override
    public final PackageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        Package partial = null;
        Package parsed;
        try {
            try {
                parsed = new Package(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The parsing constructor attaches its partly filled message to the exception, so
                // fields read before the failure still reach this builder.
                partial = (Package) e.getUnfinishedMessage();
                throw e;
            }
        } catch (Throwable error) {
            // Only an InvalidProtocolBufferException provides a partial message. Other throwables
            // propagate without merging.
            if (partial != null) {
                // The partial message goes through the same merge as a complete one, so the fields
                // read before the failure are kept.
                mergeFrom(partial);
            }
            throw error;
        }
        mergeFrom(parsed);
        return this;
    }

    @Override
    public final PackageBuilder mergeFrom(GeneratedMessageLite message) {
        // The cast throws ClassCastException when the message is not a Package.
        mergeFrom((Package) message);
        return this;
    }
}
