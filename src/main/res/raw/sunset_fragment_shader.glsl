precision mediump float;

uniform sampler2D u_TextureUnit;
uniform float skyBrightness;

varying vec2 v_TextureCoordinates;

void main() {
    vec4 sky = texture2D(u_TextureUnit, v_TextureCoordinates);
    gl_FragColor = vec4(sky.rgb * skyBrightness, sky.a);
}
