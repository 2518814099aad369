package kotlin.metadata.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.shaded.protobuf.k_2;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import org.junit.Test;
import q3.b;
import q3.f_2;
import q3.h_2;
import q3.r_2;

public class ClassTest {

    private static byte[] write(b message) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        f_2 output = f_2.j(bytes, 4096);
        message.f(output);
        output.i();
        return bytes.toByteArray();
    }

    private static byte[] twoFunctionsAndATypeTable() throws IOException {
        ClassBuilder builder = ClassBuilder.create();
        builder.functions = Arrays.asList(Function.z.parseFrom(new byte[] {8, 42}), Function.z.parseFrom(new byte[] {8, 43}));
        builder.typeTable = (TypeTable) TypeTable.l.parseFrom(new byte[] {16, 1});
        builder.bitField |= 8;
        return write(builder.c());
    }

    @Test
    public void builtMessageWritesAndParsesBack() throws IOException {
        byte[] bytes = twoFunctionsAndATypeTable();
        Class parsed = (Class) Class.PARSER.parseFrom(bytes);
        assertEquals(2, parsed.functions.size());
        assertEquals(1, parsed.bitField0);
        assertEquals(bytes.length, parsed.c());
        assertArrayEquals(bytes, write(parsed));
        assertArrayEquals(new int[] {0, 1, 2, 3},
                Arrays.stream(Modality.values()).mapToInt(Modality::getNumber).toArray());
    }

    @Test
    public void aCutMessageFailsAndTheBuilderKeepsWhatWasRead() throws IOException {
        byte[] bytes = twoFunctionsAndATypeTable();
        byte[] cut = Arrays.copyOf(bytes, 7);
        ClassBuilder builder = ClassBuilder.create();
        assertThrows(r_2.class, () -> builder.e(new k_2(CodedInputStream.newInstance(cut)),
                new h_2(ExtensionRegistryLite.getEmptyRegistry())));
        assertEquals(1, builder.functions.size());
        assertEquals(0, builder.bitField & 8);
    }
}
