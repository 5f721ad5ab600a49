package b.b.a.a;

import android.opengl.Matrix;

/**
 * The camera: view matrix a and projection matrix b, built from the eye d, the point looked at e
 * and the up vector f.
 */
public class a_2 {
    public float[] a = new float[16];
    public float[] b = new float[16];
    public b.b.b.a.a_2 d = new b.b.b.a.a_2(0, 0, 0);
    public b.b.b.a.a_2 e = new b.b.b.a.a_2(0, 0, -1);
    public b.b.b.a.a_2 f = new b.b.b.a.a_2(0, 1, 0);

    /** Sets the view matrix from d, e and f. */
    public void a() {
        Matrix.setLookAtM(a, 0, d.a, d.b, d.c, e.a, e.b, e.c, f.a, f.b, f.c);
    }

    /**
     * Sets the projection matrix to a frustum of aspect width/height whose near plane lies at
     * zoom, so a larger zoom narrows the view, and whose far plane lies at far.
     */
    public void b(int width, int height, float zoom, float far) {
        float ratio = (float) width / height;
        Matrix.frustumM(b, 0, -ratio, ratio, -1, 1, zoom, far);
    }
}
