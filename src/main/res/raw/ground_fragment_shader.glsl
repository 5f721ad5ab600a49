precision mediump float;

uniform sampler2D u_TextureUnit;
uniform sampler2D u_TextureUnit2;
uniform sampler2D u_TextureUnitStars;
uniform vec3 cameraPos;
uniform vec3 u_SunsPos;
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
varying vec3 v_Normal;
varying vec3 v_WorldPosition;

void main() {
    // The fine and the coarse sand normal maps tilt the surface normal.
    vec3 bump = texture2D(u_TextureUnit, v_TextureCoordinates * 8.0).rgb
        + texture2D(u_TextureUnit2, v_TextureCoordinates * 2.0).rgb - 1.0;
    vec3 normal = normalize(v_Normal + vec3(bump.x, 0.0, bump.y));
    vec3 sun = normalize(u_SunsPos);
    vec3 toEye = normalize(cameraPos - v_WorldPosition);
    float facing = max(dot(normal, sun), 0.0);
    float shine = pow(max(dot(reflect(-sun, normal), toEye), 0.0), 16.0);
    // The sky, turned with the sun, tints the sand.
    vec3 sky = texture2D(u_TextureUnitStars,
        vec2(v_TextureCoordinates.x + u_BackgroundTextureRotation, 0.5)).rgb;
    gl_FragColor = vec4(light(facing, shine).rgb + sky * 0.5, 1.0);
}
