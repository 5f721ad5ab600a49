/*
 * Draws one Plane mesh as the ocean, placed at the first terrain position and drawn once per frame
 * with alpha blending and culling off. Its shader gets the combined matrix and the translation
 * matrix. It also gets the sky renderer's background texture, an ocean normal texture loaded in
 * onSurfaceCreated and cameraIn.d.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.view;

import android.opengl.GLES20;
import android.opengl.Matrix;

import b.b.a.a.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.Shaders.OceanShader;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.IView;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.model.Plane;

import java.util.Vector;

public class OceanRenderer implements IView {

    private PalmTreesWallpaper wallpaper;
    private Plane plane;

    private OceanShader oceanShader;

    private float[] transformationMatrix;
    private float[] transformationMatrixMV;
    private float[] transformationMatrixMVP;
    private int oceanNormalsTexture;

    public OceanRenderer(PalmTreesWallpaper wallpaper) {

        this.transformationMatrix = new float[16];
        this.transformationMatrixMV = new float[16];
        this.transformationMatrixMVP = new float[16];

        this.wallpaper = wallpaper;
        // Built once here and reused every frame; its buffers feed setAttributes and
        // glDrawElements in draw.
        plane = new Plane(800.0f, 800.0f, 2);
    }

    @Override
    public void draw(a_2 cameraIn) {
        if (oceanShader == null)
            oceanShader = new OceanShader(wallpaper.getContext());

        GLES20.glEnable(GLES20.GL_BLEND );
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDisable(GLES20.GL_CULL_FACE );

        // Only element 0 is used, so the vector must hold at least one position, or
        // Vector.elementAt throws ArrayIndexOutOfBoundsException.
        Vector<b.b.b.a.a_2> terrainPositions = wallpaper.getGroundController().getTerrainPositions();
        Matrix.setIdentityM( transformationMatrix, 0);
        Matrix.setIdentityM( transformationMatrixMV, 0);
        Matrix.setIdentityM( transformationMatrixMVP, 0);
        Matrix.translateM( transformationMatrix, 0, terrainPositions.elementAt(0).a, terrainPositions.elementAt(0).b, terrainPositions.elementAt(0).c );

        // The translation is multiplied by cameraIn.a, then the result by cameraIn.b, the same
        // order GroundRenderer uses.
        Matrix.multiplyMM( transformationMatrixMV, 0, cameraIn.a, 0, transformationMatrix, 0);
        Matrix.multiplyMM( transformationMatrixMVP, 0, cameraIn.b, 0, transformationMatrixMV, 0);


        oceanShader.useProgram();
        oceanShader.setUniforms(transformationMatrixMVP, transformationMatrix,
                wallpaper.getSkyRenderer().getBackgroundTextureId(),
                oceanNormalsTexture, cameraIn.d );


        oceanShader.setAttributes(plane.getPositionBuffer(),
                plane.getTextureCoordBuffer(),
                0, 3,
                0, 2);

        // Vertex counts below Short.MAX_VALUE use 16-bit indices, and larger ones use 32-bit.
        if (plane.getVertexCount() < Short.MAX_VALUE)
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, plane.getIndexCount(), GLES20.GL_UNSIGNED_SHORT, plane.getIndexBuffer());
        else
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, plane.getIndexCount(), GLES20.GL_UNSIGNED_INT, plane.getIndexBuffer());

        oceanShader.disable();


    }

    @Override
    public void onSurfaceCreated() {
        oceanShader = new OceanShader(wallpaper.getContext());
        oceanNormalsTexture =  a.d.b.a_2.s(wallpaper.getContext(), R.drawable.ocean_bump_512);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }
}
