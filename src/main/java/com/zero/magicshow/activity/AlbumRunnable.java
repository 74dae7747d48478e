package com.zero.magicshow.activity;

import editbase.BaseEditFragment;

/**
 * Kind 13: once the album screen is laid out, opens the panel named by the "type" extra
 * ("adjust", "beauty" or "filter"); with no such extra no panel opens.
 */
public final class AlbumRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AlbumRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13: {
                AlbumActivity activity = (AlbumActivity) target;
                BaseEditFragment fragment = activity.fragmentMap.get(activity.getIntent().getStringExtra("type"));
                if (fragment != null) {
                    activity.editCallback.onShow(fragment);
                }
                return;
            }
        }
    }
}
