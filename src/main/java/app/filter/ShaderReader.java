package app.filter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import magiccore.MagicGlobals;

/**
 * Reads a shader source from res/raw through MagicGlobals.context, which the camera and album
 * screens set before any filter is built.
 */
public final class ShaderReader {
    private ShaderReader() {
    }

    /**
     * Returns the resource's lines joined with "\n", or null when it cannot be read.
     */
    public static String read(int rawId) {
        InputStream input = MagicGlobals.context.getResources().openRawResource(rawId);
        StringBuilder source = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                source.append(line).append('\n');
            }
        } catch (IOException e) {
            return null;
        }
        return source.toString();
    }
}
