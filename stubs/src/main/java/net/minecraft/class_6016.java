// Stand-in for Minecraft's ConstantIntProvider: method_34998 makes one; toString gives its value.
package net.minecraft;

public class class_6016 extends class_6017
{
    private final int value;

    private class_6016(int value)
    {
        this.value = value;
    }

    public static class_6016 method_34998(int value)
    {
        return new class_6016(value);
    }

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }
}
