/*
 * Turns app resources into GL inputs: s uploads a drawable as a GL texture, a parses an OBJ model
 * into a mesh builder b_2, and q generates a sphere mesh builder. Both a and q end in the private
 * builder helper, which sets the vertex count and attaches positions under "a_Position", texture
 * coordinates under "a_TextureCoordinates" and the triangle indices. a also adds normals under
 * "a_Normal". s issues GLES20 calls, so it needs a current GL context on the calling thread.
 */
package a.d.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import b.b.a.d.a.b_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads textures and 3D models from the app's resources, and builds spheres.
 */
public class a_2 {

    /**
     * Loads a drawable, unscaled, into a new GL texture with linear filtering and repeat wrapping.
     *
     * @return the texture id
     */
    public static int s(Context context, int drawableId) {
        // glGenTextures fills this one-element array, and its single id is what the method
        // returns.
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without this, the decoder scales resource bitmaps by screen density, so the texture
        // would not match the image's own pixel size.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId, options);
        // The texture must be bound first, because glTexParameteri and texImage2D act on whatever
        // texture is bound to GL_TEXTURE_2D.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // Only level 0 is uploaded below, so the minification filter has to be a non-mipmap one
        // such as GL_LINEAR.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // After texImage2D, GL holds its own copy of the pixels, so the bitmap's memory is
        // released here and the bitmap must not be used again.
        bitmap.recycle();
        return ids[0];
    }

    /**
     * Reads a Wavefront OBJ model (v, vt, vn and f lines) from a raw resource. Each distinct
     * v/vt/vn triple becomes one vertex, and a polygon face becomes a fan of triangles.
     */
    public static b_2 a(Context context, int rawId) {
        // These lists are filled in file order, and OBJ references count from 1, which is why the
        // lookups below subtract 1.
        List<float[]> positions = new ArrayList<float[]>();
        List<float[]> textureCoordinates = new ArrayList<float[]>();
        List<float[]> normals = new ArrayList<float[]>();
        Map<String, Integer> vertices = new LinkedHashMap<String, Integer>();
        List<Integer> indices = new ArrayList<Integer>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getResources().openRawResource(rawId)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // A blank line becomes [""], which matches no tag. Tags other than v, vt, vn and f
                // are skipped as well.
                String[] parts = line.trim().split("\\s+");
                if (parts[0].equals("v")) positions.add(floats(parts, 3));
                else if (parts[0].equals("vt")) textureCoordinates.add(floats(parts, 2));
                else if (parts[0].equals("vn")) normals.add(floats(parts, 3));
                else if (parts[0].equals("f")) {
                    int[] face = new int[parts.length - 1];
                    for (int k = 0; k < face.length; k++) {
                        // GL takes one index per vertex covering all attributes, so "1/2/3" and
                        // "1/2/4" become two vertices even though they share a position.
                        Integer index = vertices.get(parts[k + 1]);
                        if (index == null) {
                            // The map size before the put is the new number, so numbers run 0, 1,
                            // 2 with no gaps.
                            index = vertices.size();
                            vertices.put(parts[k + 1], index);
                        }
                        face[k] = index;
                    }
                    // Fan triangulation: corners f0..f3 of a quad give (f0,f1,f2) at k=2 and
                    // (f0,f2,f3) at k=3. A face with fewer than three corners adds nothing.
                    for (int k = 2; k < face.length; k++) {
                        indices.add(face[0]);
                        indices.add(face[k - 1]);
                        indices.add(face[k]);
                    }
                }
            }
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, with the resource id in the message.
            throw new RuntimeException("Cannot read model " + rawId, e);
        }

        int count = vertices.size();
        float[] positionData = new float[count * 3];
        float[] texCoordData = new float[count * 2];
        float[] normalData = new float[count * 3];
        int vertex = 0;
        // Every part of each token is parsed as a number, so each corner must give all three
        // positive indices as v/vt/vn.
        for (String triple : vertices.keySet()) {
            String[] refs = triple.split("/");
            // Vertex number 2, for example, fills positionData[6..8], texCoordData[4..5] and
            // normalData[6..8].
            System.arraycopy(positions.get(Integer.parseInt(refs[0]) - 1), 0, positionData, vertex * 3, 3);
            System.arraycopy(textureCoordinates.get(Integer.parseInt(refs[1]) - 1), 0, texCoordData, vertex * 2, 2);
            System.arraycopy(normals.get(Integer.parseInt(refs[2]) - 1), 0, normalData, vertex * 3, 3);
            vertex++;
        }
        int[] indexData = new int[indices.size()];
        for (int k = 0; k < indexData.length; k++) indexData[k] = indices.get(k);

        // Normals are added after the helper runs, so the attribute order is position, texture
        // coordinates, normal.
        b_2 builder = builder(count, positionData, texCoordData, indexData);
        builder.a.add(new b.b.a.d.a.c.a_2(normalData, 3, "a_Normal"));
        return builder;
    }

    /**
     * Builds a UV sphere of the given radius around the origin: rings from pole to pole, sectors
     * around the vertical axis.
     */
    public static b_2 q(float radius, int rings, int sectors) {
        // Each ring repeats its first vertex at azimuth 2π as a seam, so the texture's u
        // coordinate can run fully from 0 to 1.
        float[] positionData = new float[rings * sectors * 3];
        float[] texCoordData = new float[rings * sectors * 2];
        // Each pair of neighbouring rings and sectors forms one quad of two triangles, which is
        // six indices. For example, rings=3 and sectors=4 give 2*3*6=36 indices. The divisions
        // below need rings and sectors of at least 2.
        int[] indexData = new int[(rings - 1) * (sectors - 1) * 6];
        int p = 0, t = 0, n = 0;
        for (int r = 0; r < rings; r++) {
            // polar runs from 0 to π. Because y is -radius*cos(polar), ring 0 sits at y=-radius
            // and the last ring at y=+radius.
            double polar = Math.PI * r / (rings - 1);
            for (int s = 0; s < sectors; s++) {
                double azimuth = 2 * Math.PI * s / (sectors - 1);
                positionData[p++] = (float) (radius * Math.cos(azimuth) * Math.sin(polar));
                positionData[p++] = (float) (-radius * Math.cos(polar));
                positionData[p++] = (float) (radius * Math.sin(azimuth) * Math.sin(polar));
                // s is cast before dividing, so u and v are float fractions from 0 to 1.
                texCoordData[t++] = (float) s / (sectors - 1);
                texCoordData[t++] = (float) r / (rings - 1);
                // The last ring and last sector only close the quads before them, so they start
                // none of their own.
                if (r < rings - 1 && s < sectors - 1) {
                    // Vertices are stored row by row. With sectors=4, vertex (r=1, s=2) is 6, and
                    // its quad becomes triangles (6,7,11) and (6,11,10).
                    int corner = r * sectors + s;
                    indexData[n++] = corner;
                    indexData[n++] = corner + 1;
                    indexData[n++] = corner + sectors + 1;
                    indexData[n++] = corner;
                    indexData[n++] = corner + sectors + 1;
                    indexData[n++] = corner + sectors;
                }
            }
        }
        return builder(rings * sectors, positionData, texCoordData, indexData);
    }

    private static b_2 builder(int vertexCount, float[] positionData, float[] texCoordData, int[] indexData) {
        b_2 builder = new b_2();
        builder.c = vertexCount;
        builder.a.add(new b.b.a.d.a.c.a_2(positionData, 3, "a_Position"));
        builder.a.add(new b.b.a.d.a.c.a_2(texCoordData, 2, "a_TextureCoordinates"));
        builder.a(indexData);
        return builder;
    }

    /**
     * Reads parts[1..count]. Extra numbers, such as a w in "v x y z w", are ignored, and too few
     * numbers throw ArrayIndexOutOfBoundsException.
     */
    private static float[] floats(String[] parts, int count) {
        float[] values = new float[count];
        for (int k = 0; k < count; k++) values[k] = Float.parseFloat(parts[k + 1]);
        return values;
    }
}
