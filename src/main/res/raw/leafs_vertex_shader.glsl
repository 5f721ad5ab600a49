uniform mat4 u_MVPMatrix;
uniform float u_Time;
uniform float uWindStrength;

attribute vec4 a_Position;
attribute vec2 a_TextureCoordinates;

varying vec2 v_TextureCoordinates;

void main() {
    v_TextureCoordinates = a_TextureCoordinates;
    // The crown sways in the wind, the more the higher it is.
    vec4 position = a_Position;
    position.x += sin(u_Time * 2.0 + position.z) * uWindStrength * position.y;
    gl_Position = u_MVPMatrix * position;
}
