package com.jalrodex.common.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrodex.common.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of the extra "filePath" (a list of URLs or local file paths) one per page,
 * opened at the extra "position"; the title reads "page/count". A tap on an image closes it.
 */
public class BrowserImageActivity extends BaseActivity {

    private List<String> images;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_browser_image;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers put the list either as a string array list or as a Serializable ArrayList.
        images = (List<String>) getIntent().getSerializableExtra("filePath");
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);

        ViewPager viewPager = findView(R.id.vp_images);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageTitle(position);
            }
        });
        viewPager.setCurrentItem(position, false);
        showPageTitle(viewPager.getCurrentItem());
    }

    private void showPageTitle(int position) {
        setTitle(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String image = images.get(position);
            // A local path has no scheme, which Picasso reads as a file only through File.
            Picasso picasso = Picasso.with(container.getContext());
            RequestCreator request = image.startsWith("/") ? picasso.load(new File(image)) : picasso.load(image);
            request.fit().centerInside().into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
