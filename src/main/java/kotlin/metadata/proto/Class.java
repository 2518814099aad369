package kotlin.metadata.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.crypto.tink.shaded.protobuf.k_2;
import q3.b;
import q3.d_2;
import q3.f_2;
import q3.h_2;
import q3.j_2;
import q3.l_2;
import q3.r_2;

/**
 * Immutable message with repeated fields 3, 4 and 5 (constructors, functions, properties) and
 * optional fields 30 (typeTable) and 32 (versionRequirementTable). Bits 1 and 2 of bitField0 mark
 * the optional fields present.
 */
public final class Class extends l_2 {
    public static final ClassParser PARSER = new ClassParser(10);
    public static final Class defaultInstance;
    public int bitField0;
    public List constructors;
    public List functions;
    /**
     * Both caches start at -1, meaning not yet computed. b() stores 1 or 0 and c() stores the byte
     * size, each computed once.
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public List properties;
    public TypeTable typeTable;
    public final q3.e unknownFields;
    public VersionRequirementTable versionRequirementTable;

    static {
        // The default instance has empty lists and bitField0 of zero, so neither optional field
        // counts as present.
        Class instance = new Class();
        defaultInstance = instance;
        instance.constructors = Collections.emptyList();
        instance.functions = Collections.emptyList();
        instance.properties = Collections.emptyList();
        instance.typeTable = TypeTable.k;
        instance.versionRequirementTable = VersionRequirementTable.i;
    }

    /**
     * Takes the unknown fields the builder collected; buildPartial sets the other fields after
     * construction.
     */
    public Class(ClassBuilder classBuilder) {
        super(classBuilder);
        this.unknownFields = classBuilder.e_2;
    }

    public Class() {
        this.unknownFields = q3.e.e;
    }

    public Class(k_2 input, h_2 extensionRegistry) throws r_2 {
        // Fields start at their defaults so any field absent from the input keeps them.
        this.constructors = Collections.emptyList();
        this.functions = Collections.emptyList();
        this.properties = Collections.emptyList();
        this.typeTable = TypeTable.k;
        this.versionRequirementTable = VersionRequirementTable.i;
        d_2 unknownFieldsOutput = new d_2();
        f_2 unknownFieldsStream = f_2.j(unknownFieldsOutput, 1);
        boolean done = false;
        // Bits 1, 2 and 4 mark lists replaced by a fresh ArrayList during this parse. Only those
        // lists are wrapped unmodifiable at the end.
        int mutableBits = 0;
        while (!done) {
            try {
                try {
                    int tag = input.s();
                    // A zero tag is never a valid field tag, so it ends the message.
                    if (tag != 0) {
                        // Each tag is field number * 8 + wire type 2 (length-delimited): 26 =
                        // 3*8+2, 34 = 4*8+2, 42 = 5*8+2, 242 = 30*8+2, 258 = 32*8+2.
                        if (tag == 26) {
                            if ((mutableBits & 1) != 1) {
                                this.constructors = new ArrayList();
                                mutableBits |= 1;
                            }
                            this.constructors.add(input.l(Constructor.z, extensionRegistry));
                        } else if (tag == 34) {
                            if ((mutableBits & 2) != 2) {
                                this.functions = new ArrayList();
                                mutableBits |= 2;
                            }
                            this.functions.add(input.l(Function.z, extensionRegistry));
                        } else if (tag != 42) {
                            TypeTableBuilder typeTableBuilder = null;
                            // A repeated occurrence of field 30 is merged into the earlier one
                            // instead of replacing it, following protobuf's rule for singular
                            // message fields.
                            if (tag == 242) {
                                if ((this.bitField0 & 1) == 1) {
                                    TypeTable typeTable = this.typeTable;
                                    typeTable.getClass();
                                    typeTableBuilder = TypeTable.i(typeTable);
                                }
                                TypeTable parsedTypeTable = (TypeTable) input.l(TypeTable.l, extensionRegistry);
                                this.typeTable = parsedTypeTable;
                                if (typeTableBuilder != null) {
                                    typeTableBuilder.n(parsedTypeTable);
                                    this.typeTable = typeTableBuilder.j();
                                }
                                this.bitField0 |= 1;
                            } else if (tag != 258) {
                                // an unknown field that cannot be parsed ends the message
                                if (!o(input, unknownFieldsStream, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                // Field 32 follows the same rule: a second occurrence merges into
                                // the first.
                                VersionRequirementTableBuilder versionRequirementTableBuilder = null;
                                if ((this.bitField0 & 2) == 2) {
                                    VersionRequirementTable versionRequirementTable = this.versionRequirementTable;
                                    versionRequirementTable.getClass();
                                    VersionRequirementTableBuilder existingTableBuilder = new VersionRequirementTableBuilder(2);
                                    existingTableBuilder.h = Collections.emptyList();
                                    existingTableBuilder.p(versionRequirementTable);
                                    versionRequirementTableBuilder = existingTableBuilder;
                                }
                                VersionRequirementTable parsedVersionTable = (VersionRequirementTable) input.l(VersionRequirementTable.j, extensionRegistry);
                                this.versionRequirementTable = parsedVersionTable;
                                if (versionRequirementTableBuilder != null) {
                                    versionRequirementTableBuilder.p(parsedVersionTable);
                                    this.versionRequirementTable = versionRequirementTableBuilder.k();
                                }
                                this.bitField0 |= 2;
                            }
                        } else {
                            if ((mutableBits & 4) != 4) {
                                this.properties = new ArrayList();
                                mutableBits |= 4;
                            }
                            this.properties.add(input.l(Property.t, extensionRegistry));
                        }
                    } else {
                        done = true;
                    }
                } catch (r_2 e) {
                    // The partly filled message travels with the exception so ClassBuilder.e can
                    // merge what was read.
                    e.e = this;
                    throw e;
                } catch (IOException e) {
                    // Other I/O errors are wrapped into r_2 carrying the same partial message.
                    r_2 wrapped = new r_2(e.getMessage());
                    wrapped.e = this;
                    throw wrapped;
                }
            } catch (Throwable th) {
                // On failure the lists are still frozen and unknown fields captured before
                // rethrowing, so the partial message has the same shape as a complete one.
                if ((mutableBits & 1) == 1) {
                    this.constructors = Collections.unmodifiableList(this.constructors);
                }
                if ((mutableBits & 2) == 2) {
                    this.functions = Collections.unmodifiableList(this.functions);
                }
                if ((mutableBits & 4) == 4) {
                    this.properties = Collections.unmodifiableList(this.properties);
                }
                try {
                    unknownFieldsStream.i();
                } catch (IOException unused) {
                } catch (Throwable flushError) {
                    // Unknown fields are recorded even if flushing throws something other than an
                    // IOException; an IOException is ignored.
                    this.unknownFields = unknownFieldsOutput.e();
                    throw flushError;
                }
                this.unknownFields = unknownFieldsOutput.e();
                n();
                throw th;
            }
        }
        // Successful parse: the same freezing and unknown-field capture as the failure path.
        if ((mutableBits & 1) == 1) {
            this.constructors = Collections.unmodifiableList(this.constructors);
        }
        if ((mutableBits & 2) == 2) {
            this.functions = Collections.unmodifiableList(this.functions);
        }
        if ((mutableBits & 4) == 4) {
            this.properties = Collections.unmodifiableList(this.properties);
        }
        try {
            unknownFieldsStream.i();
        } catch (IOException unused) {
        } catch (Throwable flushError) {
            this.unknownFields = unknownFieldsOutput.e();
            throw flushError;
        }
        this.unknownFields = unknownFieldsOutput.e();
        n();
    }

    // default instance for this type
    @Override
    public final b a() {
        return defaultInstance;
    }

    // whether all required parts are initialized
    @Override
    public final boolean b() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        // Every nested element must be initialized; the first failure caches 0.
        for (int i = 0; i < this.constructors.size(); i++) {
            if (!((Constructor) this.constructors.get(i)).b()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        for (int i = 0; i < this.functions.size(); i++) {
            if (!((Function) this.functions.get(i)).b()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        for (int i = 0; i < this.properties.size(); i++) {
            if (!((Property) this.properties.get(i)).b()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        // The type table is checked only when present. The version table is not checked here.
        if (((this.bitField0 & 1) == 1) && !this.typeTable.b()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if (!i()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    // serialized size in bytes
    @Override
    public final int c() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        for (int i = 0; i < this.constructors.size(); i++) {
            // Counts fields in the same order and with the same numbers as f() writes them.
            size += f_2.d(3, (b) this.constructors.get(i));
        }
        for (int i = 0; i < this.functions.size(); i++) {
            size += f_2.d(4, (b) this.functions.get(i));
        }
        for (int i = 0; i < this.properties.size(); i++) {
            size += f_2.d(5, (b) this.properties.get(i));
        }
        if ((this.bitField0 & 1) == 1) {
            size += f_2.d(30, this.typeTable);
        }
        if ((this.bitField0 & 2) == 2) {
            size += f_2.d(32, this.versionRequirementTable);
        }
        // Adds the size from j() and the unknown-field bytes kept from parsing or the builder.
        int withExtensions = j() + size;
        int total = this.unknownFields.size() + withExtensions;
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public final j_2 d() {
        // Returns an empty builder; e() returns one prefilled from this message.
        return ClassBuilder.create();
    }

    @Override
    public final j_2 e() {
        ClassBuilder create = ClassBuilder.create();
        create.mergeFrom(this);
        return create;
    }

    // writes the message to the stream
    @Override
    public final void f(f_2 output) {
        // Computes sizes first so nested messages have cached sizes for their length prefixes.
        c();
        g0.o_2 extensionWriter = new g0.o_2(this);
        // Writes in ascending field number (3, 4, 5, 30, 32), then extensions, then unknown
        // fields.
        for (int i = 0; i < this.constructors.size(); i++) {
            output.o(3, (b) this.constructors.get(i));
        }
        for (int i = 0; i < this.functions.size(); i++) {
            output.o(4, (b) this.functions.get(i));
        }
        for (int i = 0; i < this.properties.size(); i++) {
            output.o(5, (b) this.properties.get(i));
        }
        if ((this.bitField0 & 1) == 1) {
            output.o(30, this.typeTable);
        }
        if ((this.bitField0 & 2) == 2) {
            output.o(32, this.versionRequirementTable);
        }
        extensionWriter.L0(200, output);
        output.r(this.unknownFields);
    }
}
