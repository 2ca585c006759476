/*
 * Holds the int identifiers of the light and dark style resources as constants.
 */
package app.news.core;

// Style resources.
public final class ResourceStyles
{
    public static final int AppTheme = 0x7f0e015d;
    public static final int DarkTheme = 0x7f0e015e;
}
