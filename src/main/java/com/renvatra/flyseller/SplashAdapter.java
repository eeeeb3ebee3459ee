/*
 * Backs the splash ViewPager with a list of full-size ImageViews built in setPages, each filled by
 * Picasso, center-cropped to fit. instantiateItem adds the prebuilt view to the container and
 * returns that view as the page key, and isViewFromObject matches it by identity.
 */
package com.renvatra.flyseller;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SplashAdapter extends PagerAdapter {
    private final String TAG = "ViewPagerAdapter";
    private Context context;
    private List<ImageView> viewList;
    /**
     * Match-parent layout params shared by every page view.
     */
    private ViewGroup.LayoutParams lp;

    public SplashAdapter(Context context){
        this.context = context;
        this.viewList = new ArrayList<>();
        this.lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Each call appends to the existing list, so calling it twice with three ids gives six pages;
     * notifyDataSetChanged makes the pager read getCount again.
     */
    public void setPages(int[] guiderImgs){
        for(int i = 0; i < guiderImgs.length; i ++){
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(lp);
            Picasso.with(context)
                    .load(guiderImgs[i])
                    .centerCrop()
                    .fit()
                    .into(imageView);
            viewList.add(imageView);
            if(i == guiderImgs.length - 1){
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is 0 until setPages has been called, so the pager starts empty.
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so page and key are matched by
        // reference.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView itemView = viewList.get(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
