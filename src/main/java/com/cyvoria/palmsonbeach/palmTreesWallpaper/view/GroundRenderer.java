/*
 * Draws one terrain mesh at every position the ground controller returns. Its shader gets two
 * normal-map textures, the sky renderer's background texture and cameraIn.d. The mesh is loaded
 * once in the constructor; the shader and both textures come from onSurfaceCreated, and draw makes
 * only the shader if it is missing. Each frame uses alpha blending with culling off and leaves
 * both in that state on return.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.view;

import android.opengl.GLES20;
import android.opengl.Matrix;

import b.b.a.d.a.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.Shaders.GroundShader;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.IView;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;

import java.util.Vector;

public class GroundRenderer  implements IView {

    private PalmTreesWallpaper wallpaper;

    private GroundShader groundShader;
    private a_2 ground;

    private float[] transformationMatrix;
    private float[] transformationMatrixMV;
    private float[] transformationMatrixMVP;

    /**
     * Texture ids set only in onSurfaceCreated; the lazy path in draw makes the shader but does
     * not load these.
     */
    private int sandNormalMap;
    private int sandNormalMap2;

    public GroundRenderer(PalmTreesWallpaper wallpaper) {
        this.transformationMatrix = new float[16];
        this.transformationMatrixMV = new float[16];
        this.transformationMatrixMVP = new float[16];

        this.wallpaper = wallpaper;

        ground = new a_2(a.d.b.a_2.a(wallpaper.getContext(), R.raw.palms_terrain7_hefest_s));
        ground.b();

    }

    @Override
    public void draw(b.b.a.a.a_2 cameraIn) {

        if (groundShader == null) {
            groundShader = new GroundShader(wallpaper.getContext());
        }

        GLES20.glEnable(GLES20.GL_BLEND );
        // GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA give standard alpha blending.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDisable(GLES20.GL_CULL_FACE );
        {
            Vector<b.b.b.a.a_2> terrainPositions = wallpaper.getGroundController().getTerrainPositions();
            // The same mesh is drawn once per position, so an empty vector draws nothing and N
            // positions cost N draw calls.
            for (int i=0; i<terrainPositions.size(); ++i) {


                Matrix.setIdentityM(transformationMatrix, 0);
                Matrix.setIdentityM(transformationMatrixMV, 0);
                Matrix.setIdentityM(transformationMatrixMVP, 0);
                Matrix.translateM(transformationMatrix, 0, terrainPositions.elementAt(i).a,
                        terrainPositions.elementAt(i).b, terrainPositions.elementAt(i).c);
                // Order matters: the translation is multiplied by cameraIn.a first, and that
                // result by cameraIn.b.
                Matrix.multiplyMM(transformationMatrixMV, 0, cameraIn.a, 0, transformationMatrix, 0);
                Matrix.multiplyMM(transformationMatrixMVP, 0, cameraIn.b, 0, transformationMatrixMV, 0);

                groundShader.useProgram();
                // The shader receives both the full product and the translation-only matrix.
                groundShader.setUniforms(transformationMatrixMVP, transformationMatrix, sandNormalMap, cameraIn.d,
                        wallpaper.getSkyRenderer().getBackgroundTextureId(), sandNormalMap2);


                groundShader.setAttributes(ground.c("a_Position"),
                        ground.c("a_TextureCoordinates"),
                        ground.c("a_Normal"), 0,
                        3, 0, 2, 0, 3);

                if (ground.c < Short.MAX_VALUE)
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, ground.d, GLES20.GL_UNSIGNED_SHORT, ground.e);
                else
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, ground.d, GLES20.GL_UNSIGNED_INT, ground.e);

                // The program is selected and released inside the loop, once per position.
                groundShader.disable();
            }
        }

    }

    @Override
    public void onSurfaceCreated() {
        groundShader = new GroundShader(wallpaper.getContext());
        sandNormalMap =  a.d.b.a_2.s(wallpaper.getContext(), R.drawable.sand_normal_map);
        sandNormalMap2 = a.d.b.a_2.s(wallpaper.getContext(), R.drawable.sand_normal_map_l_512);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

}
