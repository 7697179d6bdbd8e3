/*
 * Stand-in for Compose's ShaderBrush: a brush painting with an Android shader; equal when the
 * shaders are equal.
 */
package unnamed;

import android.graphics.Shader;
import java.util.Objects;

public final class ShaderBrushValue extends BrushValue {
    public final Shader shader;

    public ShaderBrushValue(Shader shader) {
        this.shader = shader;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ShaderBrushValue && Objects.equals(((ShaderBrushValue) o).shader, shader);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(shader);
    }

    @Override
    public String toString() {
        return "ShaderBrush(" + shader + ")";
    }
}
