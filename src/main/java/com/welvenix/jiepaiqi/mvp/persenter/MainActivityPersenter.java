/*
 * Builds the lists the main screen shows and hands them to IMainActivityViews: time-signature
 * cells, beat dots, tempo choices from 40 to 240, and the metronome sounds found by reflection
 * over R.raw. sounds() is static, so the playback service can resolve a sound index without a
 * presenter; both sides depend on its name-sorted order.
 */
package com.welvenix.jiepaiqi.mvp.persenter;

import android.content.Context;

import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.bean.DianBean;
import com.welvenix.jiepaiqi.bean.ModelBean;
import com.welvenix.jiepaiqi.bean.MusicBean;
import com.welvenix.jiepaiqi.constant.Constant;
import com.welvenix.jiepaiqi.mvp.views.IMainActivityViews;
import com.welvenix.jiepaiqi.utils.SharedPreferencesUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MainActivityPersenter {
    /**
     * Beats per bar on offer; the selected index in initJpData points into this array.
     */
    private static final int[] COUNTS = {2, 3, 4, 5, 6, 7, 8, 9, 12};
    private IMainActivityViews views;
    private Context mContext;

    public MainActivityPersenter(IMainActivityViews views, Context mContext) {
        this.views = views;
        this.mContext = mContext;
    }

    /** Time signatures; index 2 is the default 4 beats. */
    public void initJpData(int selected) {
        List<ModelBean> list = new ArrayList<>();
        for (int i = 0; i < COUNTS.length; i++) {
            // A selected value outside 0 to 8 leaves no cell selected.
            list.add(new ModelBean(i == selected, COUNTS[i]));
        }
        views.updateJpData(list);
    }

    /**
     * selected -1, or any value not below count, marks no dot.
     */
    public void initDianData(int count, int selected) {
        List<DianBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new DianBean(i == selected));
        }
        views.updateDianData(list);
    }

    /**
     * Builds a new list of 201 strings on every call.
     */
    public List<String> getNumbers() {
        List<String> list = new ArrayList<>();
        for (int i = 40; i <= 240; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    public int getNumbersPosition() {
        // A stored tempo outside 40 to 240 gives -1; the default 120 gives position 80.
        return getNumbers().indexOf(String.valueOf(SharedPreferencesUtils.getIntData(mContext, Constant.SUDU, 120)));
    }

    /** One sound per R.raw strong_X; its weak sample is weak_X, or the strong one if there is none. */
    public static List<MusicBean> sounds() {
        List<MusicBean> list = new ArrayList<>();
        try {
            Field[] fields = R.raw.class.getFields();
            // getFields returns no fixed order, so sorting by name keeps the indices the same from
            // run to run.
            Arrays.sort(fields, Comparator.comparing(Field::getName));
            for (Field f : fields) {
                if (f.getName().startsWith("strong_")) {
                    // Drops the 7-character prefix: strong_wood gives the name wood.
                    String name = f.getName().substring(7);
                    int strong = f.getInt(null), weak = strong;
                    try {
                        // Looks for the matching weak_ field, so strong_wood pairs with weak_wood.
                        weak = R.raw.class.getField("weak_" + name).getInt(null);
                    } catch (NoSuchFieldException e) {
                        // no weak sample: the strong one plays on every beat
                    }
                    list.add(new MusicBean(name, strong, weak));
                }
            }
        } catch (IllegalAccessException e) {
            // Rethrown unchecked, so sounds() needs no throws clause.
            throw new RuntimeException(e);
        }
        return list;
    }

    public List<MusicBean> initMusic(Integer playing) {
        // null means nothing is playing; -1 matches no index.
        return setData(sounds(), playing == null ? -1 : playing);
    }

    /**
     * Sets play on the bean at position only and clears all the others; the same list is changed
     * in place and returned.
     */
    public List<MusicBean> setData(List<MusicBean> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setPlay(i == position);
        }
        return list;
    }
}
