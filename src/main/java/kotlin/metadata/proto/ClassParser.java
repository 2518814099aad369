package kotlin.metadata.proto;

import com.google.crypto.tink.shaded.protobuf.k_2;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

import q3.d_2;
import q3.f_2;
import q3.h_2;

/**
 * The parser of this schema's messages, by kind: 10 is Class; 0 to 4 are Constructor, Function,
 * Property, TypeTable and VersionRequirementTable, whose fields are read whole (see RawMessage).
 */
public final class ClassParser {
    public final int kind;

    public ClassParser(int kind) {
        this.kind = kind;
    }

    public Object parseFrom(byte[] data) throws IOException {
        k_2 input = new k_2(CodedInputStream.newInstance(data));
        Object message = parsePartialFrom(input, new h_2(ExtensionRegistryLite.getEmptyRegistry()));
        input.in.checkLastTagWas(0);
        return message;
    }

    public Object parsePartialFrom(k_2 input, h_2 extensionRegistry) throws IOException {
        if (kind == 10) {
            return new Class(input, extensionRegistry);
        }
        d_2 bytes = new d_2();
        f_2 fields = f_2.j(bytes, 4096);
        int tag = input.s();
        while (tag != 0 && input.in.skipField(tag, fields.out)) {
            tag = input.s();
        }
        fields.i();
        switch (kind) {
            case 0:
                return new Constructor(bytes.e());
            case 1:
                return new Function(bytes.e());
            case 2:
                return new Property(bytes.e());
            case 3:
                return new TypeTable(bytes.e());
            default:
                return new VersionRequirementTable(bytes.e());
        }
    }
}
