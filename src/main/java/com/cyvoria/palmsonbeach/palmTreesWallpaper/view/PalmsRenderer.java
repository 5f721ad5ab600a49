/*
 * Draws three meshes loaded in the constructor, trunks, sunshades and leaves, each with its own
 * shader, at every terrain position the ground controller returns. While
 * PalmsController.renderPalms is false, nothing is drawn and no GL state changes, though the
 * shaders are still created first. At each position one combined matrix is built and reused for
 * all three meshes, and only the leaves are textured. Blending is left on and culling off after
 * draw.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.view;

import android.opengl.GLES20;
import android.opengl.Matrix;

import b.b.a.d.a.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.Shaders.LeafsShader;
import com.cyvoria.palmsonbeach.Shaders.SunshadesShader;
import com.cyvoria.palmsonbeach.Shaders.TreeShader;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.IView;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.PalmsController;

import java.util.Vector;

public class PalmsRenderer implements IView {

    private PalmTreesWallpaper wallpaper;

    private a_2 tree;
    private a_2 leafs;
    private a_2 sunshades;

    private TreeShader treeShader;
    private LeafsShader leafsShader;
    private SunshadesShader sunshadesShader;

    private float[] transformationMatrix;
    private float[] transformationMatrixMV;
    private float[] transformationMatrixMVP;

    /**
     * Set only in onSurfaceCreated and passed to the leaf shader alone.
     */
    private int leafTextureId;

    public PalmsRenderer(PalmTreesWallpaper wallpaper) {

        this.transformationMatrix = new float[16];
        this.transformationMatrixMV = new float[16];
        this.transformationMatrixMVP = new float[16];

        this.wallpaper = wallpaper;

        tree = new a_2(a.d.b.a_2.a(wallpaper.getContext(), R.raw.palms_trunks7_hefest_s));
        tree.b();

        leafs = new a_2(a.d.b.a_2.a(wallpaper.getContext(), R.raw.palms_leaves6_hefest_s));
        leafs.b();

        sunshades = new a_2(a.d.b.a_2.a(wallpaper.getContext(), R.raw.palms_on_beach_sunshades_hefest_s));
        sunshades.b();
    }

    @Override
    public void draw(b.b.a.a.a_2 cameraIn) {
        // Each shader is made here if draw runs before onSurfaceCreated; the leaf texture id is
        // not loaded on this path.
        if(treeShader == null)
            treeShader = new TreeShader(wallpaper.getContext());

        if(leafsShader == null)
            leafsShader = new LeafsShader(wallpaper.getContext());

        if(sunshadesShader == null)
            sunshadesShader = new SunshadesShader(wallpaper.getContext());

        if(PalmsController.renderPalms) {
            GLES20.glEnable(GLES20.GL_BLEND );
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glDisable(GLES20.GL_CULL_FACE );
            Vector<b.b.b.a.a_2> terrainPositions = wallpaper.getGroundController().getTerrainPositions();
            // One pass per terrain position, the same positions GroundRenderer draws its mesh at,
            // so an empty vector draws nothing.
            for (int i=0; i<terrainPositions.size(); ++i) {

                Matrix.setIdentityM( transformationMatrix, 0);
                Matrix.setIdentityM( transformationMatrixMV, 0);
                Matrix.setIdentityM( transformationMatrixMVP, 0);
                // Only the translation changes per position; the camera matrices are applied in
                // the same order as for ground and ocean.
                Matrix.translateM( transformationMatrix, 0, terrainPositions.elementAt(i).a, terrainPositions.elementAt(i).b, terrainPositions.elementAt(i).c );

                Matrix.multiplyMM( transformationMatrixMV, 0, cameraIn.a, 0, transformationMatrix, 0);
                Matrix.multiplyMM( transformationMatrixMVP, 0, cameraIn.b, 0, transformationMatrixMV, 0);

                // trunks
                {
                    treeShader.useProgram();
                    // Trunks and sunshades receive only the combined matrix, plus position and
                    // normal attributes of three components each.
                    treeShader.setUniforms(transformationMatrixMVP);

                    treeShader.setAttributes(tree.c("a_Position"),
                            tree.c("a_Normal"),
                            0, 3,
                            0, 3);

                    if (tree.c < Short.MAX_VALUE)
                        GLES20.glDrawElements(GLES20.GL_TRIANGLES, tree.d, GLES20.GL_UNSIGNED_SHORT, tree.e);
                    else
                        GLES20.glDrawElements(GLES20.GL_TRIANGLES, tree.d, GLES20.GL_UNSIGNED_INT, tree.e);
                    treeShader.disable();

                }

                // sunshades
                {
                    sunshadesShader.useProgram();
                    sunshadesShader.setUniforms(transformationMatrixMVP);

                    sunshadesShader.setAttributes(sunshades.c("a_Position"),
                            sunshades.c("a_Normal"),
                            0, 3,
                            0, 3);

                    if (sunshades.c < Short.MAX_VALUE)
                        GLES20.glDrawElements(GLES20.GL_TRIANGLES, sunshades.d, GLES20.GL_UNSIGNED_SHORT, sunshades.e);
                    else
                        GLES20.glDrawElements(GLES20.GL_TRIANGLES, sunshades.d, GLES20.GL_UNSIGNED_INT, sunshades.e);
                    sunshadesShader.disable();
                }

                // leafs
                {
                    leafsShader.useProgram();
                    // Leaves take a texture id and two-component texture coordinates in place of
                    // normals.
                    leafsShader.setUniforms(transformationMatrixMVP, leafTextureId);

                    leafsShader.setAttributes(leafs.c("a_Position"),
                            leafs.c("a_TextureCoordinates"),
                            0, 3,
                            0, 2);

                    if (leafs.c < Short.MAX_VALUE)
                        GLES20.glDrawElements(GLES20.GL_TRIANGLES, leafs.d, GLES20.GL_UNSIGNED_SHORT, leafs.e);
                    else
                        GLES20.glDrawElements(GLES20.GL_TRIANGLES, leafs.d, GLES20.GL_UNSIGNED_INT, leafs.e);
                    leafsShader.disable();

                }
            }
        }
    }

    @Override
    public void onSurfaceCreated() {
        // Rebuilds all three shaders and loads the leaf texture for the new surface, replacing any
        // shaders made lazily in draw.
        treeShader = new TreeShader(wallpaper.getContext());
        leafsShader = new LeafsShader(wallpaper.getContext());
        sunshadesShader = new SunshadesShader(wallpaper.getContext());
         leafTextureId =  a.d.b.a_2.s(wallpaper.getContext(), R.drawable.leaf2);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }
}
