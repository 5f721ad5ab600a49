/*
 * Draws a colour tint as a quad spanning -1 to 1, using an identity matrix and additive blending,
 * with the tint passed to the shader as sixteen floats. The constructor builds the first tint from
 * SkyController's two ambient colours. After that, updateFilterColor rebuilds it from the static
 * hue, saturation and value fields whenever other code sets colorChanged. draw consumes that flag
 * once per frame and draws only while FilterController.useFilter is true. After drawing it
 * restores blend, depth and cull state. Both colour paths apply the same power curve and
 * brightness scale.
 */
package com.cyvoria.palmsonbeach.palmTreesWallpaper.view;

import android.opengl.GLES20;
import android.opengl.Matrix;

import b.b.a.d.a.a_2;
import b.b.a.d.a.b_2;

import com.cyvoria.palmsonbeach.Shaders.FrontFilterShader;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.IView;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.FilterController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;

public class FilterRenderer implements IView {

    private PalmTreesWallpaper wallpaper;

    private FrontFilterShader frontFilterShader;
    private a_2 rectangleMesh;

    private float[] transformationMatrix;
    /**
     * Sixteen floats as four RGBA groups: groups 0 and 1 share one colour at alpha 1, and groups 2
     * and 3 share another at alpha 0.75 before the curve. The whole array goes to the shader as a
     * uniform on each draw.
     */
    private float[] color;

    /**
     * Read only by updateFilterColor, so changing them has no visible effect until colorChanged is
     * also set true.
     */
    public static float hue = 0.5f;
    public static float value = 0.5f;
    public static float saturation = 0.5f;

    /**
     * Set by other code and cleared by draw after one rebuild, so several changes between frames
     * cause a single recompute.
     */
    public static boolean colorChanged = false;

    /**
     * Converts hue, saturation and value to RGB in the returned object's a, b and c fields. The
     * hue is scaled by 6, so its integer part picks a sector and the fraction f slides between
     * neighbouring colours. Example h=0.5, s=0.5, v=0.5: hsv[0]=3, i=3, f=0, p=0.25, q=0.5, so
     * case 3 gives a=0.25, b=0.5, c=0.5.
     */
    private static b.b.a.b.a_2 hsv2rgb(float h, float s, float v) {
        float[] hsv = new float[3];
        b.b.a.b.a_2 rgb = new b.b.a.b.a_2();
        hsv[0] = h * 6.0f;
        hsv[1] = s;
        hsv[2] = v;

        // Taken only when h*6 is exactly -1; it returns a grey with all three channels equal to v.
        if( hsv[0] == -1 ) {
            rgb.a = hsv[2];
            rgb.b = hsv[2];
            rgb.c = hsv[2];
            return rgb;
        }

        // A hue outside 0..1 gives an i that no case assigns, so rgb is returned without its
        // fields set here.
        int i = (int)Math.floor( hsv[0] );
        float f = hsv[0] - i;
        float p = hsv[2] * ( 1 - hsv[1] );
        // q is the varying channel. It rises as v*(1-s*(1-f)) in even sectors and falls as
        // v*(1-s*f) in odd ones, so both formulas give v where an even sector meets the next.
        float q = hsv[2] * ( 1 - hsv[1] * ( ( i % 2 ) == 0 ? 1-f : f ) );

        switch( i ) {
            case 0:
                rgb.a = hsv[2];
                rgb.b = q;
                rgb.c = p;
                break;
            case 1:
                rgb.a = q;
                rgb.b = hsv[2];
                rgb.c = p;
                break;
            case 2:
                rgb.a = p;
                rgb.b = hsv[2];
                rgb.c = q;
                break;
            case 3:
                rgb.a = p;
                rgb.b = q;
                rgb.c = hsv[2];
                break;
            case 4:
                rgb.a = q;
                rgb.b = p;
                rgb.c = hsv[2];
                break;
            case 5:
                rgb.a = hsv[2];
                rgb.b = p;
                rgb.c = q;
                break;
            case 6:
                rgb.a = hsv[2];
                rgb.b = q;
                rgb.c = p;
                break;
        }
        return rgb;
    }

    /**
     * Rebuilds the tint from the static HSV fields. Groups 0 and 1 get that colour. Groups 2 and 3
     * get the hue shifted half a turn, wrapped by % 1, at half saturation. With the defaults of
     * 0.5, color2 uses h=0, s=0.25, v=0.5, giving (0.5, 0.375, 0.375).
     */
    private void updateFilterColor(){
        b.b.a.b.a_2 color1 = hsv2rgb(hue,saturation,value);
        b.b.a.b.a_2 color2 = hsv2rgb((hue+0.5f) % 1f, saturation*0.5f,value);
        this.color[0*4+0] = color1.a;
        this.color[0*4+1] = color1.b;
        this.color[0*4+2] = color1.c;
        this.color[0*4+3] = 1.00f;

        this.color[1*4+0] = color1.a;
        this.color[1*4+1] = color1.b;
        this.color[1*4+2] = color1.c;
        this.color[1*4+3] = 1.00f;

        this.color[2*4+0] = color2.a;
        this.color[2*4+1] = color2.b;
        this.color[2*4+2] = color2.c;
        this.color[2*4+3] = 0.75f;

        this.color[3*4+0] = color2.a;
        this.color[3*4+1] = color2.b;
        this.color[3*4+2] = color2.c;
        this.color[3*4+3] = 0.75f;


        // The 2.5 power runs over all sixteen entries, alphas included: 1 stays 1, 0.75 becomes
        // about 0.49, and a channel of 0.5 becomes about 0.177.
        for( int i=0; i<color.length; ++i )
        {
            color[i] = (float)Math.pow( color[i], 2.5f );
        }

        // Only the RGB channels are scaled by 1.75, and the alphas keep their curved values. A
        // channel of 0.5 ends near 0.31, and a channel of 1 becomes 1.75, so results can exceed 1.
        color[0*4+0] = color[0*4+0] * 1.75f;
        color[0*4+1] = color[0*4+1] * 1.75f ;
        color[0*4+2] = color[0*4+2] * 1.75f;
        color[1*4+0] = color[1*4+0] *  1.75f;
        color[1*4+1] = color[1*4+1]* 1.75f;
        color[1*4+2] = color[1*4+2]* 1.75f;
        color[2*4+0] = color[2*4+0]* 1.75f;
        color[2*4+1] = color[2*4+1] * 1.75f;
        color[2*4+2] = color[2*4+2]* 1.75f;
        color[3*4+0] = color[3*4+0]* 1.75f;
        color[3*4+1] = color[3*4+1]* 1.75f;
        color[3*4+2] = color[3*4+2]* 1.75f;
    }

    public FilterRenderer(PalmTreesWallpaper wallpaper){

        this.transformationMatrix = new float[16];

        // Until the first HSV change, the tint comes from SkyController's ambient colours, read
        // once here: ambient_color2 fills groups 0 and 1, ambient_color fills groups 2 and 3.
        this.color = new float[]{
                SkyController.ambient_color2.a, SkyController.ambient_color2.b, SkyController.ambient_color2.c, 1,
                SkyController.ambient_color2.a, SkyController.ambient_color2.b, SkyController.ambient_color2.c, 1,
                SkyController.ambient_color.a, SkyController.ambient_color.b, SkyController.ambient_color.c, 0.75f,
                SkyController.ambient_color.a, SkyController.ambient_color.b, SkyController.ambient_color.c, 0.75f
        };

        this.wallpaper = wallpaper;

        b_2 builder = new b_2();
        builder.c = 4;
        {
            // Four vertices at z=0 on the corners of the -1..1 square; the index list joins them
            // into two triangles, 0-2-1 and 1-2-3.
            float[] positionData = {-1,  1, 0, 1,  1, 0, -1, -1, 0, 1, -1, 0};
            float[] texCoordData = { 0,  1, 1, 1,  0, 0,  1,  0 };
            float[] normalData = {   0,  0, 1, 0,  0, 1,  0,  0, 1, 0,  0, 1 };
            float[] colorData = {    1,  1, 1, 1,  1, 1,  1,  1, 1, 1,  1, 1, 1, 1, 1, 1  };
            int[] indexData = {      0,  2, 1, 1,  2, 3 };

            // The second argument matches the floats per vertex: 12/3, 8/2, 12/3 and 16/4 all give
            // four vertices, so all four arrays must grow together if vertices are added.
            b.b.a.d.a.c.a_2 positionAttribute = new b.b.a.d.a.c.a_2(positionData, 3, "a_Position");
            builder.a.add(positionAttribute);

            b.b.a.d.a.c.a_2 texCoordAttribute = new b.b.a.d.a.c.a_2(texCoordData, 2, "a_TextureCoordinates");
            builder.a.add(texCoordAttribute);

            b.b.a.d.a.c.a_2 normalAttribute = new b.b.a.d.a.c.a_2(normalData, 3, "a_Normal");
            builder.a.add(normalAttribute);

            b.b.a.d.a.c.a_2 colorAttribute = new b.b.a.d.a.c.a_2(colorData, 4, "a_Color");
            builder.a.add(colorAttribute);

            builder.a(indexData );
        }
        this.rectangleMesh = new a_2(builder);
        rectangleMesh.b();


        // Same curve and scale as updateFilterColor, so the ambient tint and later HSV tints share
        // one scale; change both places together.
        for( int i=0; i<color.length; ++i )
        {
            color[i] = (float)Math.pow( color[i], 2.5f );
        }

        color[0*4+0] = color[0*4+0] * 1.75f;
        color[0*4+1] = color[0*4+1] * 1.75f ;
        color[0*4+2] = color[0*4+2] * 1.75f;
        color[1*4+0] = color[1*4+0] *  1.75f;
        color[1*4+1] = color[1*4+1]* 1.75f;
        color[1*4+2] = color[1*4+2]* 1.75f;
        color[2*4+0] = color[2*4+0]* 1.75f;
        color[2*4+1] = color[2*4+1] * 1.75f;
        color[2*4+2] = color[2*4+2]* 1.75f;
        color[3*4+0] = color[3*4+0]* 1.75f;
        color[3*4+1] = color[3*4+1]* 1.75f;
        color[3*4+2] = color[3*4+2]* 1.75f;
    }

    @Override
    public void draw(b.b.a.a.a_2 cameraIn) {
        // Created here if draw runs before onSurfaceCreated has made it.
        if(frontFilterShader == null)
            frontFilterShader = new FrontFilterShader(wallpaper.getContext());

        // Runs even while the filter is off, so the tint is already current when useFilter turns
        // on.
        if(colorChanged){
            updateFilterColor();
            colorChanged = false;
        }

        if(FilterController.useFilter) {

            GLES20.glEnable(GLES20.GL_BLEND );
            // 18 splits as 18/17=1 and 18%17=1, giving glBlendFunc(GL_ONE, GL_ONE), so the tint is
            // added to what is already drawn.
            setBlendFunc( 18 );
            // With depth testing and culling off, no fragment of the quad is rejected by depth or
            // winding.
            GLES20.glDisable(GLES20.GL_DEPTH_TEST );
            GLES20.glDisable(GLES20.GL_CULL_FACE );
            // The identity matrix leaves the -1..1 positions unchanged.
            Matrix.setIdentityM(transformationMatrix, 0);
            frontFilterShader.useProgram();
            frontFilterShader.setUniforms(transformationMatrix, color);

            // The 3 and 2 match the component counts the position and texture attributes were
            // built with.
            frontFilterShader.setAttributes( rectangleMesh.c("a_Position"),
                    rectangleMesh.c( "a_TextureCoordinates" ),
                    0, 3, 0, 2 );


            GLES20.glDrawElements( GLES20.GL_TRIANGLES, rectangleMesh.d, rectangleMesh.d < Short.MAX_VALUE ? GLES20.GL_UNSIGNED_SHORT : GLES20.GL_UNSIGNED_INT, rectangleMesh.e );

            frontFilterShader.disable();

            // Culling stays off, but front face and cull face are reset; blending is then turned
            // off and depth testing comes back on with GL_LEQUAL and depth writes enabled.
            GLES20.glDisable(GLES20.GL_CULL_FACE );
            GLES20.glFrontFace(GLES20.GL_CCW );
            GLES20.glCullFace(GLES20.GL_BACK );


            GLES20.glDisable(GLES20.GL_BLEND );
            GLES20.glEnable(GLES20.GL_DEPTH_TEST );
            GLES20.glDepthFunc(GLES20.GL_LEQUAL );
            GLES20.glDepthMask( true );
        }
    }

    @Override
    public void onSurfaceCreated() {
        // Replaces any shader made lazily in draw with one built for the new surface.
        frontFilterShader = new FrontFilterShader(wallpaper.getContext());
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }


    // blendFunc packs source and destination factor codes as source * 17 + destination
    private void setBlendFunc( int blendFunc )
    {
        // The divisor is mask+1=17, one more than the largest code 0x10, so both codes fit in one
        // int; the largest packed value is 16*17+16=288.
        final int mask = 0x10;

        int sfactor = (blendFunc / ( mask + 1 ));
        int dfactor = (blendFunc % ( mask + 1 ));

        // Codes 7 and 0xa have no case and, like any value above 0x10, fall to GL_ZERO.
        switch( sfactor )
        {
            case 0x0:
                sfactor = GLES20.GL_ZERO;
                break;
            case 0x1:
                sfactor = GLES20.GL_ONE;
                break;
            case 0x2:
                sfactor = GLES20.GL_SRC_COLOR;
                break;
            case 0x3:
                sfactor = GLES20.GL_ONE_MINUS_SRC_COLOR;
                break;
            case 0x4:
                sfactor = GLES20.GL_DST_COLOR;
                break;
            case 0x5:
                sfactor = GLES20.GL_ONE_MINUS_DST_COLOR;
                break;
            case 0x6:
                sfactor = GLES20.GL_SRC_ALPHA;
                break;
            case 0x8:
                sfactor = GLES20.GL_ONE_MINUS_SRC_ALPHA;
                break;
            case 0x9:
                sfactor = GLES20.GL_DST_ALPHA;
                break;
            case 0xb:
                sfactor = GLES20.GL_ONE_MINUS_DST_ALPHA;
                break;
            case 0xc:
                sfactor = GLES20.GL_SRC_ALPHA_SATURATE;
                break;
            case 0xd:
                sfactor = GLES20.GL_CONSTANT_COLOR;
                break;
            case 0xe:
                sfactor = GLES20.GL_ONE_MINUS_CONSTANT_COLOR;
                break;
            case 0xf:
                sfactor = GLES20.GL_CONSTANT_ALPHA;
                break;
            case 0x10:
                sfactor = GLES20.GL_ONE_MINUS_CONSTANT_ALPHA;
                break;

            default: sfactor = GLES20.GL_ZERO;
        }

        switch( dfactor )
        {
            case 0x0:
                dfactor = GLES20.GL_ZERO;
                break;
            case 0x1:
                dfactor = GLES20.GL_ONE;
                break;
            case 0x2:
                dfactor = GLES20.GL_SRC_COLOR;
                break;
            case 0x3:
                dfactor = GLES20.GL_ONE_MINUS_SRC_COLOR;
                break;
            case 0x4:
                dfactor = GLES20.GL_DST_COLOR;
                break;
            case 0x5:
                dfactor = GLES20.GL_ONE_MINUS_DST_COLOR;
                break;
            case 0x6:
                sfactor = GLES20.GL_SRC_ALPHA;
                dfactor = GLES20.GL_ZERO;
                break;
            case 0x8:
                dfactor = GLES20.GL_ONE_MINUS_SRC_ALPHA;
                break;
            case 0x9:
                dfactor = GLES20.GL_DST_ALPHA;
                break;
            case 0xb:
                dfactor = GLES20.GL_ONE_MINUS_DST_ALPHA;
                break;
            case 0xc:
                dfactor = GLES20.GL_SRC_ALPHA_SATURATE;
                break;
            case 0xd:
                dfactor = GLES20.GL_CONSTANT_COLOR;
                break;
            case 0xe:
                dfactor = GLES20.GL_ONE_MINUS_CONSTANT_COLOR;
                break;
            case 0xf:
                dfactor = GLES20.GL_CONSTANT_ALPHA;
                break;
            case 0x10:
                dfactor = GLES20.GL_ONE_MINUS_CONSTANT_ALPHA;
                break;

            default: dfactor = GLES20.GL_ZERO;
        }

        GLES20.glBlendFunc( sfactor, dfactor );
    }
}
