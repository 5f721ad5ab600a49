/*
 * Checks the vertex data the mesh classes build: a flat Plane grid, a TerrainPlaneMesh raised by a
 * height-map bitmap, a mesh read from a raw model resource, and a generated sphere. Each test
 * copies buffers into arrays with the two helpers and compares slices with worked values, so a
 * change in vertex order, winding or scale shows up as a mismatch. Robolectric supplies the Bitmap
 * and the application context that the resource load needs.
 */
package com.cyvoria.palmsonbeach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvoria.palmsonbeach.palmTreesWallpaper.model.Plane;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.model.TerrainPlaneMesh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

import b.b.a.d.a.a_2;

@RunWith(RobolectricTestRunner.class)
public class MeshTest {

    /**
     * Reads capacity() floats from the current position and then rewinds, so the buffer can be
     * read again; the get throws BufferUnderflowException unless the position is zero and the
     * limit equals the capacity.
     */
    private static float[] floats(FloatBuffer buffer) {
        float[] values = new float[buffer.capacity()];
        buffer.get(values).rewind();
        return values;
    }

    /**
     * Works like floats but takes a plain Buffer and casts it, so anything other than a
     * ShortBuffer throws ClassCastException.
     */
    private static short[] shorts(Buffer buffer) {
        short[] values = new short[buffer.capacity()];
        ((ShortBuffer) buffer).get(values).rewind();
        return values;
    }

    @Test
    public void planeIsAFlatGridFacingUp() {
        // The expected positions show a 3 by 3 grid with vertices 20 apart, from x = -20 to 20 and
        // from z = 20 down to -20, all at y = 0.
        Plane plane = new Plane(40, 40, 3);

        float[] positions = floats(plane.getPositionBuffer());
        assertArrayEquals(new float[]{-20, 0, 20, 0, 0, 20, 20, 0, 20}, Arrays.copyOfRange(positions, 0, 9), 0f);
        // Floats 12 to 17 are vertices 4 and 5, the centre and right end of the middle row.
        assertArrayEquals(new float[]{0, 0, 0, 20, 0, 0}, Arrays.copyOfRange(positions, 12, 18), 0f);
        // Floats 24 to 26 are vertex 8, the far corner.
        assertArrayEquals(new float[]{20, 0, -20}, Arrays.copyOfRange(positions, 24, 27), 0f);
        // Floats 10 and 11 belong to vertex 5, so u = 1 at the right edge and v = 0.5 halfway
        // down.
        assertArrayEquals(new float[]{1, 0.5f}, Arrays.copyOfRange(floats(plane.getTextureCoordBuffer()), 10, 12), 0f);
        float[] normals = floats(plane.getNormalBuffer());
        for (int v = 0; v < 9; v++) {
            assertArrayEquals(new float[]{0, 1, 0}, Arrays.copyOfRange(normals, v * 3, v * 3 + 3), 1e-6f);
        }
        // A 3 by 3 grid has 2 by 2 cells, each cell has two triangles and each triangle has three
        // indices: 4 × 2 × 3 = 24.
        assertEquals(24, plane.getIndexCount());
        // The first cell uses vertices 0 and 1 from the top row and 3 and 4 from the next row.
        assertArrayEquals(new short[]{0, 3, 1, 1, 3, 4}, Arrays.copyOf(shorts(plane.getIndexBuffer()), 6));
    }

    @Test
    public void terrainRisesWhereTheHeightMapIsWhite() {
        Bitmap heightMap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        heightMap.eraseColor(Color.BLACK);
        heightMap.setPixel(0, 0, Color.WHITE);
        // A 2 by 2 map gives one vertex per pixel over a 20-unit square; only the white pixel's
        // corner is raised.
        TerrainPlaneMesh terrain = new TerrainPlaneMesh(heightMap, 2, 10, 1);

        assertArrayEquals(new float[]{-10, 1, 10, 10, 0, 10, -10, 0, -10, 10, 0, -10},
                floats(terrain.getPositionBuffer()), 0f);
        // With a last argument of 3 the raised corner reaches y = 3 instead of 1, so the height
        // follows that argument.
        assertEquals(3, floats(new TerrainPlaneMesh(heightMap, 2, 10, 3).getPositionBuffer())[1], 0f);
        float[] texture = floats(terrain.getTextureCoordBuffer());
        assertArrayEquals(new float[]{0, 0}, Arrays.copyOfRange(texture, 0, 2), 0f);
        assertArrayEquals(new float[]{1, 1}, Arrays.copyOfRange(texture, 6, 8), 0f);
        // The raised corner tilts its normal away from itself; the far corner stays flat.
        float length = (float) Math.sqrt(20 * 20 + 400 * 400 + 20 * 20);
        // The expected normal at vertex 0 is (20, 400, -20) scaled to unit length.
        float[] normals = floats(terrain.getNormalBuffer());
        assertArrayEquals(new float[]{20 / length, 400 / length, -20 / length}, Arrays.copyOfRange(normals, 0, 3), 1e-6f);
        assertArrayEquals(new float[]{0, 1, 0}, Arrays.copyOfRange(normals, 9, 12), 1e-6f);
        // With only four vertices, the single cell splits into triangles 0, 2, 1 and 1, 2, 3.
        assertArrayEquals(new short[]{0, 2, 1, 1, 2, 3}, shorts(terrain.getIndexBuffer()));
    }

    @Test
    public void modelQuadBecomesTwoTrianglesOverItsFourVertices() {
        a_2 sand = new a_2(a.d.b.a_2.a(RuntimeEnvironment.getApplication(), R.raw.palms_terrain7_hefest_s));
        sand.b();

        // The model is expected to give four corners at ±20 on x and z with y = 0, UVs going round
        // 0,0 / 1,0 / 1,1 / 0,1, and every normal straight up; each attribute is looked up by
        // name.
        assertEquals(4, sand.c);
        assertArrayEquals(new short[]{0, 1, 2, 0, 2, 3}, shorts(sand.e));
        assertArrayEquals(new float[]{-20, 0, 20, 20, 0, 20, 20, 0, -20, -20, 0, -20}, floats(sand.c("a_Position")), 0f);
        assertArrayEquals(new float[]{0, 0, 1, 0, 1, 1, 0, 1}, floats(sand.c("a_TextureCoordinates")), 0f);
        assertArrayEquals(new float[]{0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0}, floats(sand.c("a_Normal")), 0f);
    }

    @Test
    public void sphereVerticesLieAtItsRadius() {
        a_2 sphere = new a_2(a.d.b.a_2.q(300, 10, 10));
        sphere.b();

        float[] positions = floats(sphere.c("a_Position"));
        // Every vertex must lie 300 from the origin, within 1e-3.
        for (int v = 0; v < sphere.c; v++) {
            float x = positions[v * 3], y = positions[v * 3 + 1], z = positions[v * 3 + 2];
            assertEquals(300, Math.sqrt(x * x + y * y + z * z), 1e-3);
        }
        // The first vertex is at the bottom (y = -300), and the y of the last vertex is at the
        // top.
        assertEquals(-300, positions[1], 1e-3);
        assertEquals(300, positions[positions.length - 2], 1e-3);
        // Every index must be in the range from 0 up to the loop bound used above.
        for (short index : shorts(sphere.e)) {
            assertEquals(true, index >= 0 && index < sphere.c);
        }
    }
}
