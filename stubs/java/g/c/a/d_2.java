// Stand-in for XXPermissions' result callback (not served).
package g.c.a;

import java.util.List;

/**
 * Stand-in for XXPermissions' result callback (not served; see {@link j_2}).
 */
public interface d_2 {

    /** The permissions that are granted; {@code all} is true when every asked one is. */
    void a(List<String> granted, boolean all);

    /**
     * The permissions that are denied; {@code never} is true when one of them cannot be asked for
     * again (only the settings screen, {@link j_2#l}, can grant it).
     */
    default void b(List<String> denied, boolean never) {
    }
}
