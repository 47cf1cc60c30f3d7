/*
 * Lists MusicBean sounds: each item_music row shows the sound's name and marks its play view
 * selected when the bean's play flag is set. setData replaces the list.
 */
package com.welvenix.jiepaiqi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.bean.MusicBean;

import java.util.List;

public class MusicAdapter extends ArrayAdapter<MusicBean> {
    public MusicAdapter(Context context) {
        super(context, R.layout.item_music, R.id.item_music_name);
    }

    public void setData(List<MusicBean> beans) {
        clear();
        addAll(beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        MusicBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.item_music_name)).setText(bean.getName());
        // MainActivityPersenter.setData sets the play flag on at most one bean in a list, so at
        // most one row shows as playing.
        view.findViewById(R.id.item_music_play).setSelected(bean.isPlay());
        return view;
    }
}
