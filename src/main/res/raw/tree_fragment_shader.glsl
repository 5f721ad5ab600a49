precision mediump float;

uniform vec3 sunsPosition;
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

varying vec3 v_Normal;

void main() {
    float facing = max(dot(normalize(v_Normal), normalize(sunsPosition)), 0.0);
    gl_FragColor = vec4(light(facing, pow(facing, 16.0)).rgb, 1.0);
}
