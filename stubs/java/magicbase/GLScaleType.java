// Stand-in for the camera/album module's GL scale types (its renderer is not served): how
// MagicImageView fits its picture into the view.
package magicbase;

public enum GLScaleType {
    CENTER_INSIDE
}
