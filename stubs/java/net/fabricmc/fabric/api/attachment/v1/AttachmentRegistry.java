// Stand-in for Fabric API's AttachmentRegistry.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    public static final List<AttachmentType<?>> TYPES = new ArrayList<>();

    /**
     * A repeated id is added to TYPES again without any check here, whereas Fabric's registry
     * throws on a duplicate attachment id.
     */
    public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> init) {
        Builder<A> builder = new Builder<>(new AttachmentType<>(id));
        init.accept(builder);
        TYPES.add(builder.type);
        return builder.type;
    }

    public static final class Builder<A> {
        private final AttachmentType<A> type;

        private Builder(AttachmentType<A> type) { this.type = type; }

        public Builder<A> initializer(Supplier<A> initializer) { type.initializer = initializer; return this; }

        public Builder<A> persistent(Codec<A> codec) { type.persistenceCodec = codec; return this; }

        public Builder<A> copyOnDeath() { type.copyOnDeath = true; return this; }

        public Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec, AttachmentSyncPredicate predicate) {
            type.syncCodec = codec;
            type.syncPredicate = predicate;
            return this;
        }
    }
}
