/*
 * Feeds a ViewPager from a list of BannerItem objects, each of which inflates its own page view
 * once. instantiateItem fills in the image, title and content and attaches that same view to the
 * container; destroyItem only detaches it, so a later call reuses the view. The view itself is the
 * page key, which makes isViewFromObject an identity check.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.xiaomi.aiasst.vision.R;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * The list is stored by reference; changes to it must be followed by notifyDataSetChanged so
     * the pager's count stays correct.
     */
    private final ArrayList<BannerItem> items;

    public BannerPagerAdapter(ArrayList<BannerItem> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the cached view; the BannerItem keeps it, so it can be added again later.
        container.removeView(items.get(position).getRootView());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerItem item = items.get(position);

        ImageView imageView = item.getRootView().findViewById(R.id.banner_item_image);
        TextView bannerTitle = item.getRootView().findViewById(R.id.banner_item_title);
        TextView bannerContent = item.getRootView().findViewById(R.id.banner_item_conten);
        imageView.setImageResource(item.getImageRes());
        bannerTitle.setText(item.getTitleRes());
        bannerContent.setText(item.getContentRes());

        LinearLayout rootView= item.getRootView();
        ViewParent parent = rootView.getParent();
        // A view may have only one parent, so it is detached from any earlier container first;
        // otherwise addView throws IllegalStateException.
        if(parent !=null) {
            ((ViewGroup)item.getRootView().getParent()).removeView(item.getRootView());
        }
        container.addView(rootView);
        return item.getRootView();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns -1 for a null entry; an index outside the list throws.
     */
    public int getItemType(int index) {
        if (items.get(index) != null) {
            return items.get(index).getBannerType();
        } else {
            return -1;
        }
    }

    public static class BannerItem {
        private final int imageRes;
        private final int titleRes;
        private final int contentRes;
        private final int bannerType;

        private final LinearLayout rootView;

        public BannerItem(LayoutInflater inflater, int imageRes, int titleRes, int contentRes, int bannerType) {
            // Inflating with a null root skips the layout_ attributes of the XML root until the
            // view is added to a container.
            this.rootView = (LinearLayout)inflater.inflate(R.layout.banner_view_pager_item_layout, null);
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.contentRes = contentRes;
            this.bannerType = bannerType;
        }

        public int getContentRes() {
            return contentRes;
        }

        public int getImageRes() {
            return imageRes;
        }

        public int getBannerType() {
            return bannerType;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public LinearLayout getRootView() {
            return rootView;
        }
    }

}
