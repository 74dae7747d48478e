/*
 * Shows a banner of drawable resources, where each item is an Integer resource id set directly on
 * the holder's image view.
 */
package ui;

import android.widget.ImageView;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public final class ImageBannerAdapter extends BannerImageAdapter<Integer> {
    public ImageBannerAdapter(List<Integer> banners) {
        // 绑定数据并自定义图片
        super(banners);
    }

    @Override
    public final void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
        // 直接使用 data 显示图片
        if (holder != null) {
            ImageView imageView = holder.imageView;
            if (imageView != null) {
                // A null id throws only when both a holder and its image view exist; otherwise the
                // item is skipped silently.
                if (data == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                imageView.setImageResource(data);
            }
        }
    }
}
