package b.b.a.d.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a mesh a_2: the vertex attributes a, the vertex count c and the triangle indices.
 */
public class b_2 {
    public List<b.b.a.d.a.c.a_2> a = new ArrayList<b.b.a.d.a.c.a_2>();
    public int c;
    int[] indices = new int[0];

    /** Sets the triangle indices, three per triangle. */
    public void a(int[] indices) {
        this.indices = indices;
    }
}
