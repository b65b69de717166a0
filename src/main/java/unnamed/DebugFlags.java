/*
 * Holds a single compile-time debug switch, which is currently turned off.
 */
package unnamed;

public final class DebugFlags {

    public static final boolean DEBUG = false;
}
