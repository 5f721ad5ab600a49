package com.cyvoria.palmsonbeach.palmTreesWallpaper.model;

import android.graphics.Bitmap;
import android.graphics.Color;

import b.b.b.a.a_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * <p>
 * This class give you all the info you need to build a mesh using a landscape image.
 * <p>
 * OpenGL uses these buffers to load all information into graphics memory: <br/>
 * - positionBuffer : the position of each vertex in 3D space<br/>
 * - colorBuffer : the color of each vertex<br/>
 * - normalBuffer :the direction each vertex is pointing into<br/>
 * - textureCoordBuffer : the texture coordinates of each vertex<br/>
 * - index buffer : used to define the order in which the other buffers are read
 */

public class TerrainPlaneMesh {
    private int vertexCount;
    private int indexCount;
    private int trianglesCount;

    private float height;
    private float width;

    private int resolution;
    private float scaleHeight;
    private float scaleDimensions;
    private Bitmap bitmap;


    private FloatBuffer positionBuffer;
    private FloatBuffer colorBuffer;
    private FloatBuffer normalBuffer;
    private FloatBuffer textureCoordBuffer;


    private Buffer indexBuffer;

    public int getIndexCount() {
        return indexCount;
    }

    public int getTrianglesCount() {
        return trianglesCount;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public FloatBuffer getColorBuffer() {
        return colorBuffer;
    }

    public Buffer getIndexBuffer() {
        return indexBuffer;
    }

    public FloatBuffer getNormalBuffer() {
        return normalBuffer;
    }

    public FloatBuffer getPositionBuffer() {
        return positionBuffer;
    }

    public FloatBuffer getTextureCoordBuffer() {
        return textureCoordBuffer;
    }

    public TerrainPlaneMesh(Bitmap bitmap, int resolution, float scaleDimensions, float scaleHeight) {
        this.bitmap = bitmap;
        this.scaleDimensions = scaleDimensions;
        this.scaleHeight = scaleHeight;

        this.height = bitmap.getHeight() * scaleDimensions;
        this.width = bitmap.getWidth() * scaleDimensions;

        this.resolution = resolution;
        // calculate required sizes for the buffers and initialize them
        this.vertexCount = resolution * resolution;
        // Each of the (resolution-1)^2 grid cells is split into two triangles. With resolution 4
        // this gives 16 vertices, 3*2*3 = 18 triangles and 54 indices. Resolution must be at least
        // 2: at 1 there are no cells, and the spacing below divides by zero.
        this.trianglesCount = (resolution - 1) * 2 * (resolution - 1);
        this.indexCount = trianglesCount * 3;

        // Sizes are in bytes, so floats per vertex times 4. With 16 vertices the position buffer
        // is 16*3*4 = 192 bytes. OpenGL needs direct buffers in native byte order.
        positionBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Colours are RGBA, so each vertex takes four floats.
        colorBuffer = ByteBuffer.allocateDirect(vertexCount * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        normalBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureCoordBuffer = ByteBuffer.allocateDirect(vertexCount * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

        // Indices that fit a signed short take 2 bytes each, and larger grids switch to 4-byte
        // ints. Resolution 181 gives 32761 vertices and uses shorts, while 182 gives 33124 and
        // uses ints. Code that draws this mesh must pick the matching GL index type from the same
        // test.
        if (vertexCount > Short.MAX_VALUE) {
            indexBuffer = ByteBuffer.allocateDirect(indexCount * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
        } else indexBuffer = ByteBuffer.allocateDirect(indexCount * 2).order(ByteOrder.nativeOrder()).asShortBuffer();

        buildPatch();
    }

    /**
     * Get the red channel value of the pixel at the given location, clamped to the bitmap bounds
     *
     * @param bmx Pixel location X axis
     * @param bmy Pixel location Y axis
     * @return the red channel value scaled to the range 0..1
     */
    private float getHeightFromBitmapAt(int bmx, int bmy) {
        int pix;
        // Only coordinates past the right or bottom edge are clamped, so callers must pass
        // non-negative values. With bitmap width 256, the last grid column maps to x = 256, which
        // is clamped to 255.
        pix = bitmap.getPixel(bmx >= bitmap.getWidth() ? bitmap.getWidth() - 1 : bmx, bmy >= bitmap.getHeight() ? bitmap.getHeight() - 1 : bmy);
        // Only the red channel is read, so a greyscale image gives height 0 for black and 1 for
        // white.
        return Color.red(pix) / 255.0f;
    }

    /**
     * Build the vertices, colours, normals, texture coordinates and indices of the grid
     */
    private void buildPatch() {
        int i = 0;
        int j = 0;
        int k = 0;
        float x, z;
        float y = 0.0f;

        a_2[] vertexMatrix = new a_2[vertexCount];
        a_2[] normalMatrix = new a_2[vertexCount];

        for (i = 0; i < vertexCount; i++) {
            vertexMatrix[i] = new a_2();
            normalMatrix[i] = new a_2();
        }

        // With width 100 and resolution 5 the spacing is 25, so x runs -50, -25, 0, 25, 50.
        float sfx = width / (resolution - 1);//used to scale the location on the vertex grid axis x
        float sfz = height / (resolution - 1);//used to scale the location on the vertex grid axis y

        // Vertices
        i = 0;
        for (j = 0; j < resolution; j++) {
            for (k = 0; k < resolution; k++) {
                // Rows (j) run along z from +height/2 down to -height/2 and columns (k) run along
                // x, so a vertex's index is j*resolution+k. The normal and index loops rely on
                // this layout.
                x = -width / 2.0f + sfx * k;
                z = height / 2.0f - sfz * j; //inverted height
                //we translate the position to account for the shape being centered
                y = scaleHeight * getHeightFromBitmapAt((int) (bitmap.getWidth() * ((width / 2.0f + x) / width)), (int) ((float) j / (resolution - 1) * bitmap.getHeight()));
                positionBuffer.put(x);
                positionBuffer.put(y);
                positionBuffer.put(z);
                vertexMatrix[i++] = new a_2(x, y, z);
                //Texture coordinates
                float s = k * sfx / width;
                float t = j * sfz / height;
                textureCoordBuffer.put(s);
                textureCoordBuffer.put(t);
            }
        }

        // Colours
        for (j = 0; j < resolution; j++) {
            for (i = 0; i < resolution; i++) {
                // Every vertex is opaque white: RGBA 1, 1, 1, 1.
                colorBuffer.put(1.0f);
                colorBuffer.put(1.0f);
                colorBuffer.put(1.0f);
                colorBuffer.put(1.0f);
            }
        }

        // Normals
        a_2 n = new a_2();//store the normal for each triangle to add to it's neighbor vertex when sharing the same vertex but from another triangle
        // Normals need every position in vertexMatrix, so this pass must follow the vertex loop.
        // Each cell adds its two triangle normals to the vertices they touch, and an interior
        // vertex sums contributions from six triangles.
        for (j = 0; j < resolution - 1; j++) {
            for (i = 0; i < resolution - 1; i++) {
                // compute the first triangles' normal from this quad
                float ux = vertexMatrix[(j + 1) * resolution + i].a - vertexMatrix[j * resolution + i].a;
                float uy = vertexMatrix[(j + 1) * resolution + i].b - vertexMatrix[j * resolution + i].b;
                float uz = vertexMatrix[(j + 1) * resolution + i].c - vertexMatrix[j * resolution + i].c;

                float vx = vertexMatrix[j * resolution + i + 1].a - vertexMatrix[j * resolution + i].a;
                float vy = vertexMatrix[j * resolution + i + 1].b - vertexMatrix[j * resolution + i].b;
                float vz = vertexMatrix[j * resolution + i + 1].c - vertexMatrix[j * resolution + i].c;

                n.d(vy * uz - vz * uy, vz * ux - vx * uz, vx * uy - vy * ux);

                n.c(0.125f);//scale the contribution of this triangle's normal to its vertices

                normalMatrix[j * resolution + i].a(n);
                normalMatrix[(j + 1) * resolution + i].a(n);
                normalMatrix[j * resolution + i + 1].a(n);

                // compute the second triangles' normal from this quad
                ux = vertexMatrix[(j + 1) * resolution + i].a - vertexMatrix[j * resolution + i + 1].a;
                uy = vertexMatrix[(j + 1) * resolution + i].b - vertexMatrix[j * resolution + i + 1].b;
                uz = vertexMatrix[(j + 1) * resolution + i].c - vertexMatrix[j * resolution + i + 1].c;

                vx = vertexMatrix[(j + 1) * resolution + i + 1].a - vertexMatrix[j * resolution + i + 1].a;
                vy = vertexMatrix[(j + 1) * resolution + i + 1].b - vertexMatrix[j * resolution + i + 1].b;
                vz = vertexMatrix[(j + 1) * resolution + i + 1].c - vertexMatrix[j * resolution + i + 1].c;

                n.d(vy * uz - vz * uy, vz * ux - vx * uz, vx * uy - vy * ux);

                n.c(0.125f);//scale the contribution of this triangle's normal to its vertices

                normalMatrix[j * resolution + i + 1].a(n);
                normalMatrix[(j + 1) * resolution + i].a(n);
                normalMatrix[(j + 1) * resolution + i + 1].a(n);
            }
        }

        //normalize the normals and write them to the buffer
        for (i = 0; i < vertexCount; i++) {
            // Any exception thrown here is swallowed, and that vertex is written with its value as
            // it stands.
            try {
                normalMatrix[i].b();
            } catch (Exception ex) {
            }
            normalBuffer.put(normalMatrix[i].a);
            normalBuffer.put(normalMatrix[i].b);
            normalBuffer.put(normalMatrix[i].c);
        }

        // Indices
        if (vertexCount > Short.MAX_VALUE) {
            // The winding per cell is (j,i),(j+1,i),(j,i+1), then (j,i+1),(j+1,i),(j+1,i+1). It
            // matches the triangles used for the normals, so change both together.
            for (j = 0; j < resolution - 1; j++) {
                for (i = 0; i < resolution - 1; i++) {
                    ((IntBuffer) indexBuffer).put(j * resolution + i);
                    ((IntBuffer) indexBuffer).put((j + 1) * resolution + i);
                    ((IntBuffer) indexBuffer).put(j * resolution + i + 1);
                    ((IntBuffer) indexBuffer).put(j * resolution + i + 1);
                    ((IntBuffer) indexBuffer).put((j + 1) * resolution + i);
                    ((IntBuffer) indexBuffer).put((j + 1) * resolution + i + 1);
                }
            }
        } else {
            // The casts stay in range because this branch runs only when every index is below
            // 32767.
            for (j = 0; j < resolution - 1; j++) {
                for (i = 0; i < resolution - 1; i++) {
                    ((ShortBuffer) indexBuffer).put((short) (j * resolution + i));
                    ((ShortBuffer) indexBuffer).put((short) ((j + 1) * resolution + i));
                    ((ShortBuffer) indexBuffer).put((short) (j * resolution + i + 1));
                    ((ShortBuffer) indexBuffer).put((short) (j * resolution + i + 1));
                    ((ShortBuffer) indexBuffer).put((short) ((j + 1) * resolution + i));
                    ((ShortBuffer) indexBuffer).put((short) ((j + 1) * resolution + i + 1));
                }
            }
        }

        // Rewind all buffers
        positionBuffer.rewind();
        // The puts left each buffer's position at its end. Rewinding all of them, including
        // positionBuffer above, lets OpenGL read from the first element.
        colorBuffer.rewind();
        normalBuffer.rewind();
        textureCoordBuffer.rewind();
        indexBuffer.rewind();
    }

}
