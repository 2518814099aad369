package kotlin.metadata.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import q3.h_2;
import q3.j_2;
import q3.o_2;
import q3.r_2;

/**
 * Mutable builder for Class. In bitField, bits 1, 2 and 4 mark that constructors, functions and
 * properties are this builder's own ArrayLists and may be appended to. Bits 8 and 16 mark that
 * typeTable and versionRequirementTable were set.
 */
public final class ClassBuilder extends q3.k_2 {
    public int bitField;
    public List constructors;
    public List functions;
    public List properties;
    public TypeTable typeTable;
    public VersionRequirementTable versionRequirementTable;

    /**
     * Starts with empty immutable lists, the same tables as Class.defaultInstance, and no bits
     * set.
     */
    public static ClassBuilder create() {
        ClassBuilder classBuilder = new ClassBuilder();
        classBuilder.constructors = Collections.emptyList();
        classBuilder.functions = Collections.emptyList();
        classBuilder.properties = Collections.emptyList();
        classBuilder.typeTable = TypeTable.k;
        classBuilder.versionRequirementTable = VersionRequirementTable.i;
        return classBuilder;
    }

    // builds the message, failing when it is not initialized
    @Override
    public final q3.b c() {
        Class result = buildPartial();
        if (result.b()) {
            return result;
        }
        throw new D0.x_2();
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
    public final Object clone() {
        // The clone shares the now-unmodifiable lists with this builder until either one appends.
        ClassBuilder create = create();
        create.mergeFrom(buildPartial());
        return create;
    }

    public final void mergeFrom(Class other) {
        TypeTable currentTypeTable;
        VersionRequirementTable currentVersionTable;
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
            TypeTable typeTable = other.typeTable;
            // Merges field by field only when this builder already holds a set, non-initial table;
            // otherwise other's table replaces it.
            if ((this.bitField & 8) == 8 && (currentTypeTable = this.typeTable) != TypeTable.k) {
                TypeTableBuilder typeTableBuilder = TypeTable.i(currentTypeTable);
                typeTableBuilder.n(typeTable);
                typeTable = typeTableBuilder.j();
            }
            this.typeTable = typeTable;
            this.bitField |= 8;
        }
        if ((other.bitField0 & 2) == 2) {
            VersionRequirementTable versionRequirementTable = other.versionRequirementTable;
            // Same rule for the version table: merge into a set, non-initial table, otherwise
            // replace.
            if ((this.bitField & 16) == 16 && (currentVersionTable = this.versionRequirementTable) != VersionRequirementTable.i) {
                VersionRequirementTableBuilder versionRequirementTableBuilder = new VersionRequirementTableBuilder(2);
                versionRequirementTableBuilder.h = Collections.emptyList();
                versionRequirementTableBuilder.p(currentVersionTable);
                versionRequirementTableBuilder.p(versionRequirementTable);
                versionRequirementTable = versionRequirementTableBuilder.k();
            }
            this.versionRequirementTable = versionRequirementTable;
            this.bitField |= 16;
        }
        g(other);
        this.e_2 = this.e_2.i(other.unknownFields);
    }

    // parses a message from the stream and merges it, keeping a partly parsed one on failure
    @Override
    public final j_2 e(com.google.crypto.tink.shaded.protobuf.k_2 input, h_2 extensionRegistry) throws r_2 {
        Class partial = null;
        Class parsed;
        try {
            try {
                parsed = new Class(input, extensionRegistry);
            } catch (r_2 e) {
                // The parsing constructor attaches its partly filled message to the exception, so
                // fields read before the failure still reach this builder.
                partial = (Class) e.e;
                throw e;
            }
        } catch (Throwable th) {
            // Only an r_2 provides a partial message. Other throwables propagate without merging.
            if (partial != null) {
                mergeFrom(partial);
            }
            throw th;
        }
        mergeFrom(parsed);
        return this;
    }

    @Override
    public final j_2 f(o_2 message) {
        mergeFrom((Class) message);
        return this;
    }
}
