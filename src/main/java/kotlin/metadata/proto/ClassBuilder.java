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
 * Mutable builder for Class. In bitField, bits 1, 2 and 4 mark that constructors, functions and
 * properties are this builder's own ArrayLists and may be appended to. Bits 8 and 16 mark that
 * typeTable and versionRequirementTable were set.
 */
public final class ClassBuilder extends GeneratedMessageLite.ExtendableBuilder {
    public int bitField;
    public List constructors;
    public List functions;
    public List properties;
    public ProtoBuf.TypeTable typeTable;
    public ProtoBuf.VersionRequirementTable versionRequirementTable;

    /**
     * Starts with empty immutable lists, the same tables as Class.defaultInstance, and no bits
     * set.
     */
    public static ClassBuilder create() {
        ClassBuilder classBuilder = new ClassBuilder();
        classBuilder.constructors = Collections.emptyList();
        classBuilder.functions = Collections.emptyList();
        classBuilder.properties = Collections.emptyList();
        classBuilder.typeTable = ProtoBuf.TypeTable.getDefaultInstance();
        classBuilder.versionRequirementTable = ProtoBuf.VersionRequirementTable.getDefaultInstance();
        return classBuilder;
    }

    @Override
    public final Class getDefaultInstanceForType() {
        return Class.defaultInstance;
    }

    // The same checks as Class.isInitialized, on the fields this builder holds.
    @Override
    public final boolean isInitialized() {
        for (Object function : this.constructors) {
            if (!((MessageLite) function).isInitialized()) {
                return false;
            }
        }
        for (Object property : this.functions) {
            if (!((MessageLite) property).isInitialized()) {
                return false;
            }
        }
        for (Object typeAlias : this.properties) {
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
    public final Class build() {
        Class result = buildPartial();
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
    public final Class buildPartial() {
        Class result = new Class(this);
        // Builder bits 8 and 16 become message bits 1 and 2; for example, bitField 24 gives
        // bitField0 3. The tables are copied even when unset, still holding their initial values.
        int fromBits = this.bitField;
        int toBits = 0;
        if ((fromBits & 1) == 1) {
            this.constructors = Collections.unmodifiableList(this.constructors);
            this.bitField &= -2;
        }
        result.constructors = this.constructors;
        if ((this.bitField & 2) == 2) {
            this.functions = Collections.unmodifiableList(this.functions);
            this.bitField &= -3;
        }
        result.functions = this.functions;
        if ((this.bitField & 4) == 4) {
            this.properties = Collections.unmodifiableList(this.properties);
            this.bitField &= -5;
        }
        result.properties = this.properties;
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
    public final ClassBuilder clone() {
        // The clone shares the now-unmodifiable lists with this builder until either one appends.
        ClassBuilder create = create();
        create.mergeFrom(buildPartial());
        return create;
    }

    public final void mergeFrom(Class other) {
        ProtoBuf.TypeTable currentTypeTable;
        ProtoBuf.VersionRequirementTable currentVersionTable;
        // Merging the default instance changes nothing, not even unknown fields.
        if (other == Class.defaultInstance) {
            return;
        }
        if (!other.constructors.isEmpty()) {
            // An empty list here is replaced by other's list, shared and not copied. The owned bit
            // is cleared so a later append copies it first.
            if (this.constructors.isEmpty()) {
                this.constructors = other.constructors;
                this.bitField &= -2;
            } else {
                // Copies once before the first append, so a list shared with a message is never
                // modified.
                if ((this.bitField & 1) != 1) {
                    this.constructors = new ArrayList(this.constructors);
                    this.bitField |= 1;
                }
                this.constructors.addAll(other.constructors);
            }
        }
        if (!other.functions.isEmpty()) {
            if (this.functions.isEmpty()) {
                this.functions = other.functions;
                this.bitField &= -3;
            } else {
                if ((this.bitField & 2) != 2) {
                    this.functions = new ArrayList(this.functions);
                    this.bitField |= 2;
                }
                this.functions.addAll(other.functions);
            }
        }
        if (!other.properties.isEmpty()) {
            if (this.properties.isEmpty()) {
                this.properties = other.properties;
                this.bitField &= -5;
            } else {
                if ((this.bitField & 4) != 4) {
                    this.properties = new ArrayList(this.properties);
                    this.bitField |= 4;
                }
                this.properties.addAll(other.properties);
            }
        }
        if ((other.bitField0 & 1) == 1) {
            ProtoBuf.TypeTable typeTable = other.typeTable;
            // Merges field by field only when this builder already holds a set, non-initial table;
            // otherwise other's table replaces it.
            if ((this.bitField & 8) == 8 && (currentTypeTable = this.typeTable) != ProtoBuf.TypeTable.getDefaultInstance()) {
                ProtoBuf.TypeTable.Builder typeTableBuilder = ProtoBuf.TypeTable.newBuilder(currentTypeTable);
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
            if ((this.bitField & 16) == 16 && (currentVersionTable = this.versionRequirementTable) != ProtoBuf.VersionRequirementTable.getDefaultInstance()) {
                ProtoBuf.VersionRequirementTable.Builder versionRequirementTableBuilder = ProtoBuf.VersionRequirementTable.newBuilder();
                versionRequirementTableBuilder.mergeFrom(currentVersionTable);
                versionRequirementTableBuilder.mergeFrom(versionRequirementTable);
                versionRequirementTable = versionRequirementTableBuilder.buildPartial();
            }
            this.versionRequirementTable = versionRequirementTable;
            this.bitField |= 16;
        }
        mergeExtensionFields(other);
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
    }

    // parses a message from the stream and merges it, keeping a partly parsed one on failure
    @Override
    public final ClassBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        Class partial = null;
        Class parsed;
        try {
            try {
                parsed = new Class(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The parsing constructor attaches its partly filled message to the exception, so
                // fields read before the failure still reach this builder.
                partial = (Class) e.getUnfinishedMessage();
                throw e;
            }
        } catch (Throwable th) {
            // Only an InvalidProtocolBufferException provides a partial message. Other throwables propagate without merging.
            if (partial != null) {
                mergeFrom(partial);
            }
            throw th;
        }
        mergeFrom(parsed);
        return this;
    }

    @Override
    public final ClassBuilder mergeFrom(GeneratedMessageLite message) {
        mergeFrom((Class) message);
        return this;
    }
}
