/*
 * Protobuf parser for Package messages. parsePartialFrom gives the coded stream and extension
 * registry to Package's parsing constructor, which reads the fields; AbstractParser's public parse
 * methods go through it.
 */
package kotlin.metadata.proto;

import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

/** The parser of Package messages. */
public final class PackageParser extends AbstractParser<Package> {
    @Override
    public Package parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new Package(input, extensionRegistry);
    }
}
