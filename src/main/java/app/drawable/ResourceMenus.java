/*
 * Holds one compile-time int constant for a menu, written in hexadecimal.
 */
package app.drawable;

// Menu resources.
public final class ResourceMenus
{
    public static final int menu = 0x7f0c0000;
}
