/*
 * Feeds the per-draw inputs for the water surface to the GL program that the superclass keeps in
 * its program field, given the ocean vertex and fragment shader resources. The constructor looks
 * up each uniform and attribute location once and keeps them in final fields. setUniforms sends
 * the two matrices, the camera position, the time, the sun data and the colours, all read from
 * static fields of PalmTreesWallpaper, SkyController and OceanController, and binds the sky and
 * bump-map textures. A draw needs setUniforms and setAttributes while this program is current,
 * then draw, then disable.
 */
package com.cyvoria.palmsonbeach.Shaders;

import android.content.Context;
import android.opengl.GLES20;

import b.b.a.f.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.OceanController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class OceanShader extends a_2 {

    /**
     * Uniform locations from glGetUniformLocation. A name the shader lacks or does not use gives
     * -1, and GL ignores glUniform calls made with -1, so such a uniform silently keeps its
     * default value.
     */
    private final int uMatrixLocation;
    private final int uMMatrixLocation;
    private final int uTextureUnitBackgroundSkyLocation;
    private final int uTextureBumpMapLocation;
    private final int uCameraPos;
    private final int uTime;
    private final int uBackgroundTextureRotation;
    private final int uSunsPosition;
    private final int uEmissive_color;
    private final int uAmbient_color;
    private final int uAmbient_color2;
    private final int uDiffuse_color1;
    private final int uDiffuse_color2;
    private final int uSpecular_color;
    private final int uColorContributions;
    
    /**
     * Attribute slots. setAttributes points them at client buffers and enables them, and disable
     * turns them off again.
     */
    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;
   
    public OceanShader(Context context) {
        super(context,R.raw.ocean_vertex_shader , R.raw.ocean_fragment_shader);

        // Every lookup reads the inherited program field, so it must come after the super call.
        // Each string must match the GLSL identifier exactly.
        uMatrixLocation = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
        uMMatrixLocation = GLES20.glGetUniformLocation(program, "u_MMatrix");
        uTextureUnitBackgroundSkyLocation = GLES20.glGetUniformLocation(program, "u_TextureUnitBackground");
        uTextureBumpMapLocation = GLES20.glGetUniformLocation(program, "u_TextureUnitBumpMap");
        uCameraPos = GLES20.glGetUniformLocation(program, "cameraPos");
        uTime = GLES20.glGetUniformLocation(program, "time");
        uBackgroundTextureRotation = GLES20.glGetUniformLocation(program, "u_BackgroundTextureRotation");
        uSunsPosition = GLES20.glGetUniformLocation(program, "sunsPos");
        
        uEmissive_color = GLES20.glGetUniformLocation(program, "emissive_color");
        uAmbient_color = GLES20.glGetUniformLocation(program, "ambient_color");
        uAmbient_color2 = GLES20.glGetUniformLocation(program, "ambient_color2");
        uDiffuse_color1 = GLES20.glGetUniformLocation(program, "diffuse_color1");
        uDiffuse_color2 = GLES20.glGetUniformLocation(program, "diffuse_color2");
        uSpecular_color = GLES20.glGetUniformLocation(program, "specular_color");
        uColorContributions = GLES20.glGetUniformLocation(program, "colorContributions");

        aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        aTextureCoordinatesLocation = GLES20.glGetAttribLocation(program, "a_TextureCoordinates");

    }

    /**
     * Must run while this program is current, because glUniform calls write into whichever program
     * is in use. Each matrix is read as 16 floats from index 0 with transpose false, so it must be
     * column-major as OpenGL expects.
     */
    public void setUniforms(float[] matrix, float[] mMatrix, int skySphereTextureID, int textureBumpMapId, b.b.b.a.a_2 cameraPos) {
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        GLES20.glUniformMatrix4fv(uMMatrixLocation, 1, false, mMatrix, 0);
        GLES20.glUniform3f(uCameraPos,cameraPos.a,cameraPos.b,cameraPos.c);
        // Time, sun and colour values are static fields owned by other classes and are read fresh
        // on each call, so the shader sees whatever those classes last wrote.
        GLES20.glUniform1f(uTime,PalmTreesWallpaper.TIME_SEC_MOD1000);
        // Divides the sun angle by 2π to give a fraction of a full turn; for example, an angle of
        // π sends 0.5 and 3π/2 sends 0.75.
        GLES20.glUniform1f(uBackgroundTextureRotation,(float)(SkyController.sunAngle / (2.0*Math.PI)));
        GLES20.glUniform3f(uSunsPosition,SkyController.sunsPosition.a,SkyController.sunsPosition.b,SkyController.sunsPosition.c);

        // Alpha is fixed at 1.0 for every colour. Emissive and diffuse come from OceanController;
        // ambient and specular come from SkyController.
        GLES20.glUniform4f(uEmissive_color,OceanController.emissive_color.a, OceanController.emissive_color.b, OceanController.emissive_color.c,1.0f);
        GLES20.glUniform4f(uAmbient_color,SkyController.ambient_color.a, SkyController.ambient_color.b, SkyController.ambient_color.c,1.0f);
        GLES20.glUniform4f(uDiffuse_color1,OceanController.diffuse_color1.a, OceanController.diffuse_color1.b, OceanController.diffuse_color1.c,1.0f);
        GLES20.glUniform4f(uDiffuse_color2,OceanController.diffuse_color2.a, OceanController.diffuse_color2.b, OceanController.diffuse_color2.c,1.0f);
        GLES20.glUniform4f(uSpecular_color,SkyController.specular_color.a, SkyController.specular_color.b, SkyController.specular_color.c,1.0f);
        // A constant vector, not taken from any controller.
        GLES20.glUniform4f(uColorContributions,0.0f, 0.0f, 1.0f, 1.0f);

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Binding acts on the active unit, so glActiveTexture must come first. The sampler uniform
        // then gets the unit index 0, not the texture id.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, skySphereTextureID);

        GLES20.glUniform1i(uTextureUnitBackgroundSkyLocation, 0);

        // Set the active texture unit to texture unit 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);

        // The bump map goes on unit 1 so it does not replace the sky texture bound on unit 0.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureBumpMapId);

        // Unit 1 is still active on return, so a later glBindTexture without its own
        // glActiveTexture call lands on unit 1.
        GLES20.glUniform1i(uTextureBumpMapLocation, 1);

    }

    /**
     * The size arguments are components per vertex, and the GL stride is 0, so values
     * must be tightly packed. The caller's buffer positions are left moved.
     */
    public void setAttributes(FloatBuffer vertexBuffer, FloatBuffer textureBuffer, int vertexOffset, int vertexSize, int textureOffset, int textureSize) {
        // With a client buffer, glVertexAttribPointer starts reading at the buffer's current
        // position, so offsets count floats, not bytes; vertexOffset 3 with vertexSize 3 skips the
        // first vertex.
        vertexBuffer.position(vertexOffset);
        GLES20.glVertexAttribPointer(aPositionLocation, vertexSize, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        textureBuffer.position(textureOffset);
        GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, textureSize, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);
    }

    /**
     * Call after draw, so that neither array stays enabled and pointing at these buffers when
     * another program draws.
     */
    public void disable() {
        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aTextureCoordinatesLocation);
    }

    /**
     * Needs setUniforms and setAttributes first. indexCount is the number of 16-bit indices, three
     * per triangle, read from indexArray's current position; unsigned shorts limit vertex indices
     * to 65535.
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

    public int getaTextureCoordinatesLocation() {
        return aTextureCoordinatesLocation;
    }

    /**
     * Returns the same value as getaPositionLocation.
     */
    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    /**
     * Returns the same value as getaTextureCoordinatesLocation.
     */
    public int getTextureCoordinatesAttributeLocation() {
        return aTextureCoordinatesLocation;
    }


}
