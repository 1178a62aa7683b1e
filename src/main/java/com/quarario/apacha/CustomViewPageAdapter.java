/*
 * Supplies ViewPager pages that each show one full-size image from a drawable resource id in
 * comm_data_ls. A fresh view is inflated whenever a page is instantiated and removed when it is
 * destroyed.
 */
package com.quarario.apacha;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class CustomViewPageAdapter extends PagerAdapter {
    private Context context;
    private View itemView;
    public List<Integer> comm_data_ls;

    public CustomViewPageAdapter(Context context, List<Integer> comm_data_ls) {
        this.context = context;
        this.comm_data_ls = comm_data_ls;
    }

    @Override
    public int getCount() {
        return comm_data_ls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        itemView = View.inflate(context, R.layout.item_viewpage_content, null);
        ImageView imgView = (ImageView) itemView.findViewById(R.id.image);
        // Position is taken modulo the list size, e.g. position 5 with 3 images picks index 2;
        // since getCount equals the size, positions stay in range anyway.
        imgView.setBackgroundResource(comm_data_ls.get(position % comm_data_ls.size()));

        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return itemView;
    }

}
