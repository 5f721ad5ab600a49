uniform mat4 u_MVPMatrix;
uniform float u_Time;

attribute vec4 a_Position;
attribute vec3 a_Normal;

varying vec3 v_Normal;

void main() {
    v_Normal = a_Normal;
    // The cloth flutters a little.
    vec4 position = a_Position;
    position.y += sin(u_Time * 3.0 + position.x * 2.0) * 0.02;
    gl_Position = u_MVPMatrix * position;
}
