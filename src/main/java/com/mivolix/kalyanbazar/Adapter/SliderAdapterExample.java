/*
 * Supplies an image slider with one page per string in the list. Each string is loaded by Glide
 * into the page's iv_auto_image_slider view and scaled with fitCenter. The page count is the list
 * size.
 */
package com.mivolix.kalyanbazar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivolix.kalyanbazar.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

public class SliderAdapterExample extends
        SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private Context context;
    ArrayList<String>slideritems = new ArrayList<>();

    public SliderAdapterExample(Context context,ArrayList<String>slideritems) {
        this.context = context;
        this.slideritems = slideritems;
    }



    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null root, so the layout_ attributes on the item layout's root are not
        // applied against a parent.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
        // Glide ties the request to the item view. The string is passed straight to load, so it
        // may be anything Glide accepts as a String model, such as a URL.
        Glide.with(viewHolder.itemView)
                .load(slideritems.get(position))
                .fitCenter()
                .into(viewHolder.imageViewBackground);
    }

    @Override
    public int getCount() {
        return slideritems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        /**
         * Holds the same view that was passed to the base holder; the constructor assigns it.
         */
        View itemView;
        ImageView imageViewBackground;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            this.itemView = itemView;
        }
    }
}
