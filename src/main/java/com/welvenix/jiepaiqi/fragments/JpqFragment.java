/*
 * Drives a metronome screen: the user picks a beat pattern from a grid, a tempo from a wheel popup
 * and a sound from a list popup, and the fragment starts, updates or stops
 * MetronomePlaybackService with tempo, beat count and sound index. The presenter is created in
 * initView and answers through updateJpData and updateDianData, which refill the pattern grid and
 * the beat circle. The play button's selected state stands for "running"; onResume resyncs it from
 * the service. A receiver registered between onResume and onPause highlights the current beat, and
 * tempo and sound choices are kept in shared preferences.
 */
package com.welvenix.jiepaiqi.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.adapter.JpAdapter;
import com.welvenix.jiepaiqi.adapter.MusicAdapter;
import com.welvenix.jiepaiqi.bean.DianBean;
import com.welvenix.jiepaiqi.bean.ModelBean;
import com.welvenix.jiepaiqi.bean.MusicBean;
import com.welvenix.jiepaiqi.constant.Constant;
import com.welvenix.jiepaiqi.customview.CircleView;
import com.welvenix.jiepaiqi.customview.CustomPopupWindow;
import com.welvenix.jiepaiqi.customview.wheelview.WheelView;
import com.welvenix.jiepaiqi.metronome.MetronomePlaybackService;
import com.welvenix.jiepaiqi.mvp.persenter.MainActivityPersenter;
import com.welvenix.jiepaiqi.mvp.views.IMainActivityViews;
import com.welvenix.jiepaiqi.ui.SettingActivity;
import com.welvenix.jiepaiqi.utils.AudioUtil;
import com.welvenix.jiepaiqi.utils.PhoneUtils;
import com.welvenix.jiepaiqi.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class JpqFragment extends Fragment  implements View.OnClickListener, IMainActivityViews, AdapterView.OnItemClickListener{
    @BindView(R.id.activity_main_jiepai)
    GridView jpGrid;
    @BindView(R.id.activity_main_dian)
    CircleView dianGrid;
    @BindView(R.id.activity_main_andate)
    TextView andate;
    @BindView(R.id.activity_main_volume)
    TextView volume;
    @BindView(R.id.activity_main_speed)
    ImageView speed;
    @BindView(R.id.activity_main_seekbar_volume)
    SeekBar seekBarvolume;
    @BindView(R.id.activity_main_mute)
    ImageView mute;
    @BindView(R.id.activity_main_play)
    ImageView play;
    @BindView(R.id.activity_main_more_app)
    ImageView setting;
    @BindView(R.id.activity_main_sudu)
    LinearLayout sudu;
    @BindView(R.id.activity_main_music_icon)
    ImageView musicIcon;


    private Unbinder unbinder;

    private JpAdapter jpAdapter;
    private MainActivityPersenter mPersenter;
    private CustomPopupWindow popupWindow;
    private WheelView wheel_view_wv;
    private int maxVolume;

    /**
     * Last pattern list pushed by the presenter; onItemClick reads a beat count from it by grid
     * position, so it must match what the grid shows.
     */
    private List<ModelBean> beans = new ArrayList<>();
    /**
     * Beats per bar sent to the service; 4 matches the initDian(4) call made on creation.
     */
    private int numCount = 4;

    private MusicAdapter musicAdapter;
    private List<MusicBean> musicBeans;
    /**
     * Index into musicBeans: restored from preferences, changed on each list tap, written back
     * only when the sound popup is confirmed.
     */
    private int soundPosition = 0;
    /**
     * Default tempo, replaced in initData by the saved value when one exists.
     */
    private int tempoBpm = 120;
    private CustomPopupWindow musicPopup;
    private ListView musicListView;
    /**
     * Moves the highlight to the beat index carried by each broadcast; a missing extra gives -1,
     * the same value stopMetronome sets.
     */
    private final BroadcastReceiver beatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dianGrid.setSelectedBeat(intent.getIntExtra("beat_index", -1));
            dianGrid.invalidate();
        }
    };
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main,container,false);
        unbinder = ButterKnife.bind(this,view);
        // initView creates the presenter, so it must run before the popup, sound and beat setup,
        // which all call mPersenter.
        initView();
        initedPopwindow();
        initedMusicPop();
        initSounds();
        initDian(4);
        initData();
        return view;
    }


    private void initedMusicPop() {
        View pop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_music, null);
        musicListView = pop.findViewById(R.id.pop_music_list);
        musicPopup = new CustomPopupWindow.Builder(getActivity()).
                view(pop).
                isFullScreen(true).
                isFocusable(true).
                addViewOnclick(R.id.pop_music_cancle,this).
                addViewOnclick(R.id.pop_music_confirm,this).
                build();
        musicPopup.setClippingEnabled(false);

        musicAdapter = new MusicAdapter(getActivity());
        musicListView.setAdapter(musicAdapter);
        musicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the sound already marked as playing clears every mark (-1) and returns,
                // leaving soundPosition and playback unchanged.
                if (musicBeans.get(position).isPlay()) {
                    musicAdapter.setData(mPersenter.setData(musicBeans, -1));
                    return;
                }
                musicAdapter.setData(mPersenter.setData(musicBeans, position));
                soundPosition = position;
                // While running, the new sound is pushed to the service; when stopped, picking a
                // sound starts playback.
                if (play.isSelected()) {
                    MetronomePlaybackService.update(requireContext(), tempoBpm, numCount, soundPosition);
                } else {
                    startMetronome();
                }
            }
        });

        initBottom();
    }

    private void initBottom() {
        // The list's parent must be a LinearLayout for this cast; the margin lifts the list's
        // bottom above the navigation bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) musicListView.getLayoutParams();
        layoutParams.bottomMargin= PhoneUtils.getNavigationBarHeight(getActivity());
        musicListView.setLayoutParams(layoutParams);
    }

    private void initDian(int numCount) {
        // The presenter rebuilds the dots for numCount beats and hands them back through
        // updateDianData.
        mPersenter.initDianData(numCount, -1);
    }

    private void initedPopwindow() {
        View pop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window, null);
        popupWindow = new CustomPopupWindow.Builder(getActivity()).
                view(pop).
                isFullScreen(true).
                addViewOnclick(R.id.pop_window_cancle,this).
                addViewOnclick(R.id.pop_window_confirm,this).
                isFocusable(true).
                build();
        popupWindow.setClippingEnabled(false);

        wheel_view_wv = pop.findViewById(R.id.pop_window_wheel);
        // The wheel's items are later parsed with Integer.parseInt on confirm, so each must be a
        // whole number.
        wheel_view_wv.setItems(mPersenter.getNumbers(), mPersenter.getNumbersPosition());
    }

    private void initSounds() {
        musicBeans = mPersenter.initMusic(null);
        soundPosition = SharedPreferencesUtils.getIntData(getActivity(), Constant.YINXIAO, 0);
        musicAdapter.setData(musicBeans);
    }

    private void initData() {
        maxVolume = AudioUtil.getInstance(getActivity()).getMediaMaxVolume();
        int curV = AudioUtil.getInstance(getActivity()).getMediaVolume();
        // Integer percentage, e.g. volume 7 of 15 gives 700 / 15 = 46.
        int pv = curV * 100 / maxVolume;
        volume.setText(pv + " % ");
        seekBarvolume.setProgress(pv);

        if (AudioUtil.getInstance(getActivity()).isMute()) {
            mute.setImageResource(R.mipmap.gray_checkbox_mute);
        } else {
            mute.setImageResource(R.mipmap.gray_checkbox_talk);
        }
        tempoBpm = SharedPreferencesUtils.getIntData(getActivity(), Constant.SUDU, 120);
        andate.setText(" ♪ = " + tempoBpm);
    }

    private void initView() {
        mPersenter = new MainActivityPersenter(this, getActivity());
        // Replaces the seek bar thumb with the bitmap scaled to 250 by 250 pixels.
        seekBarvolume.setThumb(getNewDrawable(getActivity(), R.mipmap.gray_seekbar_thumb, 250, 250));

        jpAdapter = new JpAdapter(getContext());
        jpGrid.setNumColumns(3);
        jpGrid.setAdapter(jpAdapter);
        // The presenter answers through updateJpData; onItemClick repeats this call with the
        // tapped position.
        mPersenter.initJpData(2);
        jpGrid.setOnItemClickListener(this);

        speed.setOnClickListener(this);
        seekBarvolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volume.setText(progress + " % ");
                // Only the user's own moves set the device volume: the percentage shown on opening
                // maps back with integer division (46 * 15 / 100 gives 6, not 7) and would lower it.
                if (fromUser) {
                    AudioUtil.getInstance(getActivity()).setMediaVolume(progress * maxVolume / 100);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mute.setOnClickListener(this);
        play.setOnClickListener(this);
        setting.setOnClickListener(this);
        sudu.setOnClickListener(this);
        musicIcon.setOnClickListener(this);
    }

    @Override
    public void updateJpData(List<ModelBean> beans) {
        this.beans = beans;
        jpAdapter.setData(beans);
    }

    @Override
    public void updateDianData(List<DianBean> beans) {
        dianGrid.setBeans(beans);
        dianGrid.invalidate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Changing the pattern never starts playback; it only refreshes a running service.
        boolean wasPlaying = play.isSelected();
        mPersenter.initJpData(position);
        // The tapped pattern's beat count becomes the bar length for the dots and the service.
        numCount = beans.get(position).getCount();
        initDian(numCount);
        if (wasPlaying) {
            MetronomePlaybackService.update(requireContext(), tempoBpm, numCount, soundPosition);
        }
    }

    /**
     * Selecting the button first keeps the button state in step with the service call that
     * follows.
     */
    private void startMetronome() {
        play.setSelected(true);
        MetronomePlaybackService.start(requireContext(), tempoBpm, numCount, soundPosition);
    }

    private void stopMetronome() {
        MetronomePlaybackService.stop(requireContext());
        // The null checks cover views already cleared by unbind.
        if (play != null) {
            play.setSelected(false);
        }
        if (dianGrid != null) {
            dianGrid.setSelectedBeat(-1);
            dianGrid.invalidate();
        }
    }

    /**
     * Decodes the resource and scales it with filtering; a bitmap with density 0 gets the
     * display's density as its target.
     */
    public BitmapDrawable getNewDrawable(Activity context, int id, int width, int height) {
        Bitmap oldbmp = BitmapFactory.decodeResource(context.getResources(), id);
        Bitmap newbmp = Bitmap.createScaledBitmap(oldbmp, width, height, true);
        BitmapDrawable bd = new BitmapDrawable(newbmp);
        if (bd.getBitmap().getDensity() == 0) {
            bd.setTargetDensity(context.getResources().getDisplayMetrics());
        }
        return bd;
    }



    @Override
    public void onClick(View v) {
        // The fragment listens both to its own views and to the buttons inside both popups, so
        // every id is handled here.
        switch (v.getId()) {
            case R.id.activity_main_mute:
                if (!AudioUtil.getInstance(getActivity()).isMute()) {
                    AudioUtil.getInstance(getActivity()).setMute();
                    mute.setImageResource(R.mipmap.gray_checkbox_mute);
                } else {
                    AudioUtil.getInstance(getActivity()).cancleMute();
                    mute.setImageResource(R.mipmap.gray_checkbox_talk);
                }
                break;
            case R.id.activity_main_play:
                if (play.isSelected()) {
                    stopMetronome();
                } else {
                    startMetronome();
                }
                break;
            case R.id.activity_main_speed:
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(jpGrid, Gravity.CENTER, 0, 0);
                }
                break;
            // The tempo label and the speed icon open the same tempo popup.
            case R.id.activity_main_sudu:
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(jpGrid, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.activity_main_more_app:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.pop_window_cancle:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_window_confirm:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // A non-numeric wheel item would throw NumberFormatException here, after the popup
                // has closed.
                tempoBpm = Integer.parseInt(wheel_view_wv.getSelectedItem());
                andate.setText(" ♪ = " + tempoBpm);
                if (play.isSelected()) {
                    MetronomePlaybackService.update(requireContext(), tempoBpm, numCount, soundPosition);
                }
                // The tempo is saved whether or not playback is running.
                SharedPreferencesUtils.saveIntData(getActivity(), Constant.SUDU, tempoBpm);
                break;
            case R.id.activity_main_music_icon:
                if (!musicPopup.isShowing()) {
                    musicPopup.showAtLocation(jpGrid, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.pop_music_cancle:
                if (musicPopup.isShowing()) {
                    musicPopup.dismiss();
                }
                break;
            case R.id.pop_music_confirm:
                if (musicPopup.isShowing()) {
                    musicPopup.dismiss();
                }
                // Cancel does not restore the old sound, so a tapped sound stays in use for
                // playback but is saved only here.
                SharedPreferencesUtils.saveIntData(getActivity(), Constant.YINXIAO, soundPosition);
                break;
        }
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so beat broadcasts reach the view only while
        // the fragment is resumed.
        getActivity().unregisterReceiver(beatReceiver);
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Closes both popups so they do not stay on screen once the fragment is no longer visible.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (musicPopup.isShowing()) {
            musicPopup.dismiss();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(beatReceiver, new IntentFilter("com.welvenix.jiepaiqi.metronome.BEAT"));
        // Playback can stop while the fragment is hidden, so the button and the saved playing flag
        // are resynced from the service.
        boolean running = MetronomePlaybackService.isRunning();
        play.setSelected(running);
        if (!running) {
            SharedPreferencesUtils.saveBooleanData(getActivity(), Constant.METRONOME_PLAYING, false);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field; stopMetronome's null checks rely on this.
        unbinder.unbind();
    }
}
