// Stand-in for the game's start: builds the dimension type and the world named by the first argument, then
// for each entity id that follows makes a hostile mob of that type and prints what the game would ask of it.
package net.minecraft;

import java.util.OptionalLong;

public class Main
{
    public static void main(String[] args)
    {
        class_2960 dimension = class_2960.method_12829(args[0]);
        class_2874 type = new class_2874(OptionalLong.empty(), true, false, false, true, 1, true, false, -64, 384, 384,
            new class_6862(), dimension, 0, new class_2874.class_7512(false, true, class_6016.method_34998(7), 0));
        class_1937 world = new class_1937(new class_5321<>(dimension));

        for (int i = 1; i < args.length; i++)
        {
            class_2960 id = class_2960.method_12829(args[i]);
            if (id == null || !class_7923.field_41177.method_10250(id))
            {
                System.out.println(args[i] + ": unknown entity type");
                continue;
            }
            class_1588 mob = new class_1588(class_7923.field_41177.method_10223(id), world);
            System.out.println(args[i] + ": affected by daylight = " + mob.method_5972()
                + ", pathfinding favour = " + mob.method_6144(new class_2338(), world));
        }
        System.out.println(args[0] + " monster settings: light test = " + type.comp_847().lightTest()
            + ", block light limit = " + type.comp_847().blockLightLimit());
    }
}
