precision mediump float;

uniform sampler2D u_TextureUnitBackground;
uniform sampler2D u_TextureUnitBumpMap;
uniform vec3 cameraPos;
uniform vec3 sunsPos;
uniform float u_BackgroundTextureRotation;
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
varying vec2 v_BumpCoordinates;
varying vec3 v_WorldPosition;

void main() {
    vec3 bump = texture2D(u_TextureUnitBumpMap, v_BumpCoordinates).rgb * 2.0 - 1.0;
    vec3 normal = normalize(vec3(bump.x, bump.z, bump.y));
    vec3 sun = normalize(sunsPos);
    vec3 toEye = normalize(cameraPos - v_WorldPosition);
    float facing = max(dot(normal, sun), 0.0);
    float shine = pow(max(dot(reflect(-sun, normal), toEye), 0.0), 64.0);
    // The water mirrors the sky, turned with the sun.
    vec3 reflected = reflect(-toEye, normal);
    vec3 sky = texture2D(u_TextureUnitBackground,
        vec2(v_TextureCoordinates.x + u_BackgroundTextureRotation, 0.5 - 0.5 * reflected.y)).rgb;
    gl_FragColor = vec4(light(facing, shine).rgb + sky, 0.9);
}
