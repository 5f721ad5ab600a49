/*
 * Wraps the leaves' GL program and caches its uniform and attribute locations once in the
 * constructor. setUniforms loads the matrix, wind strength, lighting colours, one texture on unit
 * 0 and the time. The wind, colour and time values come from static fields of WindController,
 * PalmsController, SkyController and PalmTreesWallpaper, read fresh on each call. setAttributes
 * feeds the position and texture-coordinate arrays, draw issues indexed triangles, and disable
 * turns both arrays off. The ambient and specular colours come from the same SkyController fields
 * that GroundShader and MistShader read.
 */
package com.cyvoria.palmsonbeach.Shaders;

import android.content.Context;

import b.b.a.f.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.PalmsController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.WindController;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import static android.opengl.GLES20.*;

public class LeafsShader extends a_2 {
    private final int uMatrixLocation;
    private final int uTextureUnitLocation;
    private final int uTime;
    private final int uWindStrength;
    private final int uEmissive_color, uAmbient_color, uAmbient_color2, uDiffuse_color1, uDiffuse_color2, uSpecular_color;
    private final int uColorContributions;

    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;


    public LeafsShader(Context context) {
        super(context, R.raw.leafs_vertex_shader, R.raw.leafs_fragment_shader);

        uMatrixLocation = glGetUniformLocation(program, "u_MVPMatrix");
        uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");
        // Here the time uniform is looked up as u_Time, while FrontFilterShader and MistShader
        // look up uTime. A name the program lacks gives -1, and writes to -1 are ignored.
        uTime = glGetUniformLocation(program, "u_Time");
        uWindStrength = glGetUniformLocation(program, "uWindStrength");
        uEmissive_color = glGetUniformLocation(program, "emissive_color");
        uAmbient_color = glGetUniformLocation(program, "ambient_color");
        uAmbient_color2 = glGetUniformLocation(program, "ambient_color2");
        uDiffuse_color1 = glGetUniformLocation(program, "diffuse_color1");
        uDiffuse_color2 = glGetUniformLocation(program, "diffuse_color2");
        uSpecular_color = glGetUniformLocation(program, "specular_color");

        uColorContributions = glGetUniformLocation(program, "colorContributions");

        aPositionLocation = glGetAttribLocation(program, "a_Position");
        aTextureCoordinatesLocation = glGetAttribLocation(program, "a_TextureCoordinates");
    }


    /**
     * matrix must hold at least 16 floats, read column-major from index 0. textureId is a GL
     * texture name bound to unit 0, and the sampler receives the unit number 0, not the name.
     */
    public void setUniforms(float[] matrix, int textureId) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);

        glUniform1f(uWindStrength, WindController.windStrength);

        // Colours send only their a, b and c fields, and alpha is always sent as 1.
        glUniform4f(uEmissive_color, PalmsController.leaves_emissive_color.a, PalmsController.leaves_emissive_color.b, PalmsController.leaves_emissive_color.c, 1f);
        glUniform4f(uAmbient_color, SkyController.ambient_color.a, SkyController.ambient_color.b, SkyController.ambient_color.c, 1.0f);
        glUniform4f(uAmbient_color2, SkyController.ambient_color2.a, SkyController.ambient_color2.b, SkyController.ambient_color2.c, 1.0f);
        glUniform4f(uDiffuse_color1, PalmsController.leaves_diffuse_color1.a, PalmsController.leaves_diffuse_color1.b, PalmsController.leaves_diffuse_color1.c, 1.0f);
        glUniform4f(uDiffuse_color2, PalmsController.leaves_diffuse_color2.a, PalmsController.leaves_diffuse_color2.b, PalmsController.leaves_diffuse_color2.c, 1.0f);
        glUniform4f(uSpecular_color, SkyController.specular_color.a, SkyController.specular_color.b, SkyController.specular_color.c, 1.0f);
        glUniform4f(uColorContributions, 0f, 1f, 1f, 1f);

        // Set the active texture unit to texture unit 0.
        glActiveTexture(GL_TEXTURE0);
        // Bind the texture to this unit.
        glBindTexture(GL_TEXTURE_2D, textureId);
        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        glUniform1i(uTextureUnitLocation, 0);

        // Uniform order does not matter here, as long as every value is written before draw runs
        // with this program current.
        glUniform1f(uTime, PalmTreesWallpaper.TIME_SEC_MOD1000);
    }

    /**
     * Offsets and sizes count floats. For example, vertexOffset 6 with verticesSize 3 skips the
     * first two vertices. Each position must be set before its glVertexAttribPointer call, because
     * the pointer begins at the buffer's current position. Stride 0 means tightly packed data.
     */
    public void setAttributes(FloatBuffer vertices, FloatBuffer textureCoordinates,
                              int vertexOffset, int verticesSize, int textureOffset, int textureSize) {
        // prepare data
        ((Buffer) vertices).position(vertexOffset);
        glVertexAttribPointer(aPositionLocation, verticesSize,
                GL_FLOAT, false,
                0, vertices);
        glEnableVertexAttribArray(aPositionLocation);

        // Prepare the texture coordinates
        ((Buffer) textureCoordinates).position(textureOffset);
        glVertexAttribPointer(aTextureCoordinatesLocation, textureSize,
                GL_FLOAT, false,
                0, textureCoordinates);
        glEnableVertexAttribArray(aTextureCoordinatesLocation);
    }

    /**
     * Swaps the unit-0 texture without resending the matrix, wind, colours or time.
     */
    public void setTexture(int textureId) {
        // Set the active texture unit to texture unit 0.
        glActiveTexture(GL_TEXTURE0);
        // Bind the texture to this unit.
        glBindTexture(GL_TEXTURE_2D, textureId);
        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        glUniform1i(uTextureUnitLocation, 0);
    }

    public void disable() {
        glDisableVertexAttribArray(aPositionLocation);
        glDisableVertexAttribArray(aTextureCoordinatesLocation);
    }

    /**
     * Every three indices form one triangle. Indices are unsigned 16-bit values read from the
     * buffer's current position, so at most 65536 distinct vertices can be addressed. A count of 0
     * draws nothing.
     */
    public void draw(ShortBuffer indices, int numberOfIndices) {
        glDrawElements(GL_TRIANGLES, numberOfIndices, GL_UNSIGNED_SHORT, indices);
    }

    public int getuTextureUnitLocation() {
        return uTextureUnitLocation;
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

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getTextureCoordinatesAttributeLocation() {
        return aTextureCoordinatesLocation;
    }
}
