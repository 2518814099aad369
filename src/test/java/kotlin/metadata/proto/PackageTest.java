/*
 * Checks the Package protobuf message and its PackageBuilder against the Kotlin metadata protobuf
 * runtime. A built message writes and parses back byte for byte, and a repeated type table is
 * merged. A truncated input throws while the builder keeps the fields read before the cut. All
 * writing goes through write, which flushes a CodedOutputStream into a byte array.
 */
package kotlin.metadata.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import org.junit.Test;

public class PackageTest {

    private static byte[] write(MessageLite message) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // 4096 is only the stream's buffer size; the flush below pushes the buffered bytes into
        // the array.
        CodedOutputStream output = CodedOutputStream.newInstance(bytes, 4096);
        message.writeTo(output);
        output.flush();
        return bytes.toByteArray();
    }

    private static byte[] twoPropertiesAndATypeTable() throws IOException {
        PackageBuilder builder = PackageBuilder.create();
        builder.properties = Arrays.asList(ProtoBuf.Property.newBuilder().setName(42).build(),
                ProtoBuf.Property.newBuilder().setName(43).build());
        builder.typeTable = ProtoBuf.TypeTable.newBuilder().setFirstNullable(1).build();
        // Bit 8 of the builder's bitField tracks the type table, as the cut-message test also
        // checks; the parsed message reports it as bit 1 of bitField0.
        builder.bitField |= 8;
        return write(builder.build());
    }

    @Test
    public void builtMessageWritesAndParsesBack() throws IOException {
        byte[] bytes = twoPropertiesAndATypeTable();
        Package parsed = Package.PARSER.parseFrom(ByteString.copyFrom(bytes), ExtensionRegistryLite.getEmptyRegistry());
        assertEquals(2, parsed.properties.size());
        assertEquals(43, ((ProtoBuf.Property) parsed.properties.get(1)).getName());
        assertEquals(1, parsed.typeTable.getFirstNullable());
        assertEquals(1, parsed.bitField0);
        // The computed size must match the written length, and rewriting the parsed message must
        // reproduce the same bytes.
        assertEquals(bytes.length, parsed.getSerializedSize());
        assertArrayEquals(bytes, write(parsed));
        // Modality numbers run 0 to 3 in declaration order.
        assertArrayEquals(new int[] {0, 1, 2, 3},
                Arrays.stream(Modality.values()).mapToInt(Modality::getNumber).toArray());
    }

    @Test
    public void aRepeatedTypeTableIsMergedIntoTheFirst() throws IOException {
        // Field 30 twice: first_nullable = 1, then one empty type.
        byte[] bytes = {(byte) 242, 1, 2, 16, 1, (byte) 242, 1, 2, 10, 0};
        // Parsing merges the second occurrence into the first type table instead of replacing it,
        // so first_nullable survives next to the one type.
        Package parsed = Package.PARSER.parseFrom(ByteString.copyFrom(bytes), ExtensionRegistryLite.getEmptyRegistry());
        assertEquals(1, parsed.typeTable.getFirstNullable());
        assertEquals(1, parsed.typeTable.getTypeCount());
        PackageBuilder builder = parsed.toBuilder();
        // Merging the parsed message into its own builder appends its types again: 1 type plus 1
        // gives 2.
        builder.mergeFrom(parsed);
        assertEquals(2, builder.typeTable.getTypeCount());
    }

    @Test
    public void aCutMessageFailsAndTheBuilderKeepsWhatWasRead() throws IOException {
        byte[] bytes = twoPropertiesAndATypeTable();
        // Seven bytes hold the first property but not the second, so parsing fails midway, as the
        // size check below shows.
        byte[] cut = Arrays.copyOf(bytes, 7);
        PackageBuilder builder = PackageBuilder.create();
        assertThrows(InvalidProtocolBufferException.class, () -> builder.mergeFrom(
                CodedInputStream.newInstance(new ByteArrayInputStream(cut)), ExtensionRegistryLite.getEmptyRegistry()));
        assertEquals(1, builder.properties.size());
        // The type table is written after the properties, so its presence bit stays clear.
        assertEquals(0, builder.bitField & 8);
    }
}
