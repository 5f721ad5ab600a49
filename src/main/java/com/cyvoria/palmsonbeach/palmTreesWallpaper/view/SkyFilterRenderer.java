/*
 * Draws a sphere textured with the sky renderer's background texture over the existing frame,
 * multiplying what is already drawn. In each draw, the shader is created if it is still missing,
 * then blending, depth testing and face culling are set. The sphere is placed at the camera's d
 * vector and turned about Y by the sun angle, and the result goes through the two matrices of
 * projectionCamera. The texture id comes from wallpaper.getSkyRenderer(), so that renderer's
 * onSurfaceCreated has to run first for the id to be loaded. The draw ends by turning depth
 * testing back on, which leaves the depth state ready for later renderers.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.view;

import android.opengl.GLES20;
import android.opengl.Matrix;

import b.b.a.d.a.a_2;

import com.cyvoria.palmsonbeach.Shaders.SkyFilterShader;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.IView;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;

/**
 * Draws a second sphere textured with the sky's background texture, blended onto what is already
 * drawn via setBlendFunc(68).
 */
public class SkyFilterRenderer implements IView {

    private final boolean DESATURATED = false;

    private PalmTreesWallpaper wallpaper;
    private a_2 sphere;
    private SkyFilterShader skyFilterShader;

    /**
     * Scratch matrices kept as fields and reused on every frame; draw resets all three to identity
     * before it fills them.
     */
    private float transformationMatrix[] = new float[16];
    private float transformationMatrixMV[] = new float[16];
    private float transformationMatrixMVP[] = new float[16];

    public SkyFilterRenderer(PalmTreesWallpaper wallpaper) {
        this.wallpaper = wallpaper;

        this.sphere = new a_2(a.d.b.a_2.q(300.0F, 10, 10));
        this.sphere.b();
    }

    public void draw(b.b.a.a.a_2 projectionCamera) {
        // Lazy creation covers a draw that comes before onSurfaceCreated.
        if (this.skyFilterShader == null)
            this.skyFilterShader = new SkyFilterShader(wallpaper.getContext());

        GLES20.glEnable(GLES20.GL_BLEND);
        // 68 = 4*17 + 0, so the source factor is GL_DST_COLOR and the destination factor is
        // GL_ZERO: the filter texture multiplies what is already drawn.
        setBlendFunc(68);

        // Depth testing is off, so no sphere fragment is rejected by depth values that earlier
        // renderers wrote.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // With culling off, faces are drawn whichever way they wind, so the sphere also shows from
        // its inside.
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        Matrix.setIdentityM(transformationMatrix, 0);
        Matrix.setIdentityM(transformationMatrixMV, 0);
        Matrix.setIdentityM(transformationMatrixMVP, 0);
        // Centering the sphere on the camera's d vector keeps it at the same place around the
        // viewer as the camera moves.
        Matrix.translateM(transformationMatrix, 0, wallpaper.getCamera().d.a, wallpaper.getCamera().d.b, wallpaper.getCamera().d.c);
        // Example: a sunAngle of 0 gives a 180 degree turn, and a sunAngle of PI/2 radians gives
        // 270 degrees.
        Matrix.rotateM(transformationMatrix, 0,  180f + (float) Math.toDegrees(SkyController.sunAngle),0,1,0);
        Matrix.multiplyMM(transformationMatrixMV, 0, projectionCamera.a, 0, transformationMatrix, 0);
        // The result is MVP = b * a * model, so the a matrix is applied to the model before b.
        Matrix.multiplyMM(transformationMatrixMVP, 0, projectionCamera.b, 0, transformationMatrixMV, 0);

        skyFilterShader.useProgram();

        // Until the sky renderer's onSurfaceCreated has run, this id is still the int default of
        // 0.
        skyFilterShader.setUniforms(transformationMatrixMVP, wallpaper.getSkyRenderer().getBackgroundTextureId());
        // Positions are read as 3 floats and texture coordinates as 2 floats, both from offset 0
        // of their own buffers.
        skyFilterShader.setAttributes(sphere.c("a_Position"), sphere.c("a_TextureCoordinates"), 0, 3, 0, 2);

        int glType, indexCount;
        // If sphere.c is below 32767, indices are read as 16-bit values, and otherwise as 32-bit.
        // In both cases the count is sphere.d.
        if (sphere.c < Short.MAX_VALUE) {
            indexCount = sphere.d;
            glType = GLES20.GL_UNSIGNED_SHORT;
        } else {
            indexCount = sphere.d;
            glType = GLES20.GL_UNSIGNED_INT;
        }
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, glType, sphere.e);

        skyFilterShader.disable();

        // Only depth state is restored. Blending and culling stay as this method set them.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        GLES20.glDepthMask(true);
    }

    // value encodes source factor * 17 + destination factor
    private void setBlendFunc(int value) {
        // Example: 110 gives 110 / 17 = 6 and 110 % 17 = 8, which maps to GL_SRC_ALPHA and
        // GL_ONE_MINUS_SRC_ALPHA.
        int srcIndex = value / 17;
        int dstIndex = value % 17;
        int srcFactor = blendValueToGlType(srcIndex);
        int dstFactor = blendValueToGlType(dstIndex);
        // a destination index of 6 always yields GL_SRC_ALPHA / GL_ZERO
        if (dstIndex == 6) {
            srcFactor = GLES20.GL_SRC_ALPHA;
            dstFactor = GLES20.GL_ZERO;
        }
        GLES20.glBlendFunc(srcFactor, dstFactor);
    }

    /**
     * Indices 0, 7 and 10, and any value outside 1..16, return GL_ZERO.
     */
    private int blendValueToGlType(int value) {
        switch (value) {
            case 1:
                return GLES20.GL_ONE;
            case 2:
                return GLES20.GL_SRC_COLOR;
            case 3:
                return GLES20.GL_ONE_MINUS_SRC_COLOR;
            case 4:
                return GLES20.GL_DST_COLOR;
            case 5:
                return GLES20.GL_ONE_MINUS_DST_COLOR;
            case 6:
                return GLES20.GL_SRC_ALPHA;
            case 8:
                return GLES20.GL_ONE_MINUS_SRC_ALPHA;
            case 9:
                return GLES20.GL_DST_ALPHA;
            case 11:
                return GLES20.GL_ONE_MINUS_DST_ALPHA;
            case 12:
                return GLES20.GL_SRC_ALPHA_SATURATE;
            case 13:
                return GLES20.GL_CONSTANT_COLOR;
            case 14:
                return GLES20.GL_ONE_MINUS_CONSTANT_COLOR;
            case 15:
                return GLES20.GL_CONSTANT_ALPHA;
            case 16:
                return GLES20.GL_ONE_MINUS_CONSTANT_ALPHA;
            default:
                return GLES20.GL_ZERO;
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceCreated() {
        // A new shader object is built every time, and it replaces any earlier one.
        skyFilterShader = new SkyFilterShader(wallpaper.getContext());
    }
}
