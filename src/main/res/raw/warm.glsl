// warm: curve table (unit 3), a warm tone, a layer image (unit 4) screened over by its alpha and a
// grey frame (unit 5) multiplied by its alpha.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D curve;
uniform sampler2D layerImage;
uniform sampler2D greyFrame;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 mapped = vec3(texture2D(curve, vec2(color.r, 0.0)).r,
                       texture2D(curve, vec2(color.g, 0.0)).g,
                       texture2D(curve, vec2(color.b, 0.0)).b);
    mapped = mapped * vec3(1.08, 1.02, 0.9);
    vec4 layer = texture2D(layerImage, textureCoordinate);
    vec4 frame = texture2D(greyFrame, textureCoordinate);
    mapped = mix(mapped, 1.0 - (1.0 - mapped) * (1.0 - layer.rgb), layer.a);
    mapped = mix(mapped, mapped * frame.rgb, frame.a);
    gl_FragColor = vec4(clamp(mapped, 0.0, 1.0), color.a);
}
