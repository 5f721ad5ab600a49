package b.b.a.d.a.c;

/**
 * A vertex attribute: data a, b floats per vertex, under the shader attribute name c.
 */
public class a_2 {
    public final float[] a;
    public final int b;
    public final String c;

    public a_2(float[] data, int size, String name) {
        a = data;
        b = size;
        c = name;
    }
}
