/*
 * Shows a list of GjBean items: each item_left row gets the bean's name and Chinese name, and the
 * row container is marked selected when the bean is. setData replaces the whole contents.
 */
package com.welvenix.jiepaiqi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.bean.GjBean;

import java.util.List;

public class GjLeftAdapter extends ArrayAdapter<GjBean> {
    public GjLeftAdapter(Context context) {
        super(context, R.layout.item_left, R.id.item_left_name);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or recycles the row and puts the bean's toString into
        // item_left_name; the next line overwrites that text.
        View view = super.getView(position, convertView, parent);
        GjBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.item_left_name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.item_left_name_tip)).setText(bean.getChineseName());
        view.findViewById(R.id.item_left_all).setSelected(bean.isSelected());
        return view;
    }

    /**
     * Replaces the whole list with the given beans. Passing null fails inside addAll.
     */
    public void setData(List<GjBean> beans) {
        clear();
        addAll(beans);
    }
}
