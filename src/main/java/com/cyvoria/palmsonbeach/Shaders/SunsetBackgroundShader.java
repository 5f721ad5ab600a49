package com.cyvoria.palmsonbeach.Shaders;

import android.content.Context;
import android.opengl.GLES20;

import b.b.a.f.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Textured background sampled from unit 0, with brightness taken from SkyController.
 */
public class SunsetBackgroundShader extends a_2{
    // Uniform locations
    private final int uMatrixLocation;
    private final int uTextureUnitLocation;
    private final int uSkyBrightness;

    // Attribute locations
    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;

    public SunsetBackgroundShader(Context context) {
        super(context, R.raw.sunset_vertex_shader, R.raw.sunset_fragment_shader);

        // Retrieve uniform locations for the shader program.
        uMatrixLocation = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");
        // Returns -1 if the fragment shader lacks this name, in which case the brightness upload
        // does nothing.
        uSkyBrightness = GLES20.glGetUniformLocation(program, "skyBrightness");

        // Retrieve attribute locations for the shader program.
        aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        aTextureCoordinatesLocation = GLES20.glGetAttribLocation(program, "a_TextureCoordinates");

    }
    
    /**
     * Uniform calls target the program in use, so this program must be bound first.
     */
    public void setUniforms(float[] matrix, int textureId) {
        // Pass the matrix into the shader program.
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);

        // Read from the controller on every call, so a change shows on the next setUniforms.
        GLES20.glUniform1f(uSkyBrightness, SkyController.skyBrightness);
        
        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        // Tell the texture uniform sampler to use this texture in the shader by
        // telling it to read from texture unit 0.
        GLES20.glUniform1i(uTextureUnitLocation, 0);
    }

    /**
     * The size arguments are component counts with a GL stride of 0, so data must be
     * tightly packed. The buffer positions are left moved.
     */
    public void setAttributes(FloatBuffer vertexBuffer, FloatBuffer textureBuffer, int vertexOffset, int vertexSize, int textureOffset, int textureSize) {
        // Pass in the position information

        vertexBuffer.position(vertexOffset);
        GLES20.glVertexAttribPointer(aPositionLocation, vertexSize, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        textureBuffer.position(textureOffset);
        GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, textureSize, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);

    }

    /**
     * Call after drawing so these arrays are not left enabled for later draws.
     */
    public void disable() {
        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aTextureCoordinatesLocation);
    }

    /**
     * Reads indexCount 16-bit indices from the buffer's current position, three per triangle.
     */
    public void draw(ShortBuffer indexArray, int indexCount) {
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexArray);
    }
    
    public int getuMatrixLocation() {
        return uMatrixLocation;
    }

    public int getuTextureUnitLocation() {
        return uTextureUnitLocation;
    }

    public int getaPositionLocation() {
        return aPositionLocation;
    }

    public int getaTextureCoordinatesLocation() {
        return aTextureCoordinatesLocation;
    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getTextureCoordinatesAttributeLocation() {
        return aTextureCoordinatesLocation;
    }

    /**
     * Rebinds only the texture, leaving skyBrightness and the matrix as last set.
     */
    public void setTexture(int texture) {
        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

        // Tell the texture uniform sampler to use this texture in the shader by
        // telling it to read from texture unit 0.
        GLES20.glUniform1i(uTextureUnitLocation, 0);
    }
}
