/*
 * Draws a translucent mist layer: a 1500 by 1500 plane lifted 20 units and shaded by MistShader
 * with two noise textures, blended over the scene only while CloudsController.renderClouds is set.
 * The constructor builds the plane geometry, and onSurfaceCreated loads the shader and texture
 * ids, which needs a live GL context. Each draw combines the plane's own translation with the two
 * camera matrices, issues one indexed draw, then restores blend and depth state for the renderers
 * that follow. setBlendFunc turns one encoded number into a source and destination blend factor
 * pair.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.view;

import android.opengl.GLES20;
import android.opengl.Matrix;

import b.b.a.a.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.Shaders.MistShader;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.IView;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.CloudsController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.model.Plane;

public class CloudsRenderer implements IView {
    /**
     * Scratch matrices reset each frame: transformationMatrix holds only the plane's translation,
     * transformationMatrixMV is cameraIn.a times it, and transformationMatrixMVP is cameraIn.b
     * times that.
     */
    public float[] transformationMatrix = new float[16];
    public float[] transformationMatrixMV = new float[16];
    public float[] transformationMatrixMVP = new float[16];
    private PalmTreesWallpaper wallpaper;
    private final float planeMistWidth = 1500, planeMistHeight = 1500;
    private Plane plane;
    private int perlinTextureId;
    private int perlinNormalTextureId;
    private MistShader mistShader;

    public CloudsRenderer(PalmTreesWallpaper wallpaper) {
        this.wallpaper = wallpaper;
        plane = new Plane(planeMistWidth, planeMistHeight, 2);
    }

    @Override
    public void onSurfaceCreated() {
        // GL objects are created here because the surface creation callback is the first point
        // with a usable context; the texture ids are kept and bound again on every draw.
        mistShader = new MistShader(wallpaper.getContext());
        perlinTextureId = a.d.b.a_2.s(wallpaper.getContext(), R.drawable.perlin);
        perlinNormalTextureId = a.d.b.a_2.s(wallpaper.getContext(), R.drawable.perlin_normals_512);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void draw(a_2 cameraIn) {
        // Covers a draw call that arrives before onSurfaceCreated has created the shader.
        if (mistShader == null) {
            mistShader = new MistShader(wallpaper.getContext());
        }
        if (CloudsController.renderClouds) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // With culling off, both sides of the plane are drawn; the front face and cull face
            // settings only matter once culling is turned back on elsewhere.
            GLES20.glDisable(GLES20.GL_CULL_FACE);
            GLES20.glFrontFace(GLES20.GL_CCW);
            GLES20.glCullFace(GLES20.GL_BACK);

            // The loop body runs exactly once, since times starts at 1 and stops at 0.
            for (int times = 1; times > 0; times--) {
                Matrix.setIdentityM(transformationMatrix, 0);
                Matrix.setIdentityM(transformationMatrixMV, 0);
                Matrix.setIdentityM(transformationMatrixMVP, 0);

                // Raises the plane 20 units on the y axis so the mist sits above the origin.
                Matrix.translateM(transformationMatrix, 0,0.0f, 20.0f, 0.0f);

                // Order matters: the translation is applied first, then cameraIn.a,
                // then cameraIn.b.
                Matrix.multiplyMM(transformationMatrixMV, 0, cameraIn.a, 0, transformationMatrix, 0);
                Matrix.multiplyMM(transformationMatrixMVP, 0, cameraIn.b, 0, transformationMatrixMV, 0);

                mistShader.useProgram();
                mistShader.setUniforms(transformationMatrixMVP, perlinTextureId, perlinNormalTextureId);
                mistShader.setAttributes(plane.getPositionBuffer(), plane.getTextureCoordBuffer(), 0, 3, 0, 2);
                // Both branches of the count give the same value; only the index type changes with
                // the vertex count, and it has to match the element type of the plane's index
                // buffer, or the GPU reads the indices with the wrong width.
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, plane.getVertexCount() < Short.MAX_VALUE ? plane.getIndexCount() : plane.getIndexCount(),
                        plane.getVertexCount() < Short.MAX_VALUE ? GLES20.GL_UNSIGNED_SHORT : GLES20.GL_UNSIGNED_INT, plane.getIndexBuffer());

                mistShader.disable();
            }

            // Leaves blending off and depth testing on with LEQUAL and depth writes enabled; this
            // reset runs only on frames where clouds were drawn.
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            GLES20.glDepthFunc(GLES20.GL_LEQUAL);
            GLES20.glDepthMask(true);
        }
    }

    /**
     * This is a test method to try multiple configurations for the transparency layer.
     *
     * @param blendConfig source factor index times 17 plus destination factor index
     */
    private void setBlendFunc(int blendConfig) {
        // Decodes the number in base 17, for example 110 gives 110 / 17 = 6 and 110 % 17 = 8, so
        // GL_SRC_ALPHA with GL_ONE_MINUS_SRC_ALPHA, the same pair draw uses; 108 gives 6 and 6,
        // and the destination case 6 sets GL_SRC_ALPHA with GL_ZERO.
        int srcConfig = blendConfig / 17;
        int dstConfig = blendConfig % 17;

        int srcBlend = 0;
        int dstBlend = 0;

        // Indices 0, 7 and 10, any value above 16 and any negative value fall through to GL_ZERO;
        // a negative input also gives a negative remainder, which lands in the default case.
        switch (srcConfig) {
            case 1:
                srcBlend = GLES20.GL_ONE;
                break;
            case 2:
                srcBlend = GLES20.GL_SRC_COLOR;
                break;
            case 3:
                srcBlend = GLES20.GL_ONE_MINUS_SRC_COLOR;
                break;
            case 4:
                srcBlend = GLES20.GL_DST_COLOR;
                break;
            case 5:
                srcBlend = GLES20.GL_ONE_MINUS_DST_COLOR;
                break;
            case 6:
                srcBlend = GLES20.GL_SRC_ALPHA;
                break;
            case 8:
                srcBlend = GLES20.GL_ONE_MINUS_SRC_ALPHA;
                break;
            case 9:
                srcBlend = GLES20.GL_DST_ALPHA;
                break;
            case 11:
                srcBlend = GLES20.GL_ONE_MINUS_DST_ALPHA;
                break;
            case 12:
                srcBlend = GLES20.GL_SRC_ALPHA_SATURATE;
                break;
            case 13:
                srcBlend = GLES20.GL_CONSTANT_COLOR;
                break;
            case 14:
                srcBlend = GLES20.GL_ONE_MINUS_CONSTANT_COLOR;
                break;
            case 15:
                srcBlend = GLES20.GL_CONSTANT_ALPHA;
                break;
            case 16:
                srcBlend = GLES20.GL_ONE_MINUS_CONSTANT_ALPHA;
                break;
            default:
                srcBlend = GLES20.GL_ZERO;
                break;
        }

        switch (dstConfig) {
            case 1:
                dstBlend = GLES20.GL_ONE;
                break;
            case 2:
                dstBlend = GLES20.GL_SRC_COLOR;
                break;
            case 3:
                dstBlend = GLES20.GL_ONE_MINUS_SRC_COLOR;
                break;
            case 4:
                dstBlend = GLES20.GL_DST_COLOR;
                break;
            case 5:
                dstBlend = GLES20.GL_ONE_MINUS_DST_COLOR;
                break;
            case 6:
                srcBlend = GLES20.GL_SRC_ALPHA;
                dstBlend = GLES20.GL_ZERO;
                break;
            case 8:
                dstBlend = GLES20.GL_ONE_MINUS_SRC_ALPHA;
                break;
            case 9:
                dstBlend = GLES20.GL_DST_ALPHA;
                break;
            case 11:
                dstBlend = GLES20.GL_ONE_MINUS_DST_ALPHA;
                break;
            case 12:
                dstBlend = GLES20.GL_SRC_ALPHA_SATURATE;
                break;
            case 13:
                dstBlend = GLES20.GL_CONSTANT_COLOR;
                break;
            case 14:
                dstBlend = GLES20.GL_ONE_MINUS_CONSTANT_COLOR;
                break;
            case 15:
                dstBlend = GLES20.GL_CONSTANT_ALPHA;
                break;
            case 16:
                dstBlend = GLES20.GL_ONE_MINUS_CONSTANT_ALPHA;
                break;
            default:
                dstBlend = GLES20.GL_ZERO;
                break;
        }

        // The pair is applied at once to the current GL context, so it only takes effect when
        // blending is enabled.
        GLES20.glBlendFunc(srcBlend, dstBlend);
    }
}
