/*
 * Binds ZJTBean rows into a list view. Each row is inflated from the layout resource given to the
 * constructor, and its image and three text views are filled from the bean at that position.
 */
package com.NorriZa.ZhuanJiuTi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ZJTAdapter extends ArrayAdapter<ZJTBean> {
    private int resourceId;

    public ZJTAdapter(Context context, int textViewResourceId, List<ZJTBean> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZJTBean bean = getItem(position);
        // Reuses the recycled row when the list supplies one; inflating with attachToRoot false
        // applies the parent's layout params and leaves attaching to the list.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        ((ImageView) view.findViewById(R.id.zjt_image)).setImageResource(bean.getImageId());
        ((TextView) view.findViewById(R.id.zjt_name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.zjt_desc)).setText(bean.getDesc());
        ((TextView) view.findViewById(R.id.zjt_money)).setText(bean.getMoney());
        return view;
    }
}
