/*
 * Wraps the mist GL program and caches its uniform and attribute locations once in the
 * constructor. setUniforms feeds the matrix, time, cloud density, sun position and lighting
 * colours. It also binds two textures: textureId on unit 0 and texture_normal_Id on unit 1. Time,
 * density, sun and colour values come from static fields of PalmTreesWallpaper, CloudsController
 * and SkyController, read at each call. setAttributes points the position and texture-coordinate
 * arrays at client buffers, draw issues indexed triangles, and disable turns both arrays off.
 */
package com.cyvoria.palmsonbeach.Shaders;

import android.content.Context;

import b.b.a.f.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.CloudsController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import static android.opengl.GLES20.*;

public class MistShader extends a_2 {
    private final int uMatrixLocation;
    private final int uTextureUnitLocation;
    private final int uTextureUnitNormalLocation;
    private final int uTime;
    private final int uCloudsDensity;
    private final int uSunsPos;
    /**
     * uAmbientColor2 looks up the same ambient_color2 uniform name that the uAmbient_color2 fields
     * use in the other shaders.
     */
    private final int uEmissive_color, uAmbient_color, uAmbientColor2, uDiffuse_color1, uDiffuse_color2, uSpecular_color;
    private final int uColorContributions;

    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;


    public MistShader(Context context) {
        super(context, R.raw.mist_vertex_shader, R.raw.mist_fragment_shader);

        uMatrixLocation = glGetUniformLocation(program, "u_MVPMatrix");
        uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");
        uTextureUnitNormalLocation = glGetUniformLocation(program, "u_TextureUnitNormal");
        uTime = glGetUniformLocation(program, "uTime");
        uCloudsDensity = glGetUniformLocation(program, "u_CloudsDensity");
        // Here the sun position is looked up as sunsPos, whereas GroundShader uses u_SunsPos. A
        // name the program lacks yields -1, and writes to it are ignored.
        uSunsPos = glGetUniformLocation(program, "sunsPos");
        uEmissive_color = glGetUniformLocation(program, "emissive_color");
        uAmbient_color = glGetUniformLocation(program, "ambient_color");
        uAmbientColor2 = glGetUniformLocation(program, "ambient_color2");
        uDiffuse_color1 = glGetUniformLocation(program, "diffuse_color1");
        uDiffuse_color2 = glGetUniformLocation(program, "diffuse_color2");
        uSpecular_color = glGetUniformLocation(program, "specular_color");

        uColorContributions = glGetUniformLocation(program, "colorContributions");

        aPositionLocation = glGetAttribLocation(program, "a_Position");
        aTextureCoordinatesLocation = glGetAttribLocation(program, "a_TextureCoordinates");
    }


    /**
     * matrix must hold at least 16 floats, read column-major from index 0. The two texture ids are
     * GL texture names. The sampler uniforms get the unit numbers 0 and 1, not the ids.
     */
    public void setUniforms(float[] matrix, int textureId, int texture_normal_Id) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);

        glUniform1f(uTime, PalmTreesWallpaper.TIME_SEC_MOD1000);
        glUniform1f(uCloudsDensity, CloudsController.cloudsDensity);
        glUniform3f(uSunsPos, SkyController.sunsPosition.a, SkyController.sunsPosition.b, SkyController.sunsPosition.c);
        glUniform4f(uEmissive_color, CloudsController.emissive_color.a, CloudsController.emissive_color.b, CloudsController.emissive_color.c, 1f);
        glUniform4f(uAmbient_color, SkyController.ambient_color.a, SkyController.ambient_color.b, SkyController.ambient_color.c, 1.0f);
        glUniform4f(uAmbientColor2, SkyController.ambient_color2.a, SkyController.ambient_color2.b, SkyController.ambient_color2.c, 1.0f);
        glUniform4f(uDiffuse_color1, CloudsController.diffuse_color1.a, CloudsController.diffuse_color1.b, CloudsController.diffuse_color1.c, 1.0f);
        glUniform4f(uDiffuse_color2, CloudsController.diffuse_color2.a, CloudsController.diffuse_color2.b, CloudsController.diffuse_color2.c, 1.0f);
        glUniform4f(uSpecular_color, SkyController.specular_color.a, SkyController.specular_color.b, SkyController.specular_color.c, 1.0f);
        // (0, 0, 1, 1) here, against (0, 1, 1, 1) in GroundShader and LeafsShader, so only the
        // second component differs among the three.
        glUniform4f(uColorContributions, 0f, 0f, 1f, 1f);

        // Set the active texture unit to texture unit 0.
        glActiveTexture(GL_TEXTURE0);
        // Bind the texture to this unit.
        glBindTexture(GL_TEXTURE_2D, textureId);
        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        glUniform1i(uTextureUnitLocation, 0);

        // texture normal
        glActiveTexture(GL_TEXTURE1);
        // Unit 1 is the last one selected, so it stays active after setUniforms returns.
        // setTexture reselects unit 0 before rebinding.
        glBindTexture(GL_TEXTURE_2D, texture_normal_Id);
        glUniform1i(uTextureUnitNormalLocation, 1);
    }

    /**
     * Offsets and sizes count floats, and stride 0 means packed data. Each position is set before
     * its pointer is taken, because the pointer starts there. For example, textureOffset 4 with
     * textureSize 2 skips the first two coordinate pairs. The buffers are read at draw time, so
     * they must not change before draw.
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
     * Replaces only the unit-0 texture. The second texture bound to unit 1 by setUniforms stays in
     * place.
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
     * Every three unsigned 16-bit indices, read from the buffer's current position, form one
     * triangle. So numberOfIndices 6 draws two triangles, and 0 draws nothing.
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
