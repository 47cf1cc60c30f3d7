/*
 * Supplies the rows of a rhythm list for one category picked elsewhere. setData swaps in parallel
 * arrays of file names, display names and selection flags, then refreshes the list. getView builds
 * each row's label from the BPM part of its file name, marks the row selected, and shows a member
 * badge unless the row is free. The row count and items come from fileNames alone.
 */
package com.welvenix.jiepaiqi.fragments.copy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.constant.Constant;

public class GjRightAdapterCopy extends BaseAdapter {
    private Context mContext;
    private String[] fileNames = new String[0];
    private String[] names = new String[0];
    private  boolean[] selected = new boolean[0];
    private String tipName;
    private int leftPosition=0;

    public GjRightAdapterCopy(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The arrays are kept, not copied; names and selected must be at least as long as fileNames,
     * since getView indexes them by the same position.
     */
    public void setData(String tipName,String[] fileNames,String[] names,boolean[] selected,int leftPosition){
        this.tipName=tipName;
        this.fileNames=fileNames;
        this.names=names;
        this.selected=selected;
        this.leftPosition=leftPosition;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return fileNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fileNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_right_copy, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.item_right_name);
            holder.all = convertView.findViewById(R.id.item_right_all);
            holder.vip = convertView.findViewById(R.id.item_right_vip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // The BPM is the second dash-separated part of the file name with its last four
            // characters dropped, so "x-120.mp3" gives "120.mp3" and shows as "BPM:120".
            String bpmText = this.fileNames[position].split("-")[1];
            // Only these two categories show the given names; every other category numbers its
            // rows from 1.
            if("World".equals(tipName)||"Country & Blues".equals(tipName))
            {
                holder.name.setText(names[position] + "-BPM:" + bpmText.substring(0, bpmText.length() - 4));
            }else
            holder.name.setText("节奏" + (position + 1) + "-BPM:" + bpmText.substring(0, bpmText.length() - 4));
        }catch (Exception e){
            // A name with no dash, or a second part shorter than four characters, throws above,
            // and the row falls back to its number alone.
            e.printStackTrace();
            holder.name.setText("节奏" + (position + 1));
        }
        holder.all.setSelected(selected[position]);
        // The first three rows of the first category, and every row for a member, hide the badge;
        // INVISIBLE still reserves the badge's space.
        if((leftPosition==0&&position<3)||(Constant.isMember)){
            holder.vip.setVisibility(View.INVISIBLE);
        }else {
            holder.vip.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * Holds a row's views, stored as the row's tag when first inflated, so a recycled row skips
     * the lookups.
     */
    class ViewHolder {
        TextView name;
        FrameLayout all;
        ImageView vip;
    }
}
