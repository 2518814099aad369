package q3;

import com.google.protobuf.ExtensionRegistryLite;

/** protobuf's ExtensionRegistryLite under its short name. */
public final class h_2 {
    public final ExtensionRegistryLite registry;

    public h_2(ExtensionRegistryLite registry) {
        this.registry = registry;
    }
}
