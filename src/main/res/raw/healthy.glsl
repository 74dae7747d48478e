// healthy: curve table (unit 3); where the mask (unit 4) is opaque the picture is smoothed over its
// four neighbours, one texel (texelWidthOffset, texelHeightOffset) away; a rosy tone.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D curve;
uniform sampler2D mask;
uniform float texelWidthOffset;
uniform float texelHeightOffset;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 dx = vec2(texelWidthOffset, 0.0);
    vec2 dy = vec2(0.0, texelHeightOffset);
    vec3 blurred = (color.rgb
            + texture2D(inputImageTexture, textureCoordinate + dx).rgb
            + texture2D(inputImageTexture, textureCoordinate - dx).rgb
            + texture2D(inputImageTexture, textureCoordinate + dy).rgb
            + texture2D(inputImageTexture, textureCoordinate - dy).rgb) / 5.0;
    vec3 base = mix(color.rgb, blurred, texture2D(mask, textureCoordinate).a);
    vec3 mapped = vec3(texture2D(curve, vec2(base.r, 0.0)).r,
                       texture2D(curve, vec2(base.g, 0.0)).g,
                       texture2D(curve, vec2(base.b, 0.0)).b);
    mapped = mapped * vec3(1.06, 1.0, 0.98);
    gl_FragColor = vec4(clamp(mapped, 0.0, 1.0), color.a);
}
