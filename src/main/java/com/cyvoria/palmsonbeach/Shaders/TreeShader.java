/*
 * Wraps the palm-tree GLSL program, which the superclass builds from two raw shader resources. The
 * constructor looks up the program's uniform and attribute locations once and keeps them for every
 * draw. setUniforms sends the MVP matrix, time, sun position, wind strength and lighting colours,
 * reading the last from static fields of PalmTreesWallpaper and the sky, wind and palms
 * controllers. setAttributes points the position and normal attributes at client-side float
 * buffers, draw issues indexed triangles, and disable turns both attribute arrays off. A frame
 * therefore calls setUniforms and setAttributes before draw, and disable afterwards.
 */
package com.cyvoria.palmsonbeach.Shaders;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.opengl.GLES20;

import b.b.a.f.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.PalmsController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.SkyController;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.controller.WindController;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Shader program used to draw the palm trees.
 */
public class TreeShader extends a_2 {
    /**
     * Uniform handles are looked up once in the constructor and reused every frame. A value of -1
     * means the linked program has no active uniform of that name, and GL then ignores any upload
     * to it.
     */
    private final int uMatrixLocation;
    private final int uTime;
    private final int uSunsPosition;
    private final int uWindStrength;
    private final int uEmissive_color;
    private final int uAmbient_color;
    private final int uAmbient_color2;
    private final int uDiffuse_color1;
    private final int uDiffuse_color2;
    private final int uSpecular_color;
    private final int uColorContributions;

    /**
     * Attribute indices for the per-vertex position and normal streams; setAttributes enables both
     * and disable turns both off again.
     */
    private final int aPositionLocation;
    private final int aNormalLocation;


    /**
     * glUniform calls act on the program currently in use, so this program must be current before
     * this runs. Every value except the matrix comes from static fields, so the shader gets
     * whatever the controllers last stored. Each colour is sent as RGB with alpha forced to 1.0.
     */
    public void setUniforms(float[] matrix) {
        // Uniform #1 - model-view-projection matrix.
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        // Uniform #2 - time since start in seconds % 1000.
        glUniform1f(uTime, PalmTreesWallpaper.TIME_SEC_MOD1000);
        // Uniform #3 - sun position.
        glUniform3f(uSunsPosition, SkyController.sunsPosition.a, SkyController.sunsPosition.b, SkyController.sunsPosition.c);
        // Uniform #4 - wind strength.
        glUniform1f(uWindStrength, WindController.windStrength);
        // Uniform #5 - emissive_color.
        glUniform4f(uEmissive_color, PalmsController.emissive_color.a, PalmsController.emissive_color.b, PalmsController.emissive_color.c, 1.0f   /* alpha */);
        // Uniform #6 - ambient_color.
        glUniform4f(uAmbient_color, SkyController.ambient_color.a, SkyController.ambient_color.b, SkyController.ambient_color.c, 1.0f   /* alpha */);
        // Uniform #7 - ambient_color2.
        glUniform4f(uAmbient_color2, SkyController.ambient_color2.a, SkyController.ambient_color2.b, SkyController.ambient_color2.c, 1.0f   /* alpha */);
        // Uniform #8 - diffuse_color1.
        glUniform4f(uDiffuse_color1, PalmsController.diffuse_color1.a, PalmsController.diffuse_color1.b, PalmsController.diffuse_color1.c, 1.0f   /* alpha */);
        // Uniform #9 - diffuse_color2.
        glUniform4f(uDiffuse_color2, PalmsController.diffuse_color2.a, PalmsController.diffuse_color2.b, PalmsController.diffuse_color2.c, 1.0f   /* alpha */);
        // Uniform #10 - specular_color.
        glUniform4f(uSpecular_color, SkyController.specular_color.a, SkyController.specular_color.b, SkyController.specular_color.c, 1.0f   /* alpha */);
        // Uniform #11 - colorContributions: per-component on/off switches for the color terms.
        glUniform4f(uColorContributions, 0, 1, 1, 1);

    }

    public TreeShader(Context context) {
        super(context, R.raw.tree_vertex_shader, R.raw.tree_fragment_shader);

        // Retrieve uniform locations for the shader program.
        uMatrixLocation =  glGetUniformLocation(program, "u_MVPMatrix");
        uTime  = glGetUniformLocation(program,"u_Time");
        uSunsPosition =  glGetUniformLocation(program,"sunsPosition");
        uWindStrength =  glGetUniformLocation(program,"uWindStrength");
        uEmissive_color =  glGetUniformLocation(program,"emissive_color");
        uAmbient_color =  glGetUniformLocation(program,"ambient_color");
        uAmbient_color2 =  glGetUniformLocation(program,"ambient_color2");
        uDiffuse_color1 =  glGetUniformLocation(program,"diffuse_color1");
        uDiffuse_color2 =  glGetUniformLocation(program,"diffuse_color2");
        uSpecular_color =  glGetUniformLocation(program,"specular_color");
        uColorContributions =  glGetUniformLocation(program,"colorContributions");

        // Retrieve attribute locations for the shader program.
        aPositionLocation =  glGetAttribLocation(program, "a_Position");
        aNormalLocation =  glGetAttribLocation(program, "a_Normal");
    }

    /**
     * Set position and normal attributes from their separate buffers.
     */
    public void setAttributes(FloatBuffer positionBuffer, FloatBuffer normalBuffer, int positionOffset, int positionDataSize, int normalOffset, int normalDataSize) {
        // position attribute
        positionBuffer.position(positionOffset);
        // Stride 0 means the data is tightly packed. The binding reads from the buffer's current
        // position, which is why the offset, counted in floats, is set first. With
        // positionDataSize 3, each vertex takes three consecutive floats.
        glVertexAttribPointer(aPositionLocation, positionDataSize, GL_FLOAT, false, 0, positionBuffer);
        glEnableVertexAttribArray(aPositionLocation);
        // normal attribute.
        normalBuffer.position(normalOffset);
        glVertexAttribPointer(aNormalLocation , normalDataSize, GL_FLOAT, false, 0, normalBuffer);
        glEnableVertexAttribArray(aNormalLocation);
    }



    public void disable() {
        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aNormalLocation);
    }

    /**
     * numElements counts indices, not triangles, so 300 indices draw 100 triangles. Unsigned short
     * indices can reach at most 65536 vertices, and setAttributes must already have set up both
     * attributes.
     */
    public void draw(ShortBuffer indexArray, int numElements) {
        glDrawElements(GL_TRIANGLES, numElements, GL_UNSIGNED_SHORT, indexArray );
    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    /**
     * Returns the same value as getPositionAttributeLocation.
     */
    public int getaPositionLocation() {
        return aPositionLocation;
    }

    public int getuMatrixLocation() {
        return uMatrixLocation;
    }

}
