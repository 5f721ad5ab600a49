package b.b.b.a;

/**
 * A 3-vector: x, y and z in a, b and c.
 */
public class a_2 {
    public float a;
    public float b;
    public float c;

    public a_2() {
    }

    public a_2(float a, float b, float c) {
        d(a, b, c);
    }

    /** Adds v to this vector. */
    public void a(a_2 v) {
        a += v.a;
        b += v.b;
        c += v.c;
    }

    /** Scales this vector to length 1; a zero vector has no direction and throws. */
    public void b() {
        float length = (float) Math.sqrt(a * a + b * b + c * c);
        if (length == 0) throw new ArithmeticException("zero vector");
        c(1 / length);
    }

    /** Multiplies this vector by s. */
    public void c(float s) {
        a *= s;
        b *= s;
        c *= s;
    }

    /** Sets all three components. */
    public void d(float a, float b, float c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
