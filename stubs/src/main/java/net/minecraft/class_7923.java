// Stand-in for Minecraft's Registries: field_41177 holds a few vanilla entity types, as the game would.
package net.minecraft;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class class_7923
{
    private static final Map<class_2960, class_1299<?>> ENTITY_TYPES = Stream.concat(
            Stream.of("zombie", "zombie_villager", "skeleton", "stray", "bogged", "wither_skeleton", "creeper", "spider", "phantom")
                .map(path -> new class_1299<>(new class_2960("minecraft", path), class_1311.field_6302)),
            Stream.of(new class_1299<>(new class_2960("minecraft", "pig"), class_1311.field_6294)))
        .collect(Collectors.toMap(class_1299::id, Function.identity()));

    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>()
    {
        public class_2960 method_10221(class_1299<?> value)
        {
            return value.id();
        }

        public boolean method_10250(class_2960 id)
        {
            return ENTITY_TYPES.containsKey(id);
        }

        public class_1299<?> method_10223(class_2960 id)
        {
            // Here an unknown id gives null. The game's defaulted registry gives its default
            // instead, the pig type.
            return ENTITY_TYPES.get(id);
        }
    };
}
