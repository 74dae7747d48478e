package app.filter;

import com.evrinix.piceditorps.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import gpu.GpuFilter;

/**
 * The filters the camera strip and the album filter panel offer, in the order shown. Each one
 * names its label and builds its filter; NONE shows the picture as it is.
 */
public enum FilterType {
    NONE(R.string.filter_none),
    ANTIQUE(R.string.filter_antique),
    BLACKCAT(R.string.filter_blackcat),
    COOL(R.string.filter_cool),
    EMERALD(R.string.filter_emerald),
    EVERGREEN(R.string.filter_evergreen),
    LATTE(R.string.filter_latte),
    ROMANCE(R.string.filter_romance),
    WHITECAT(R.string.filter_whitecat),
    CALM(R.string.filter_calm),
    HEALTHY(R.string.filter_healthy),
    SUNSET(R.string.filter_sunset),
    WARM(R.string.filter_warm),
    CRAYON(R.string.filter_crayon),
    SKETCH(R.string.filter_sketch);

    public static final List<FilterType> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    public final int nameRes;

    FilterType(int nameRes) {
        this.nameRes = nameRes;
    }

    /**
     * Builds this type's filter, or returns null for NONE. MagicGlobals.context must be set, since
     * the filters read their shader while being built.
     */
    public GpuFilter newFilter() {
        switch (this) {
            case ANTIQUE:
                return new CurveFilter(0);
            case BLACKCAT:
                return new CurveFilter(1);
            case COOL:
                return new CurveFilter(2);
            case EMERALD:
                return new CurveFilter(3);
            case EVERGREEN:
                return new CurveFilter(4);
            case LATTE:
                return new CurveFilter(5);
            case ROMANCE:
                return new CurveFilter(6);
            case WHITECAT:
                return new CurveFilter(7);
            case CALM:
                return new MultiTextureFilter(0);
            case HEALTHY:
                return new MultiTextureFilter(1);
            case SUNSET:
                return new MultiTextureFilter(2);
            case WARM:
                return new MultiTextureFilter(3);
            case CRAYON:
                return new SketchFilter(0);
            case SKETCH:
                return new SketchFilter(1);
            default:
                return null;
        }
    }
}
