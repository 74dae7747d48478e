// evergreen: the input mapped through the curve table (unit 3), then a cyan-green cast with less saturation.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D curve;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 mapped = vec3(texture2D(curve, vec2(color.r, 0.0)).r,
                       texture2D(curve, vec2(color.g, 0.0)).g,
                       texture2D(curve, vec2(color.b, 0.0)).b);
    float grey = dot(mapped, vec3(0.299, 0.587, 0.114));
    mapped = mix(vec3(grey), mapped, 0.8) * vec3(0.92, 1.05, 1.02);
    gl_FragColor = vec4(clamp(mapped, 0.0, 1.0), color.a);
}
