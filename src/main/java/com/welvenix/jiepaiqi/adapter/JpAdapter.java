/*
 * Shows ModelBean items as grid cells: each item_grid TextView shows the bean's count and is
 * marked selected when the bean is. setData swaps in a new list.
 */
package com.welvenix.jiepaiqi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.bean.ModelBean;

import java.util.List;

public class JpAdapter extends ArrayAdapter<ModelBean> {
    public JpAdapter(Context context) {
        super(context, R.layout.item_grid);
    }

    public void setData(List<ModelBean> beans) {
        clear();
        addAll(beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // item_grid is a single TextView, so ArrayAdapter inflates and recycles it.
        TextView view = (TextView) super.getView(position, convertView, parent);
        // getCount here is the bean's own number, not the adapter's item count.
        view.setText(String.valueOf(getItem(position).getCount()));
        // The selected state drives the cell's look, for example through a state-list background.
        view.setSelected(getItem(position).isSelected());
        return view;
    }
}
