/*
 * Holds the int identifier of one attribute resource as a compile-time constant.
 */
package app.drawable;

// Attribute resources.
public final class AttrIds
{
    public static final int actionsBgColor = 0x7f010116;
}
