// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec built from required fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    private void write(JsonObject json, O value) { json.add(field.name(), field.codec().encode(getter.apply(value))); }

    /** A missing field fails the whole record. */
    private F read(JsonObject json) {
        JsonElement element = json.get(field.name());
        if (element == null) throw new IllegalStateException("No key " + field.name() + " in " + json);
        return field.codec().decode(element);
    }

    public static final class Instance<O> {
        /**
         * Only three-field groups exist in this stub, whereas DataFixerUpper's Instance offers
         * group overloads for many field counts.
         */
        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        public Codec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return Codec.of(value -> {
                JsonObject json = new JsonObject();
                f1.write(json, value);
                f2.write(json, value);
                f3.write(json, value);
                return json;
            }, json -> {
                JsonObject object = json.getAsJsonObject();
                return constructor.apply(f1.read(object), f2.read(object), f3.read(object));
            });
        }
    }
}
