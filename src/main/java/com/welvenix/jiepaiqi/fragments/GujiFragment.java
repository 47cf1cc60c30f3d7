/*
 * Drives a drum-machine screen: a left list of kits, a right list of the chosen kit's patterns,
 * looped SoundPool playback of one pattern, and a rotary control that changes its playback rate.
 * Pattern clicks go through a gate. Outside the first kit's first three entries, while the network
 * is up, it asks for login and then for membership. Login and payment results come back as
 * EventBus messages and presenter callbacks, which store tokens in shared preferences and set
 * Constant.isMember. onCreateView must bind views and build the presenter and the pool before
 * initData loads the first pattern.
 */
package com.welvenix.jiepaiqi.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.adapter.GjLeftAdapter;
import com.welvenix.jiepaiqi.adapter.GjRightAdapter;
import com.welvenix.jiepaiqi.bean.GjBean;
import com.welvenix.jiepaiqi.bean.MessageEvent;
import com.welvenix.jiepaiqi.bean.PayBean;
import com.welvenix.jiepaiqi.bean.WXBean;
import com.welvenix.jiepaiqi.constant.Constant;
import com.welvenix.jiepaiqi.customview.CustomPopupWindow;
import com.welvenix.jiepaiqi.customview.CustomProgress;
import com.welvenix.jiepaiqi.customview.TempControlView;
import com.welvenix.jiepaiqi.mvp.persenter.GujiFragmentPersenter;
import com.welvenix.jiepaiqi.mvp.views.IGujiFragmentViews;
import com.welvenix.jiepaiqi.pay.PayUtils;
import com.welvenix.jiepaiqi.ui.SettingActivity;
import com.welvenix.jiepaiqi.utils.Md5Utils;
import com.welvenix.jiepaiqi.utils.NetWorkUtils;
import com.welvenix.jiepaiqi.utils.RandomUtils;
import com.welvenix.jiepaiqi.utils.ScreenSizeUtils;
import com.welvenix.jiepaiqi.utils.SharedPreferencesUtils;
import com.welvenix.jiepaiqi.utils.SoundUtil;
import com.welvenix.jiepaiqi.utils.SystemUtil;
import com.welvenix.jiepaiqi.utils.ToastUtil;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GujiFragment extends Fragment implements IGujiFragmentViews , View.OnClickListener{

    private Unbinder unbinder;
    @BindView(R.id.fragment_gj_left)
    ListView left;
    @BindView(R.id.fragment_gj_right)
    ListView right;
    @BindView(R.id.fragment_gj_play)
    ImageView play;

    @BindView(R.id.fragment_gj_control)
    TempControlView tempControl;
    private GujiFragmentPersenter mPersenter;
    private GjLeftAdapter gjLeftAdapter;
    private GjRightAdapter gjRightAdapter;
    private List<GjBean> beans;
    private AssetManager mAssets;
    private CustomProgress mDialog;
    /**
     * Sample id of the last pattern handed to the pool; -1 means nothing has been loaded yet,
     * which the play button and the rate control both check.
     */
    private int soundId = -1;
    private SoundPool mSoundPool;
    /**
     * File names of the selected kit's patterns, indexed by the right list position passed to
     * load.
     */
    private String[] currentPath;
    /**
     * Index of the kit selected in the left list; load uses it to pick the asset folder, and the
     * right list reads that kit's data.
     */
    private int musicPosition = 0;
    private String token;
    private String expires_in;
    private String openId;
    private IWXAPI api;
    /**
     * Set only by updateNetToken and cleared on every resume and after a successful payment, so
     * the pattern gate asks for login again until the cached login lookup completes.
     */
    private boolean loginSucess = false;
    private CustomPopupWindow popupWindow;
    private int pop_type = 0;// 0:表示开通会员(微信支付) 1:表示微信登录
    private PayBean.Data payData;
    /**
     * True until the first load completes, so the pattern loaded at startup does not start playing
     * by itself.
     */
    private boolean isZb = true;
    /**
     * Playback rate passed to SoundPool.play; load resets it to 1 and the rate control replaces
     * it.
     */
    private float rate = 1f;
    /**
     * Base rate of the current pattern, read by SoundUtil.getRate from its path; the rate control
     * is centred on it.
     */
    private int soundRate;
    private MediaPlayer kickPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gj,container,false);
        unbinder = ButterKnife.bind(this,view);
        // Registered here and unregistered in onDestroyView, so login and payment messages reach
        // only a fragment that has a live view.
        EventBus.getDefault().register(this);
        //微信授权登录
        initWeiXin();
        // initView must run before initData because it creates mPersenter and the adapters that
        // initData fills; initSoundPool must also come first because load uses mSoundPool.
        initView();
        initSoundPool();
        initData();
        return view;
    }

    private void initTemp() {
        // The range is recentred on each load: with soundRate 120 the dial spans 70 to 170 and
        // starts at 120.
        tempControl.setAngleRate(1);
        tempControl.setTemp(soundRate - 50, soundRate + 50, soundRate);
        tempControl.setCanRotate(true);
        tempControl.setOnTempChangeListener(new TempControlView.OnTempChangeListener() {
            @Override
            public void change(int temp) {
                rate = SoundUtil.round(temp, soundRate);
                SystemUtil.print("###########rate:" + rate);
                // SoundPool.play loops forever, so the running stream is paused before a new one
                // is started at the new rate; otherwise the loops would stack.
                mSoundPool.autoPause();
                if (soundId != -1 && play.isSelected()) {
                    playHeaderPool();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is rebuilt on each resume. It becomes true again only if loginWX finds
        // cached credentials and the presenter later reports a net token.
        loginSucess = false;
        // When Constant.isZx is set, all stored credentials are cleared and membership is dropped,
        // so loginWX below finds nothing to restore.
        if (Constant.isZx) {
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, "");
            Constant.isMember = false;
        }
        gjRightAdapter.notifyDataSetChanged();
        loginWX();
    }

    private void initPopwindow(int pop) {
        pop_type = pop;
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_cancle, null);
        String content = getString(R.string.open_vip_tip);
        TextView popcontent = popView.findViewById(R.id.pop_content);
        TextView pop_price = popView.findViewById(R.id.pop_price_number);
        LinearLayout pop_bottom = popView.findViewById(R.id.pop_bottom_all);
        ImageView pop_member = popView.findViewById(R.id.pop_member);
        LinearLayout pop_title = popView.findViewById(R.id.pop_price);
        TextView pop_confirm = popView.findViewById(R.id.pop_confirm);
        TextView pop_cancle = popView.findViewById(R.id.pop_cancle);
        pop_confirm.setBackgroundResource(R.drawable.login_confirm_button_background);
        pop_confirm.setTextColor(getResources().getColorStateList(R.color.login_confirm_button_text, requireContext().getTheme()));
        pop_cancle.setBackgroundResource(R.drawable.login_cancel_button_background);
        pop_cancle.setTextColor(getResources().getColorStateList(R.color.login_cancel_button_text,requireContext().getTheme()));
        // Type 1 is the login prompt, which hides the price, title and member sections and uses
        // wider line spacing; any other value shows the membership offer with its price.
        if (pop == 1) {
            popcontent.setLineSpacing(1.0f, 1.5f);
            content = getString(R.string.login_tip);
            pop_title.setVisibility(View.GONE);
            pop_bottom.setVisibility(View.GONE);
            pop_member.setVisibility(View.GONE);
        } else {
            pop_price.setText(getActivity().getString(R.string.member_price));
            popcontent.setLineSpacing(1.0f, 1.0f);
            pop_title.setVisibility(View.VISIBLE);
            pop_bottom.setVisibility(View.VISIBLE);
            pop_member.setVisibility(View.VISIBLE);
        }
        // The popup fills the whole screen, and both of its buttons are routed to this fragment's
        // onClick, where pop_type decides what confirm does.
        popupWindow = new CustomPopupWindow.Builder(getActivity()).view(popView).widthpx(ScreenSizeUtils.getScreenSize()[0]).heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content, content).isFocusable(true).build();
    }

    private void loginWX() {
        token = SharedPreferencesUtils.getStringData(getActivity(), Constant.QQTOKEN, "");
        expires_in = SharedPreferencesUtils.getStringData(getActivity(), Constant.EXPIRESIN, "");
        openId = SharedPreferencesUtils.getStringData(getActivity(), Constant.OPENID, "");
        // Nothing is requested unless token, expiry and id are all non-empty; the stored id is the
        // union id saved by updateWXLoginInfo.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openId)) {
            mPersenter.getWeiXinUserInfoFromCache(getActivity(), token, openId);
        }
    }

    private void initWeiXin() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getActivity(), Constant.APP_ID);

        // 将应用的appId注册到微信
        api.registerApp(Constant.APP_ID);
    }

    private void initData() {
        beans = mPersenter.getGjBean();
        // Assumes the presenter returns at least one kit; the first kit and its first pattern are
        // selected and loaded at startup.
        beans.get(0).setSelected(true);
        gjLeftAdapter.setData(beans);
        currentPath = beans.get(0).getMusicName();
        gjRightAdapter.setData(beans.get(0).getName(), beans.get(0).getMusicName(), beans.get(0).getMusic(), mPersenter.getBoolean(beans.get(0).getMusic().length, 0), 0);
        try {
            // This load completes while isZb is still true, so it only prepares the sound and does
            // not start playback.
            load(currentPath[0], 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog() {
        // Any previous dialog is closed first, so at most one progress dialog is tracked in
        // mDialog.
        closeProgressDialog();
        mDialog = CustomProgress.show(getActivity(),
                getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        // Cancelling by the user drops the reference, so a later
                        // closeProgressDialog does not dismiss a dialog that is already gone.
                        mDialog = null;
                    }
                });
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void initView() {
        mAssets = getActivity().getAssets();
        mPersenter = new GujiFragmentPersenter(getActivity(),this);
        gjLeftAdapter = new GjLeftAdapter(getActivity());
        left.setAdapter(gjLeftAdapter);
        gjRightAdapter = new GjRightAdapter(getActivity());
        right.setAdapter(gjRightAdapter);
        left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the selection flags and the right list change here; the sound that is
                // loaded stays the previous kit's pattern until a pattern is clicked.
                for (int i = 0; i < beans.size(); i++) {
                    if (i == position) {
                        beans.get(i).setSelected(true);
                    } else {
                        beans.get(i).setSelected(false);
                    }
                }
                musicPosition = position;
                gjLeftAdapter.setData(beans);
                gjRightAdapter.setData(beans.get(position).getName(), beans.get(position).getMusicName(), beans.get(position).getMusic(), mPersenter.getBoolean(beans.get(position).getMusic().length, 0), position);
                currentPath = beans.get(position).getMusicName();
            }
        });
        right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any click stops playback first, whether or not the new pattern is allowed.
                mSoundPool.autoPause();
                play.setSelected(false);
                play.setImageResource(R.mipmap.gj_pause);
                gjRightAdapter.setData(beans.get(musicPosition).getName(), beans.get(musicPosition).getMusicName(), beans.get(musicPosition).getMusic(), mPersenter.getBoolean(beans.get(musicPosition).getMusic().length, position), musicPosition);
                // Patterns 0 to 2 of the first kit are always free. Any other pattern is gated
                // only while NetWorkUtils reports a connection: the login prompt comes first, then
                // the membership offer. When there is no connection, the pattern loads.
                if (!(musicPosition == 0 && position < 3)) {
                    if (NetWorkUtils.isConnected()) {
                        if (!loginSucess) {
                            initPopwindow(1);
                            popupWindow.showAtLocation(left, Gravity.CENTER, 0, 0);
                            return;
                        } else {
                            if (NetWorkUtils.isConnected()&&!Constant.isMember) {
                                initPopwindow(0);
                                popupWindow.showAtLocation(left, Gravity.CENTER, 0, 0);
                                return;
                            }
                        }

                    }
                }
                // The load runs 100 ms later on the main thread. Its completion callback then
                // starts playback, because isZb is false after the first load.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            load(currentPath[position], position);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);

            }
        });
        play.setOnClickListener(this);
    }

    private void initSoundPool() {
        AudioAttributes attr = new AudioAttributes
                .Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        // Allows at most five streams to play at the same time.
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(5)//设置播放流的最大数量
                .setAudioAttributes(attr)//设置参数
                .build();//创建SoundPool对象
        kickPlayer = MediaPlayer.create(getActivity(), R.raw.testkick);

        // This callback fires for every load, including the startup one. Only the first completion
        // is skipped; every later one marks the button as playing and starts the loop.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (!isZb) {
                    play.setSelected(true);
                    play.setImageResource(R.mipmap.gj_play);
                    playHeaderPool();
                }
                isZb = false;
            }
        });
    }
    int headDuration;
    int headPool = -1;
    /**
     * Plays the current sample looped forever (loop -1) at priority 1 and the current rate, with
     * the presenter's volume on both channels. It starts after headDuration milliseconds.
     */
    private void playHeaderPool() {
        float volumeBFB = mPersenter.getVolumeBFB();
        new Handler().postDelayed(() -> mSoundPool.play(soundId, volumeBFB, volumeBFB, 1, -1, rate), headDuration);
    }

    private void load(String path, int position) throws IOException {
        mSoundPool.autoPause();
        // Each new pattern starts at normal speed, whatever the dial showed before.
        rate = 1f;
        // 资源文件以md5后的名字存放，path本身用于获取速率
        String assetPath;
        // Assets are stored under MD5-based names built from Constant.key_md plus the file name.
        // Only the first kit's first pattern sits at the asset root; every other pattern is under
        // music/. The same prefix is added to path so that getRate sees the folder too.
        if (musicPosition == 0 && position == 0) {
            assetPath = Md5Utils.getMd5Code(Constant.key_md + path) + ".mp3";
        } else {
            assetPath = "music/" + Md5Utils.getMd5Code(Constant.key_md + path) + ".mp3";
            path = "music/" + path;
        }
        AssetFileDescriptor assetFD = mAssets.openFd(assetPath);
        soundRate = SoundUtil.getRate(path);
        // The load is asynchronous: soundId is valid at once, but playback begins only in
        // onLoadComplete.
        soundId = mSoundPool.load(assetFD, 1);
        assetFD.close();
        // Called after soundRate is known, so the dial is rebuilt around the new pattern's base
        // rate.
        initTemp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // The pool and the player are released with the view, since onCreateView creates new ones
        // each time the view is created again.
        if (mSoundPool != null)
            mSoundPool.release();
        if (kickPlayer != null)
            kickPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void updateHeaderImg(Bitmap bitmap) {

    }

    @Override
    public void updateWXName(String name) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_gj_play:
                // Until a sample id exists there is nothing to play, so a toast asks the user to
                // choose a drum kit type first.
                if (soundId == -1) {
                    Toast.makeText(getActivity(), "请选择要鼓机类型后播放", Toast.LENGTH_LONG).show();
                } else {
                    mSoundPool.autoPause();
                    // The button's selected state is the playing flag, which the rate control and
                    // the load callback also read and set.
                    play.setSelected(!play.isSelected());
                    if (play.isSelected()) {
                        playHeaderPool();
                        play.setImageResource(R.mipmap.gj_play);
                    } else {
                        play.setImageResource(R.mipmap.gj_pause);
                    }
                }
                break;
            case R.id.pop_cancle:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_confirm:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // pop_type records which popup was built last: 1 opens the settings screen to log
                // in, and anything else starts the membership payment.
                if (pop_type == 1) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    payWeiXin();
                }
                break;
        }
    }

    public void payWeiXin() {
        // Payment needs the net token that updateNetToken stores, so it cannot start before login
        // has finished.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getStringData(getActivity(), Constant.NETTOKEN, ""))) {
            Toast.makeText(getActivity(), "请先微信登录", Toast.LENGTH_LONG).show();
        } else {
            mPersenter.getPay("10", "1", "鼓机一年会员");
        }

    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
        Toast.makeText(getActivity(), "网络开小差,请检查网络", Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateWXLoginInfo(WXBean wxBean) {
        token = wxBean.getAccess_token();
        expires_in = wxBean.getExpires_in();
        // The union id, not the open id, is stored under the OPENID key and used later for the
        // cached lookup; the open id goes only to the live user-info request.
        openId = wxBean.getUnionid();
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, token);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, expires_in);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, openId);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.LOGINTYPE, "2");
        mPersenter.getWeiXinUserInfo(getActivity(), wxBean.getAccess_token(), wxBean.getOpenid());
    }

    @Override
    public void updateUnion(String unionId) {
        // The random value generated here is sent together with the union id to request the net
        // token.
        String rundom = RandomUtils.getRundom();
        System.out.println("##########uname:" + rundom);
        mPersenter.getNetToken(unionId, rundom);
    }

    @Override
    public void updateNetToken(String netToken, String groupid, String extcredits2, String groupexpiry, String extcredits3, String uid) {
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, netToken);
        Constant.isMember = true;
        loginSucess = true;
        // A group id of "15" marks a non-member. Any other group id makes the user a member.
        if (groupid.equalsIgnoreCase("15")) {
            Constant.isMember = false;
        } else {
            Constant.isMember = true;
        }
        gjRightAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatePay(PayBean.Data data) {
        // Kept so that, when the payment result event arrives, its out_trade_no can be used to
        // query the order state.
        payData = data;
        PayUtils.getInstance(getActivity());
        PayUtils.pay(1, data);
    }

    @Override
    public void updatePayState(String state) {
        closeProgressDialog();
        if (state.equalsIgnoreCase("SUCCESS")) {
            ToastUtil.getlongToast(getActivity(), "支付成功").show();
            // After a successful payment, login state is dropped and reloaded from the cache so
            // that the membership flag is refreshed.
            loginSucess = false;
            loginWX();
        } else {
            ToastUtil.getlongToast(getActivity(), "支付失败").show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The popup is closed when the fragment stops, so it is not still showing when the user
        // comes back.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void pausePlay() {
        // Does nothing if the pool was never created. Otherwise it pauses every stream and shows
        // the button as stopped.
        if (mSoundPool != null) {
            mSoundPool.autoPause();
            play.setSelected(false);
            play.setImageResource(R.mipmap.gj_pause);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent event) {
        if (event != null) {
            String errcode = event.getState();
            SystemUtil.print("################eventMessage:"+event.getLoginType());
            // State "0" means success: for loginType 2 the auth code is exchanged for login info,
            // and otherwise the stored order's payment state is queried. State "-2" means the user
            // cancelled. For any other state, loginType 2 means authorization was refused, 1 means
            // bad payment parameters, and any other value is reported as a cancelled payment.
            if (errcode.equalsIgnoreCase("0")) {
                if (event.getLoginType() == 2) {//表示登录
                    SystemUtil.print("################eventMessage");
                    mPersenter.getWeiXinInfo(getActivity(), event.getCode());
                } else {
                    showProgressDialog();
                    mPersenter.getPayState(payData.getOut_trade_no());
                }
            } else if (errcode.equalsIgnoreCase("-2")) {
                if (event.getLoginType() == 2) {
                    ToastUtil.getlongToast(getActivity(), "登录取消").show();
                } else {
                    ToastUtil.getlongToast(getActivity(), "支付取消").show();
                }
            } else {
                if (event.getLoginType() == 2) {
                    ToastUtil.getlongToast(getActivity(), "微信授权被拒绝").show();
                } else {
                    if (event.getLoginType() == 1) {
                        ToastUtil.getlongToast(getActivity(), "支付参数有误").show();
                    }else{
                        ToastUtil.getlongToast(getActivity(), "支付取消").show();
                    }
                }
            }
        }
    }
}
