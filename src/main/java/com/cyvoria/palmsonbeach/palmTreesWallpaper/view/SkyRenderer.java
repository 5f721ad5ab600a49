/*
 * Draws the sky background as a sphere textured with the sky-box image, blended over the frame
 * with ordinary alpha blending. The texture is loaded in onSurfaceCreated, and its id is kept so
 * getBackgroundTextureId can hand the same texture to SkyFilterRenderer. Each draw builds the
 * model matrix the same way SkyFilterRenderer does: it translates to the camera's d vector and
 * rotates about Y by the sun angle plus 180 degrees. Because of that, both spheres share a center
 * and an orientation. This draw does not touch depth testing beforehand, but afterwards it leaves
 * depth testing on with GL_LEQUAL and depth writes enabled.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.view;

import android.opengl.GLES20;
import android.opengl.Matrix;

import b.b.a.d.a.a_2;

import com.cyvoria.palmsonbeach.Shaders.SunsetBackgroundShader;
import com.cyvoria.palmsonbeach.Shaders.SunsetDesaturatedBackgroundShader;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.IView;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;

public class SkyRenderer implements IView {

    private final boolean DESATURATED = false;

    private PalmTreesWallpaper wallpaper;
    private a_2 sphere;
    private SunsetBackgroundShader sunsetBackgroundShader;
    private SunsetDesaturatedBackgroundShader sunsetDesaturatedBackgroundShader;

    /**
     * Holds 0 until onSurfaceCreated loads the texture. SkyFilterRenderer reads it through the
     * getter.
     */
    private int backgroundTextureId;

    private float transformationMatrix[] = new float[16];
    private float transformationMatrixMV[] = new float[16];
    private float transformationMatrixMVP[] = new float[16];

    public SkyRenderer(PalmTreesWallpaper wallpaper) {
        this.wallpaper = wallpaper;

        // The sphere is built with 1500.0F, where SkyFilterRenderer uses 300.0F, and with the same
        // 10, 10 arguments.
        this.sphere = new a_2(a.d.b.a_2.q(1500.0F, 10, 10));
        this.sphere.b();
    }

    public void draw(b.b.a.a.a_2 projectionCamera) {
        // Both shaders are created lazily in case draw runs before onSurfaceCreated.
        if (sunsetBackgroundShader == null)
            sunsetBackgroundShader = new SunsetBackgroundShader(wallpaper.getContext());
        if (sunsetDesaturatedBackgroundShader == null)
            sunsetDesaturatedBackgroundShader = new SunsetDesaturatedBackgroundShader(wallpaper.getContext());

        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending: with a source alpha of 0.25, the result is 25% sky color plus
        // 75% of what was already there.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Culling is off so faces are drawn whichever way they wind. Depth testing is left as the
        // previous renderer set it.
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        Matrix.setIdentityM(transformationMatrix, 0);
        Matrix.setIdentityM(transformationMatrixMV, 0);
        Matrix.setIdentityM(transformationMatrixMVP, 0);
        Matrix.translateM(transformationMatrix, 0, wallpaper.getCamera().d.a, wallpaper.getCamera().d.b, wallpaper.getCamera().d.c);
        // This uses the same rotation as SkyFilterRenderer, so both spheres stay aligned as
        // sunAngle changes.
        Matrix.rotateM(transformationMatrix, 0,  180f + (float) Math.toDegrees(SkyController.sunAngle),0,1,0);
        Matrix.multiplyMM(transformationMatrixMV, 0, projectionCamera.a, 0, transformationMatrix, 0);
        Matrix.multiplyMM(transformationMatrixMVP, 0, projectionCamera.b, 0, transformationMatrixMV, 0);

        sunsetBackgroundShader.useProgram();
        // The loaded sky-box texture is passed as the texture uniform.
        sunsetBackgroundShader.setUniforms(transformationMatrixMVP, backgroundTextureId);
        sunsetBackgroundShader.setAttributes(sphere.c("a_Position"), sphere.c("a_TextureCoordinates"), 0, 3, 0, 2);

        int glType, indexCount;
        // sphere.c against 32767 picks 16-bit or 32-bit indices, and sphere.d gives the count
        // either way.
        if (sphere.c < Short.MAX_VALUE) {
            indexCount = sphere.d;
            glType = GLES20.GL_UNSIGNED_SHORT;
        } else {
            indexCount = sphere.d;
            glType = GLES20.GL_UNSIGNED_INT;
        }
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, glType, sphere.e);

        sunsetBackgroundShader.disable();

        // Depth state is set for the renderers that draw after the sky.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        GLES20.glDepthMask(true);
    }

    // value encodes source factor * 17 + destination factor
    private void setBlendFunc(int value) {
        // Example: 69 gives 69 / 17 = 4 and 69 % 17 = 1, which maps to GL_DST_COLOR and GL_ONE.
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
     * Indices 0, 7 and 10, and any value outside 1..16, fall to the default and return GL_ZERO.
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
        sunsetBackgroundShader = new SunsetBackgroundShader(wallpaper.getContext());
        sunsetDesaturatedBackgroundShader = new SunsetDesaturatedBackgroundShader(wallpaper.getContext());
        // Runs on each surface creation. The returned id overwrites the stored one, and both this
        // draw and SkyFilterRenderer use it from then on.
        backgroundTextureId = a.d.b.a_2.s(wallpaper.getContext(), SkyController.skyBoxResourceId);
    }

    public int getBackgroundTextureId() {
        return backgroundTextureId;
    }
}
