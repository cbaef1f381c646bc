/*
 * Feeds a ViewPager from a list of banner items, each of which owns one view inflated up front and
 * reused for its page. instantiateItem binds the item's image, title and content resources into
 * that view, detaches it from any earlier parent, adds it to the container and returns the view
 * itself as the page key. destroyItem removes that same view. getRadioButtonResId exposes each
 * page's radio button id so a caller can keep a page indicator in step.
 */
package com.xiaomi.aiasst.vision.ui.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.xiaomi.aiasst.vision.R;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

    private final ArrayList<BannerItemBean> bannerItemBeans;

    public BannerPagerAdapter(ArrayList<BannerItemBean> bannerItemBeans) {
        this.bannerItemBeans = bannerItemBeans;
    }

    @Override
    public int getCount() {
        return bannerItemBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their own view, as returned by instantiateItem, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(bannerItemBeans.get(position).getViewGroup());
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BannerItemBean bannerItemBean = bannerItemBeans.get(position);

        ImageView imageView = bannerItemBean.getViewGroup().findViewById(R.id.banner_item_image);
        TextView title = bannerItemBean.getViewGroup().findViewById(R.id.banner_item_title);
        TextView content = bannerItemBean.getViewGroup().findViewById(R.id.banner_item_conten);

        imageView.setImageResource(bannerItemBean.getImageResId());
        title.setText(bannerItemBean.getTitleResId());
        content.setText(bannerItemBean.getContentResId());

        View itemView = bannerItemBean.getViewGroup();
        // A reused view may still be attached from an earlier instantiation, and addView throws
        // for a child that already has a parent.
        if (itemView.getParent() != null) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
        container.addView(itemView);
        return bannerItemBean.getViewGroup();
    }

    public int getRadioButtonResId(int index) {
        BannerItemBean bannerItemBean = bannerItemBeans.get(index);
        // ArrayList.get throws for an out-of-range index before this check runs. -1 is returned
        // only when the list holds a null entry at that index.
        if (null != bannerItemBean) {
            return bannerItemBeans.get(index).getRadioButtonResId();
        }
        return -1;
    }

    public static class BannerItemBean {
        private final LinearLayout viewGroup;
        private final int imageResId;
        private final int titleResId;
        private final int contentResId;
        private final int radioButtonResId;

        public BannerItemBean(LayoutInflater layoutInflater, int imageResId,
                              int titleResId, int contentResId, int radioButtonResId) {
            // Inflated with no root, so the layout root's layout_ attributes are not applied here.
            // The view is created once and lives as long as the item.
            this.viewGroup = (LinearLayout) layoutInflater.inflate(R.layout.banner_view_pager_item_layout, null);
            this.imageResId = imageResId;
            this.titleResId = titleResId;
            this.contentResId = contentResId;
            this.radioButtonResId = radioButtonResId;
        }

        public LinearLayout getViewGroup() {
            return viewGroup;
        }

        public int getImageResId() {
            return imageResId;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public int getContentResId() {
            return contentResId;
        }

        public int getRadioButtonResId() {
            return radioButtonResId;
        }
    }
}
