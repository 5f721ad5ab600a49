/*
 * Sends the per-draw inputs for untextured geometry with positions and normals to the GL program
 * that the superclass holds for the sunshades vertex and fragment shader resources. The
 * constructor caches the uniform and attribute locations. setUniforms sends the matrix, the time,
 * the sun position and the colours: emissive and diffuse come from PalmsController, and ambient,
 * second ambient and specular come from SkyController. setUniforms needs this program current,
 * setAttributes must come before draw, and disable comes after.
 */
package com.cyvoria.palmsonbeach.Shaders;

import android.content.Context;
import android.opengl.GLES20;

import b.b.a.f.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.PalmsController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;

import java.nio.FloatBuffer;

public class SunshadesShader extends a_2 {

    /**
     * Uniform locations. A value is -1 where the shader has no active uniform by that name, and
     * glUniform then does nothing.
     */
    private final int uMatrixLocation;
    private final int uTime;
    private final int uSunsPosition;
    private final int uEmissive_color;
    private final int uAmbient_color;
    private final int uAmbient_color2;
    private final int uDiffuse_color1;
    private final int uDiffuse_color2;
    private final int uSpecular_color;
    private final int uColorContributions;

    private final int aPositionLocation;
    private final int aNormalLocation;

    /**
     * Declared before the constructor but usable only after it, since it reads the locations the
     * constructor stores. No texture is bound here, and every colour goes out with alpha 1.0.
     */
    public void setUniforms(float[] matrix) {
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        GLES20.glUniform1f(uTime,PalmTreesWallpaper.TIME_SEC_MOD1000);
        GLES20.glUniform3f(uSunsPosition,SkyController.sunsPosition.a,SkyController.sunsPosition.b,SkyController.sunsPosition.c);

        GLES20.glUniform4f(uEmissive_color,PalmsController.emissive_color.a, PalmsController.emissive_color.b, PalmsController.emissive_color.c,1.0f);
        GLES20.glUniform4f(uAmbient_color,SkyController.ambient_color.a, SkyController.ambient_color.b, SkyController.ambient_color.c,1.0f);
        GLES20.glUniform4f(uAmbient_color2,SkyController.ambient_color2.a, SkyController.ambient_color2.b, SkyController.ambient_color2.c,1.0f);
        GLES20.glUniform4f(uDiffuse_color1,PalmsController.diffuse_color1.a, PalmsController.diffuse_color1.b, PalmsController.diffuse_color1.c,1.0f);
        GLES20.glUniform4f(uDiffuse_color2,PalmsController.diffuse_color2.a, PalmsController.diffuse_color2.b, PalmsController.diffuse_color2.c,1.0f);
        GLES20.glUniform4f(uSpecular_color,SkyController.specular_color.a, SkyController.specular_color.b, SkyController.specular_color.c,1.0f);
        // Fixed vector (0, 1, 1, 1); it differs from the ocean shader's (0, 0, 1, 1) only in its
        // second component.
        GLES20.glUniform4f(uColorContributions,0.0f, 1.0f, 1.0f, 1.0f);
    }

    public SunshadesShader(Context context) {
        super(context,R.raw.sunshades_vertex_shader , R.raw.sunshades_fragment_shader);

        // These lookups rely on the program field that the superclass set in the call above. Names
        // must match the GLSL identifiers exactly, such as u_Time and sunsPosition here rather
        // than time and sunsPos.
        uMatrixLocation = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
        uTime = GLES20.glGetUniformLocation(program, "u_Time");
        uSunsPosition = GLES20.glGetUniformLocation(program, "sunsPosition");

        uEmissive_color = GLES20.glGetUniformLocation(program, "emissive_color");
        uAmbient_color = GLES20.glGetUniformLocation(program, "ambient_color");
        uAmbient_color2 = GLES20.glGetUniformLocation(program, "ambient_color2");
        uDiffuse_color1 = GLES20.glGetUniformLocation(program, "diffuse_color1");
        uDiffuse_color2 = GLES20.glGetUniformLocation(program, "diffuse_color2");
        uSpecular_color = GLES20.glGetUniformLocation(program, "specular_color");
        uColorContributions = GLES20.glGetUniformLocation(program, "colorContributions");

        aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        aNormalLocation = GLES20.glGetAttribLocation(program, "a_Normal");

    }

    /**
     * The second buffer feeds a_Normal, not texture coordinates, and normalSize is its
     * component count. The GL stride is 0, so data must be tightly packed.
     */
    public void setAttributes(FloatBuffer vertexBuffer, FloatBuffer normalBuffer, int vertexOffset, int vertexSize, int normalOffset, int normalSize) {
        // Pass in the position information

        vertexBuffer.position(vertexOffset);
        // The read starts at the buffer's current position, so offsets count floats; for example,
        // normals of three components with normalOffset 3 start at the second normal.
        GLES20.glVertexAttribPointer(aPositionLocation, vertexSize, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        normalBuffer.position(normalOffset);
        GLES20.glVertexAttribPointer(aNormalLocation, normalSize, GLES20.GL_FLOAT, false, 0, normalBuffer);
        GLES20.glEnableVertexAttribArray(aNormalLocation);

    }

    /**
     * Call after draw, so that neither array stays enabled for the next program that draws.
     */
    public void disable() {
        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aNormalLocation);
    }

    /**
     * indexCount counts 16-bit indices, three per triangle; run it after setUniforms and
     * setAttributes.
     */
    public void draw(java.nio.ShortBuffer indexArray, int indexCount) {
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexArray);
    }

    public int getuMatrixLocation() {
        return uMatrixLocation;
    }

    public int getaPositionLocation() {
        return aPositionLocation;
    }

    /**
     * Returns the same location as getaPositionLocation.
     */
    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

}
