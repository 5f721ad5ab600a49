precision mediump float;

// Columns 0 and 1 colour the top corners (left, right), columns 2 and 3 the bottom ones.
uniform mat4 u_ColorMatrix;
uniform float uTime;

varying vec2 v_TextureCoordinates;

void main() {
    vec4 top = mix(u_ColorMatrix[0], u_ColorMatrix[1], v_TextureCoordinates.x);
    vec4 bottom = mix(u_ColorMatrix[2], u_ColorMatrix[3], v_TextureCoordinates.x);
    // A slow, faint pulse.
    gl_FragColor = mix(bottom, top, v_TextureCoordinates.y) * (0.98 + 0.02 * sin(uTime));
}
