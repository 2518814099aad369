package com.google.crypto.tink.shaded.protobuf;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

import kotlin.metadata.proto.ClassParser;
import q3.h_2;

/** protobuf's CodedInputStream under its short names: s = readTag, l = readMessage. */
public final class k_2 {
    public final CodedInputStream in;

    public k_2(CodedInputStream in) {
        this.in = in;
    }

    public int s() throws IOException {
        return in.readTag();
    }

    /** Reads a length-delimited message with parser, which must stop at the end of its bytes. */
    public Object l(ClassParser parser, h_2 extensionRegistry) throws IOException {
        int oldLimit = in.pushLimit(in.readRawVarint32());
        Object message = parser.parsePartialFrom(this, extensionRegistry);
        in.checkLastTagWas(0);
        in.popLimit(oldLimit);
        return message;
    }
}
