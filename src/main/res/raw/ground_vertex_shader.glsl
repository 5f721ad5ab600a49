uniform mat4 u_MVPMatrix;
uniform mat4 u_MMatrix;

attribute vec4 a_Position;
attribute vec2 a_TextureCoordinates;
attribute vec3 a_Normal;

varying vec2 v_TextureCoordinates;
varying vec3 v_Normal;
varying vec3 v_WorldPosition;

void main() {
    v_TextureCoordinates = a_TextureCoordinates;
    v_Normal = a_Normal;
    v_WorldPosition = (u_MMatrix * a_Position).xyz;
    gl_Position = u_MVPMatrix * a_Position;
}
