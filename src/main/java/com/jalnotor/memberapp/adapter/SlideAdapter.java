/*
 * Pages advertisements in a ViewPager. instantiateItem inflates a page for each position, loads
 * the image with Picasso, sets the title and adds the page to the container itself. The returned
 * view doubles as the page key, which is why isViewFromObject compares by identity. destroyItem
 * later removes the same view.
 */
package com.jalnotor.memberapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.adavertise.Advertisement;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SlideAdapter extends PagerAdapter {


    Context context;
    LayoutInflater inflater;
    /**
     * The list reference is used as given, and getCount reads its size directly.
     */
    List<Advertisement> mAdvertisements;


    public SlideAdapter(Context context, List<Advertisement> mAdvertisements) {
        this.context = context;
        this.mAdvertisements = mAdvertisements;
    }

    @Override
    public int getCount() {
        return mAdvertisements.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key that instantiateItem returns is the page view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The inflater comes from the stored context and is fetched again each time a page is
        // built.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.viewpager_layout, container, false);
        LinearLayout slidelinearlayout = v.findViewById(R.id.slidelinearlayout);
        ImageView slideimg = v.findViewById(R.id.slideimg);
        TextView slidetextview = v.findViewById(R.id.slidetitle);
        // Both the placeholder and the error image use the default drawable, so a missing or
        // failing URL still shows a picture.
        Picasso.get().load(mAdvertisements.get(position).getVMediaUrl()).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(slideimg);
        slidetextview.setText(mAdvertisements.get(position).getTxTitle());

        // PagerAdapter requires the page to be attached to the container here; the pager does not
        // add it.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // The cast assumes viewpager_layout's root is a LinearLayout. Any other root type would
        // throw ClassCastException here.
        container.removeView((LinearLayout) object);
    }
}
