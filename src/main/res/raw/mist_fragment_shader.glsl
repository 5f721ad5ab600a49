precision mediump float;

uniform sampler2D u_TextureUnit;
uniform sampler2D u_TextureUnitNormal;
uniform float u_CloudsDensity;
uniform vec3 sunsPos;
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
    vec4 cloud = texture2D(u_TextureUnit, v_TextureCoordinates);
    vec3 bump = texture2D(u_TextureUnitNormal, v_TextureCoordinates).rgb * 2.0 - 1.0;
    vec3 normal = normalize(vec3(bump.x, bump.z, bump.y));
    float facing = max(dot(normal, normalize(sunsPos)), 0.0);
    // The denser the clouds, the more opaque the mist.
    gl_FragColor = vec4(light(facing, pow(facing, 8.0)).rgb, cloud.r * u_CloudsDensity);
}
