precision mediump float;

uniform sampler2D u_TextureUnit;
uniform vec4 u_AmbientColor;
uniform vec4 u_SpecularColor;

varying vec2 v_TextureCoordinates;

void main() {
    vec4 sky = texture2D(u_TextureUnit, v_TextureCoordinates);
    float grey = dot(sky.rgb, vec3(0.299, 0.587, 0.114));
    vec3 tint = u_AmbientColor.rgb + u_SpecularColor.rgb;
    gl_FragColor = vec4(mix(vec3(grey), sky.rgb, 0.3) * tint, sky.a);
}
