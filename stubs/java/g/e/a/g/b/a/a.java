// Stand-in for the image library's list of filters (not served).
package g.e.a.g.b.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the image library's list of filters (not served): every filter type, NONE first.
 */
public class a {

    public static final g.e.a.h.b.c.b[] a = g.e.a.h.b.c.b.values();

    /**
     * The filters as a new list the caller may change.
     */
    public static List<g.e.a.h.b.c.b> asList() {
        return new ArrayList<>(Arrays.asList(a));
    }
}
