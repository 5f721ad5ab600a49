/*
 * Drives the ground's GL program. The constructor looks up every uniform and attribute location
 * once. setUniforms loads two matrices, the camera and sun positions, a rotation fraction, the
 * lighting colours and three textures. setAttributes points the position, texture-coordinate and
 * normal arrays at client buffers, draw issues indexed triangles, and disable undoes the enables
 * made by setAttributes. Sun and colour values are read from static fields of SkyController and
 * GroundController at each call. A change made after setUniforms therefore reaches the shader only
 * on the next call.
 */
package com.cyvoria.palmsonbeach.Shaders;

import android.content.Context;

import b.b.a.f.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.GroundController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import static android.opengl.GLES20.*;

public class GroundShader extends a_2 {
    private final int uMatrixLocation;
    private final int uMMatrixLocation;
    private final int uTextureUnitLocation;
    private final int uTextureUnitLocation2;
    private final int uTextureUnitStarsLocation;
    private final int uCameraPos;
    private final int uSunsPos;
    private final int uBackgroundTextureRotation;
    private final int uEmissive_color, uAmbient_color, uAmbient_color2, uDiffuse_color1, uDiffuse_color2, uSpecular_color;
    private final int uColorContributions;

    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;
    private final int aNormalLocation;

    public GroundShader(Context context) {
        super(context, R.raw.ground_vertex_shader, R.raw.ground_fragment_shader);

        uMatrixLocation = glGetUniformLocation(program, "u_MVPMatrix");
        uMMatrixLocation = glGetUniformLocation(program, "u_MMatrix");
        uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");
        uTextureUnitLocation2 = glGetUniformLocation(program, "u_TextureUnit2");
        uTextureUnitStarsLocation = glGetUniformLocation(program, "u_TextureUnitStars");
        uCameraPos = glGetUniformLocation(program, "cameraPos");
        uSunsPos = glGetUniformLocation(program, "u_SunsPos");
        uBackgroundTextureRotation = glGetUniformLocation(program, "u_BackgroundTextureRotation");
        uEmissive_color = glGetUniformLocation(program, "emissive_color");
        uAmbient_color = glGetUniformLocation(program, "ambient_color");
        uAmbient_color2 = glGetUniformLocation(program, "ambient_color2");
        uDiffuse_color1 = glGetUniformLocation(program, "diffuse_color1");
        uDiffuse_color2 = glGetUniformLocation(program, "diffuse_color2");
        uSpecular_color = glGetUniformLocation(program, "specular_color");

        uColorContributions = glGetUniformLocation(program, "colorContributions");

        aPositionLocation = glGetAttribLocation(program, "a_Position");
        aTextureCoordinatesLocation = glGetAttribLocation(program, "a_TextureCoordinates");
        aNormalLocation = glGetAttribLocation(program, "a_Normal");
    }

    /**
     * matrix goes to u_MVPMatrix and mMatrix to u_MMatrix, each read as 16 column-major floats
     * from index 0. textureId, starsTextureId and textureId2 are GL texture names, bound to units
     * 0, 1 and 2 in that order. The sampler uniforms receive the unit numbers, not the names.
     */
    public void setUniforms(float[] matrix, float[] mMatrix, int textureId,
                            b.b.b.a.a_2 cameraPos, int starsTextureId, int textureId2) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        glUniformMatrix4fv(uMMatrixLocation, 1, false, mMatrix, 0);
        glUniform3f(uCameraPos, cameraPos.a, cameraPos.b, cameraPos.c);
        glUniform3f(uSunsPos, SkyController.sunsPosition.a, SkyController.sunsPosition.b, SkyController.sunsPosition.c);
        // Each colour sends only the a, b and c fields of its source, with alpha always 1.0.
        glUniform4f(uEmissive_color, GroundController.emissive_color.a, GroundController.emissive_color.b, GroundController.emissive_color.c, 1.0f);
        glUniform4f(uAmbient_color, SkyController.ambient_color.a, SkyController.ambient_color.b, SkyController.ambient_color.c, 1.0f);
        glUniform4f(uAmbient_color2, SkyController.ambient_color2.a, SkyController.ambient_color2.b, SkyController.ambient_color2.c, 1.0f);
        glUniform4f(uDiffuse_color1, GroundController.diffuse_color1.a, GroundController.diffuse_color1.b, GroundController.diffuse_color1.c, 1.0f);
        glUniform4f(uDiffuse_color2, GroundController.diffuse_color2.a, GroundController.diffuse_color2.b, GroundController.diffuse_color2.c, 1.0f);
        glUniform4f(uSpecular_color, SkyController.specular_color.a, SkyController.specular_color.b, SkyController.specular_color.c, 1.0f);
        // A constant mix. LeafsShader sends the same (0, 1, 1, 1), while MistShader sends (0, 0,
        // 1, 1) to its uniform of this name.
        glUniform4f(uColorContributions, 0f, 1f, 1f, 1f);

        // Sun angle as a fraction of a full turn: sunAngle divided by 2π, so π/2 gives 0.25 and a
        // full turn gives 1.0. It is not wrapped, so 3π gives 1.5.
        glUniform1f(uBackgroundTextureRotation, (float) (SkyController.sunAngle / (2 * Math.PI)));

        // Set the active texture unit to texture unit 0.
        glActiveTexture(GL_TEXTURE0);
        // Bind the texture to this unit.
        glBindTexture(GL_TEXTURE_2D, textureId);
        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        glUniform1i(uTextureUnitLocation, 0);

        glActiveTexture(GL_TEXTURE1);
        glBindTexture(GL_TEXTURE_2D, starsTextureId);
        glUniform1i(uTextureUnitStarsLocation, 1);

        // Each unit is selected before its bind, because binding without switching would replace
        // the texture on the previously active unit. Unit 2 is the last one selected, so
        // GL_TEXTURE2 stays active after setUniforms returns. Any later texture bind must select
        // its unit first.
        glActiveTexture(GL_TEXTURE2);
        glBindTexture(GL_TEXTURE_2D, textureId2);
        glUniform1i(uTextureUnitLocation2, 2);

    }

    /**
     * Each buffer's position is set before its pointer is taken, because the pointer starts at the
     * current position. For example, normalsOffset 0 with normalsSize 3 reads three floats per
     * vertex from the start of normals. The buffers are client memory read at draw time, so they
     * must stay unchanged until draw returns.
     */
    public void setAttributes(FloatBuffer vertices, FloatBuffer textureCoordinates, FloatBuffer normals,
                              int vertexOffset, int verticesSize, int textureOffset, int textureSize, int normalsOffset, int normalsSize) {
        // prepare data
        ((Buffer) vertices).position(vertexOffset);
        glVertexAttribPointer(aPositionLocation, verticesSize,
                GL_FLOAT, false,
                0, vertices);
        glEnableVertexAttribArray(aPositionLocation);

        ((Buffer) textureCoordinates).position(textureOffset);
        glVertexAttribPointer(aTextureCoordinatesLocation, textureSize,
                GL_FLOAT, false,
                0, textureCoordinates);
        glEnableVertexAttribArray(aTextureCoordinatesLocation);

        ((Buffer) normals).position(normalsOffset);
        glVertexAttribPointer(aNormalLocation, normalsSize,
                GL_FLOAT, false,
                0, normals);
        glEnableVertexAttribArray(aNormalLocation);
    }

    /**
     * Rebinds only unit 0 and makes it the active unit again. The stars texture on unit 1 and the
     * second texture on unit 2 stay as setUniforms bound them.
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
        glDisableVertexAttribArray(aNormalLocation);
    }

    /**
     * Reads numberOfIndices unsigned 16-bit indices from the buffer's current position, so only
     * vertices 0 to 65535 can be addressed. Every three indices form one triangle, and a count of
     * 0 draws nothing.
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
