// crayon: edges found from the luminance of the neighbours one step (singleStepOffset) away, scaled
// by strength; dark strokes over softened colour.
precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
uniform float strength;

float luminance(vec2 position)
{
    return dot(texture2D(inputImageTexture, position).rgb, vec3(0.299, 0.587, 0.114));
}

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 dx = vec2(singleStepOffset.x, 0.0);
    vec2 dy = vec2(0.0, singleStepOffset.y);
    float gx = luminance(textureCoordinate + dx) - luminance(textureCoordinate - dx);
    float gy = luminance(textureCoordinate + dy) - luminance(textureCoordinate - dy);
    float edge = clamp(length(vec2(gx, gy)) * strength * 4.0, 0.0, 1.0);
    vec3 paper = mix(color.rgb, vec3(1.0), 0.25);
    gl_FragColor = vec4(paper * (1.0 - edge), color.a);
}
