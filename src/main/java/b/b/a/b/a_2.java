package b.b.a.b;

/**
 * A colour: red, green and blue in a, b and c.
 */
public class a_2 {
    public float a;
    public float b;
    public float c;
}
