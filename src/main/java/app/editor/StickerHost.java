package app.editor;

/**
 * The screen that takes the stickers chosen in a StickerFragment; a loaded sticker reaches its
 * photo editor through WatermarkBitmapTarget.
 */
public interface StickerHost {
}
