package b.b.a.f;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.util.Log;

import java.util.Scanner;

/**
 * A GL program linked from a vertex and a fragment shader whose GLSL sources are raw resources.
 * A source that fails to compile, or a program that fails to link, is logged with GL's log.
 */
public class a_2 {
    private static final String TAG = "ShaderProgram";

    protected final int program;

    public a_2(Context context, int vertexShaderRawId, int fragmentShaderRawId) {
        program = glCreateProgram();
        glAttachShader(program, compile(GL_VERTEX_SHADER, read(context, vertexShaderRawId)));
        glAttachShader(program, compile(GL_FRAGMENT_SHADER, read(context, fragmentShaderRawId)));
        glLinkProgram(program);
        int[] status = new int[1];
        glGetProgramiv(program, GL_LINK_STATUS, status, 0);
        if (status[0] == 0) Log.e(TAG, "Program failed to link: " + glGetProgramInfoLog(program));
    }

    public void useProgram() {
        glUseProgram(program);
    }

    private static int compile(int type, String source) {
        int shader = glCreateShader(type);
        glShaderSource(shader, source);
        glCompileShader(shader);
        int[] status = new int[1];
        glGetShaderiv(shader, GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) Log.e(TAG, "Shader failed to compile: " + glGetShaderInfoLog(shader));
        return shader;
    }

    private static String read(Context context, int rawId) {
        try (Scanner scanner = new Scanner(context.getResources().openRawResource(rawId), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
