// Stand-in for Fabric API's AttachmentType: how one kind of attached data is created, saved, copied and synced.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class AttachmentType<A> {
    private final Identifier id;
    Supplier<A> initializer;
    Codec<A> persistenceCodec;
    boolean copyOnDeath;
    StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec;
    AttachmentSyncPredicate syncPredicate;

    AttachmentType(Identifier id) { this.id = id; }

    public Identifier identifier() { return id; }

    public Codec<A> persistenceCodec() { return persistenceCodec; }

    public boolean copyOnDeath() { return copyOnDeath; }

    public boolean isSyncedWith(Object target, ServerPlayer player) {
        return syncCodec != null && syncPredicate.test(target, player);
    }

    /** The value as the client decodes it from the sync packet. */
    public A syncCopy(A value) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        syncCodec.encode(buf, value);
        return syncCodec.decode(buf);
    }
}
