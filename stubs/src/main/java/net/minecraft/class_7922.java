// Stand-in for Minecraft's DefaultedRegistry: the lookups by value and by identifier.
package net.minecraft;

public interface class_7922<T>
{
    class_2960 method_10221(T value);

    boolean method_10250(class_2960 id);

    T method_10223(class_2960 id);
}
