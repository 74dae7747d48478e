/*
 * Inflates activity_main without a parent and finds its views once by id: a banner with its circle
 * indicator, and ten tool entry views with the ids tool_entry0 to tool_entry9.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.evrinix.piceditorps.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/**
 * View binding of activity_main.
 */
public final class ActivityMainBinding {
    public final View root;
    public final Banner banner;
    public final CircleIndicator indicator;
    /**
     * The ten entries match the ids in ascending order. findViewById returns null for an id
     * missing from the inflated tree, so adding or removing an entry means changing both this list
     * and the layout.
     */
    public final View toolEntry0;
    public final View toolEntry1;
    public final View toolEntry2;
    public final View toolEntry3;
    public final View toolEntry4;
    public final View toolEntry5;
    public final View toolEntry6;
    public final View toolEntry7;
    public final View toolEntry8;
    public final View toolEntry9;

    private ActivityMainBinding(View root) {
        this.root = root;
        this.banner = root.findViewById(R.id.banner);
        this.indicator = root.findViewById(R.id.indicator);
        this.toolEntry0 = root.findViewById(R.id.tool_entry0);
        this.toolEntry1 = root.findViewById(R.id.tool_entry1);
        this.toolEntry2 = root.findViewById(R.id.tool_entry2);
        this.toolEntry3 = root.findViewById(R.id.tool_entry3);
        this.toolEntry4 = root.findViewById(R.id.tool_entry4);
        this.toolEntry5 = root.findViewById(R.id.tool_entry5);
        this.toolEntry6 = root.findViewById(R.id.tool_entry6);
        this.toolEntry7 = root.findViewById(R.id.tool_entry7);
        this.toolEntry8 = root.findViewById(R.id.tool_entry8);
        this.toolEntry9 = root.findViewById(R.id.tool_entry9);
    }

    /**
     * Each call inflates a fresh view tree, so a screen should keep the returned binding rather
     * than inflate again.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
