/*
 * Wraps the front-filter GL program, built from its vertex and fragment shader resources, and
 * looks up its uniform and attribute locations once in the constructor. setUniforms sends two
 * matrices and the time value, which it reads from a static field of PalmTreesWallpaper on each
 * call. setAttributes points two attribute arrays at client buffers, and draw issues indexed
 * triangles. disable turns off the arrays that setAttributes enabled. Uniform calls act on the
 * current program, so this program must be in use first.
 */
package com.cyvoria.palmsonbeach.Shaders;

import android.content.Context;

import b.b.a.f.a_2;

import com.cyvoria.palmsonbeach.R;
import com.cyvoria.palmsonbeach.palmTreesWallpaper.PalmTreesWallpaper;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import static android.opengl.GLES20.*;

public class FrontFilterShader extends a_2 {
    private final int uMatrixLocation;
    private final int uColorMatrix;
    private final int uTime;

    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;

    public FrontFilterShader(Context context) {
        super(context, R.raw.front_filter_vertex_shader, R.raw.front_filter_fragment_shader);

        // A name the linked program does not use, or has optimised away, gives -1. GL silently
        // ignores uniform writes to -1, so a wrong name shows up only as a missing effect.
        uMatrixLocation = glGetUniformLocation(program, "u_MVPMatrix");
        uColorMatrix = glGetUniformLocation(program, "u_ColorMatrix");
        uTime = glGetUniformLocation(program, "uTime");

        aPositionLocation = glGetAttribLocation(program, "a_Position");
        aTextureCoordinatesLocation = glGetAttribLocation(program, "a_TextureCoordinates");
    }

    /**
     * Both arrays are read as column-major 4x4 matrices starting at index 0, so each must hold at
     * least 16 floats.
     */
    public void setUniforms(float[] matrix, float[] colorMatrix) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        glUniformMatrix4fv(uColorMatrix, 1, false, colorMatrix, 0);

        glUniform1f(uTime, PalmTreesWallpaper.TIME_SEC_MOD1000);
    }

    /**
     * Offsets and sizes count floats, not bytes. For example, vertexOffset 3 with verticesSize 3
     * starts at the fourth float and takes three floats per vertex. Stride 0 means each array is
     * tightly packed.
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

    public void disable() {
        glDisableVertexAttribArray(aPositionLocation);
        glDisableVertexAttribArray(aTextureCoordinatesLocation);
    }

    public void draw(ShortBuffer indices, int numberOfIndices) {
        glDrawElements(GL_TRIANGLES, numberOfIndices, GL_UNSIGNED_SHORT, indices);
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
