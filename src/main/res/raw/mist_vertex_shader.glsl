uniform mat4 u_MVPMatrix;
uniform float uTime;

attribute vec4 a_Position;
attribute vec2 a_TextureCoordinates;

varying vec2 v_TextureCoordinates;

void main() {
    // The mist drifts with time.
    v_TextureCoordinates = a_TextureCoordinates * 3.0 + vec2(uTime * 0.005, uTime * 0.002);
    gl_Position = u_MVPMatrix * a_Position;
}
