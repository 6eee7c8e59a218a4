// Stand-in for the maker's core library's debug switch (not served).
package lib.core.debug;

/**
 * Stand-in for the maker's core library's debug switch (not served; App calls
 * {@code DebugConfig.setEnabled(true)}). It keeps the switch; nothing in the app reads it.
 */
public final class DebugConfig {

    private static boolean enabled;

    private DebugConfig() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
