// sunset: curve table (unit 3), an orange tone, then two grey frames (units 4 and 5) laid over by
// their alpha.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D curve;
uniform sampler2D grey1Frame;
uniform sampler2D grey2Frame;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 mapped = vec3(texture2D(curve, vec2(color.r, 0.0)).r,
                       texture2D(curve, vec2(color.g, 0.0)).g,
                       texture2D(curve, vec2(color.b, 0.0)).b);
    mapped = mapped * vec3(1.12, 0.98, 0.82);
    vec4 frame1 = texture2D(grey1Frame, textureCoordinate);
    vec4 frame2 = texture2D(grey2Frame, textureCoordinate);
    mapped = mix(mapped, mapped * frame1.rgb, frame1.a);
    mapped = mix(mapped, mapped + frame2.rgb, frame2.a);
    gl_FragColor = vec4(clamp(mapped, 0.0, 1.0), color.a);
}
