/*
 * Feeds a ViewPager one page per slide, each showing the slide's image loaded through Picasso with
 * a rounded-corners transform. The page view itself is the key object ViewPager tracks, so
 * instantiation adds the view and destruction removes that same view. When a page becomes primary,
 * the container, which must be a DynamicHeightViewPager, is asked to measure that page so the
 * pager can take its height.
 */
package ir.talneto.gajino.ui.bookstore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.CommonResponseModel;
import ir.talneto.gajino.util.RoundedCornersTransform;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.DynamicHeightViewPager;
import ir.talneto.gajino.widget.SliderImageView;

import java.util.List;

public class SliderViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<CommonResponseModel> slides;

    public SliderViewPagerAdapter(Context context, List<CommonResponseModel> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so removing it from the pager is all
        // the cleanup a page needs.
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflating with a null root (hence the SuppressLint) drops the layout's root params, and
        // addView then applies the pager's own defaults.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_store_slider, null);
        SliderImageView slide = view.findViewById(R.id.img_slider_cover);
        // fit() scales the image to the slide view's measured size. The transform is built from
        // UiUtil.getPx(15.0F) and 0.
        Picasso.get().load(slides.get(position).imageUrl).transform(new RoundedCornersTransform(UiUtil.getPx(15.0F), 0)).fit().into(slide);

        ViewPager vp = (ViewPager) container;
        vp.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast fails unless this adapter is attached to a DynamicHeightViewPager.
        View view = (View) object;
        ((DynamicHeightViewPager) container).measureCurrentView(view);
    }
}
