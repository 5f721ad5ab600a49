uniform mat4 u_MVPMatrix;
uniform float u_Time;
uniform float uWindStrength;

attribute vec4 a_Position;
attribute vec3 a_Normal;

varying vec3 v_Normal;

void main() {
    v_Normal = a_Normal;
    // The trunk bends in the wind, the more the higher it is.
    vec4 position = a_Position;
    position.x += sin(u_Time * 2.0) * uWindStrength * position.y * position.y * 0.1;
    gl_Position = u_MVPMatrix * position;
}
