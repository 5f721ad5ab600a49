precision mediump float;

uniform sampler2D u_TextureUnit;
uniform vec4 emissive_color;
uniform vec4 ambient_color;
uniform vec4 ambient_color2;
uniform vec4 diffuse_color1;
uniform vec4 diffuse_color2;
uniform vec4 specular_color;
// Weights of the emissive, ambient, diffuse and specular terms.
uniform vec4 colorContributions;

// facing: how much the surface faces the sun, 0 to 1; shine: its specular highlight, 0 to 1.
vec4 light(float facing, float shine) {
    return colorContributions.x * emissive_color
        + colorContributions.y * mix(ambient_color, ambient_color2, facing)
        + colorContributions.z * mix(diffuse_color2, diffuse_color1, facing)
        + colorContributions.w * shine * specular_color;
}

varying vec2 v_TextureCoordinates;

void main() {
    vec4 leaf = texture2D(u_TextureUnit, v_TextureCoordinates);
    // The leaves get no sun position: their own brightness stands in for how much they face it.
    float facing = dot(leaf.rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(leaf.rgb * light(facing, pow(facing, 8.0)).rgb, leaf.a);
}
