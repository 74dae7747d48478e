// Stand-in for the camera/album module's GL helpers (the module's renderer is not served): builds a
// program from two shader sources and resets a texture unit, with plain GLES20 calls.
package gl;

import android.opengl.GLES20;

public final class GlUtils {
    private GlUtils() {
    }

    /** Binds texture to target on unit, then makes restoreUnit the active unit again. */
    public static void activeBindTexture(int unit, int target, int texture, int restoreUnit) {
        GLES20.glActiveTexture(unit);
        GLES20.glBindTexture(target, texture);
        GLES20.glActiveTexture(restoreUnit);
    }

    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
