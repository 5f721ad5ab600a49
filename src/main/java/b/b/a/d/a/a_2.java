package b.b.a.d.a;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * A mesh made from a b_2: one direct, native-order FloatBuffer per attribute, and the indices.
 */
public class a_2 {
    /** The vertex count. */
    public int c;
    /** The index count. */
    public int d;
    /**
     * The indices: a ShortBuffer while c < Short.MAX_VALUE, else an IntBuffer. Callers pick the
     * GL index type with the same test.
     */
    public Buffer e;

    private final b_2 builder;
    private final Map<String, FloatBuffer> attributes = new HashMap<String, FloatBuffer>();

    public a_2(b_2 builder) {
        this.builder = builder;
        c = builder.c;
        d = builder.indices.length;
    }

    /** Builds the buffers. */
    public void b() {
        for (b.b.a.d.a.c.a_2 attribute : builder.a) {
            FloatBuffer buffer = ByteBuffer.allocateDirect(attribute.a.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(attribute.a).rewind();
            attributes.put(attribute.c, buffer);
        }
        if (c < Short.MAX_VALUE) {
            ShortBuffer indices = ByteBuffer.allocateDirect(d * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
            for (int index : builder.indices) indices.put((short) index);
            e = indices.rewind();
        } else {
            IntBuffer indices = ByteBuffer.allocateDirect(d * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
            e = indices.put(builder.indices).rewind();
        }
    }

    /** The buffer of the attribute with that name. */
    public FloatBuffer c(String name) {
        return attributes.get(name);
    }
}
