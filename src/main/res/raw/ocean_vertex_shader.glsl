uniform mat4 u_MVPMatrix;
uniform mat4 u_MMatrix;
uniform float time;

attribute vec4 a_Position;
attribute vec2 a_TextureCoordinates;

varying vec2 v_TextureCoordinates;
varying vec2 v_BumpCoordinates;
varying vec3 v_WorldPosition;

void main() {
    v_TextureCoordinates = a_TextureCoordinates;
    // The waves drift with time.
    v_BumpCoordinates = a_TextureCoordinates * 40.0 + vec2(time * 0.02, time * 0.01);
    v_WorldPosition = (u_MMatrix * a_Position).xyz;
    gl_Position = u_MVPMatrix * a_Position;
}
