// Stand-in for Minecraft's Entity, with the data attachments Fabric API adds to it.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.UnaryOperator;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final UUID uuid;
    private Level level;
    private BlockPos position = new BlockPos(0, 64, 0);
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    protected Entity(UUID uuid, Level level) {
        this.uuid = uuid;
        this.level = level;
    }

    public UUID getUUID() { return uuid; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public BlockPos blockPosition() { return position; }

    public void setPos(BlockPos position) { this.position = position; }

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }

    public <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        A value = getAttached(type);
        return value == null ? defaultValue : value;
    }

    /** Returns the new value; a null value removes the attachment. */
    public <A> A setAttached(AttachmentType<A> type, A value) {
        if (value == null) attachments.remove(type); else attachments.put(type, value);
        onAttachmentSet(type, value);
        // Fabric API's setAttached returns the previous value, but this stub returns the new one.
        return value;
    }

    public <A> A modifyAttached(AttachmentType<A> type, UnaryOperator<A> modifier) {
        return setAttached(type, modifier.apply(getAttached(type)));
    }

    protected <A> void onAttachmentSet(AttachmentType<A> type, A value) {}
}
