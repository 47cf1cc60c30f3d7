/*
 * Shows drum tracks as two linked lists: categories on the left and the selected category's tracks
 * on the right. It plays the chosen track through OboeDrumPlayer and turns a tempo the user picks
 * from 40 to 140 into a playback rate. While the network is connected, tracks outside the first
 * three of category 0 are gated behind a login popup and then a membership popup. Login and
 * payment run as a chain: an EventBus message carries the WeChat result, and each view callback
 * passes the next request to the presenter. That chain ends in updateNetToken, which sets
 * loginSucess and Constant.isMember. onCreateView must bind views and run initView before
 * initData, because initData uses the presenter and adapters that initView creates.
 */
package com.welvenix.jiepaiqi.fragments.copy;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.bean.GjBean;
import com.welvenix.jiepaiqi.bean.MessageEvent;
import com.welvenix.jiepaiqi.bean.ModelBean;
import com.welvenix.jiepaiqi.bean.PayBean;
import com.welvenix.jiepaiqi.bean.WXBean;
import com.welvenix.jiepaiqi.constant.Constant;
import com.welvenix.jiepaiqi.customview.CustomPopupWindow;
import com.welvenix.jiepaiqi.customview.CustomProgress;
import com.welvenix.jiepaiqi.customview.TempControlView;
import com.welvenix.jiepaiqi.drumengine.OboeDrumPlayer;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GujiFragmentCopy extends Fragment implements IGujiFragmentViews, View.OnClickListener {


    @BindView(R.id.fragment_gj_left)
    ListView left;
    @BindView(R.id.fragment_gj_right)
    ListView right;
    @BindView(R.id.fragment_gj_play)
    ImageView ImgPlayBtn;
    @BindView(R.id.fragment_gj_control)
    TempControlView tempControl;
    /**
     * Shows currentTemp; tapping it opens the tempo grid built in initGidePopWindow.
     */
    private TextView tvSoundRateText;
    private GujiFragmentPersenter mPersenter;
    private List<GjBean> beans;
    private OboeDrumPlayer drumPlayer;
    /**
     * Music file names of the selected category, indexed by right-list position; set by initData
     * and left-list clicks, read by right-list clicks.
     */
    private String[] currentPath;
    private GjLeftAdapterCopy gjLeftAdapter;
    private GjRightAdapterCopy gjRightAdapter;
    /**
     * Tempo the user has chosen; stepTemp and the tempo grid keep it between 40 and 140.
     */
    private int currentTemp;
    private CustomPopupWindow popupWindow;
    private PayBean.Data payData;

    /**
     * Index of the selected category; load combines it with the track position to choose the asset
     * folder.
     */
    private int musicPosition = 0;
    private IWXAPI api;
    private String token;
    private String openId;
    private String expires_in;
    private CustomProgress mDialog;
    /**
     * Base tempo of the loaded track from SoundUtil.getRate; each load resets currentTemp to it.
     */
    private int soundRate;
    /**
     * Set true only in updateNetToken and cleared on every onResume and after a successful
     * payment, so gated tracks need a fresh token exchange after each resume.
     */
    private boolean loginSucess = false;
    private int pop_type = 0;//0 开通会员  1登录
    private PopupWindow popupWindowGide;
    /**
     * Playback rate passed to the player; load resets it to 1.0 so a new track starts at its own
     * tempo.
     */
    private float rate = 1.0f;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gj_copy, container, false);
        tvSoundRateText = view.findViewById(R.id.tv_home_text);
        // Binding must come before initView, which sets adapters and listeners on the bound list
        // views.
        unbinder = ButterKnife.bind(this, view);
        // Registered per view here and unregistered in onDestroyView, so login and payment results
        // reach only a live view.
        EventBus.getDefault().register(this);
        tvSoundRateText.setOnClickListener(this);
        view.findViewById(R.id.img_home_setting).setOnClickListener(this);
        view.findViewById(R.id.img_home_reset).setOnClickListener(this);
        view.findViewById(R.id.img_home_text_add).setOnClickListener(this);
        view.findViewById(R.id.img_home_text_sub).setOnClickListener(this);
        initWeiXin();
        // initView creates mPersenter and both adapters, which initData dereferences, so this
        // order is required.
        initView();
        initData();
        return view;
    }

    /**
     * Matches the displayed tempo to the track's base tempo, which corresponds to the rate of 1.0
     * set in load.
     */
    private void initTemp() {
        currentTemp = soundRate;
        tvSoundRateText.setText(String.valueOf(currentTemp));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before loginWX so membership gating waits for the cached-login request to finish
        // again.
        loginSucess = false;
        // When Constant.isZx is set, stored credentials are wiped, so loginWX below finds an empty
        // token and sends no request.
        if (Constant.isZx) {
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, "");
            SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, "");
            Constant.isMember = false;
        }
        // Redraws the track list so it reflects any change to Constant.isMember.
        gjRightAdapter.notifyDataSetChanged();
        loginWX();
    }

    /**
     * Builds a new full-screen popup on each call; pop_type records which one it is so the confirm
     * button can pick between opening settings and paying. Type 1 hides the price, bottom row and
     * member icon.
     */
    private void initPopwindow(int type) {
        pop_type = type;
        View viewPop = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_cancle, null);
        String content = getString(R.string.open_vip_tip);
        TextView pop_content = viewPop.findViewById(R.id.pop_content);
        TextView pop_price = viewPop.findViewById(R.id.pop_price_number);
        LinearLayout pop_bottom = viewPop.findViewById(R.id.pop_bottom_all);
        ImageView pop_member = viewPop.findViewById(R.id.pop_member);
        LinearLayout priceLayout = viewPop.findViewById(R.id.pop_price);
        TextView confirm = viewPop.findViewById(R.id.pop_confirm);
        TextView cancle = viewPop.findViewById(R.id.pop_cancle);

        confirm.setBackgroundResource(R.drawable.login_confirm_button_background);
        confirm.setTextColor(getResources().getColorStateList(R.color.login_confirm_button_text, requireContext().getTheme()));

        cancle.setBackgroundResource(R.drawable.login_cancel_button_background);
        cancle.setTextColor(getResources().getColorStateList(R.color.login_cancel_button_text, requireContext().getTheme()));

        if (type == 1) {
            pop_content.setLineSpacing(1f, 1.5f);
            content = getString(R.string.login_tip);
            priceLayout.setVisibility(View.GONE);
            pop_bottom.setVisibility(View.GONE);
            pop_member.setVisibility(View.GONE);
        } else {
            pop_price.setText(getActivity().getString(R.string.member_price));
            pop_content.setLineSpacing(1f, 1.0f);
            priceLayout.setVisibility(View.VISIBLE);
            pop_bottom.setVisibility(View.VISIBLE);
            pop_member.setVisibility(View.VISIBLE);

        }
        popupWindow = new CustomPopupWindow.Builder(getActivity())
                .view(viewPop)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content, content)
                .isFocusable(true)
                .build();
    }

    /**
     * Sends the cached-login request only when token, expiry and id are all stored and non-empty;
     * otherwise nothing happens and loginSucess stays false.
     */
    private void loginWX() {
        token = SharedPreferencesUtils.getStringData(getActivity(), Constant.QQTOKEN, "");
        expires_in = SharedPreferencesUtils.getStringData(getActivity(), Constant.EXPIRESIN, "");
        openId = SharedPreferencesUtils.getStringData(getActivity(), Constant.OPENID, "");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openId)) {
            mPersenter.getWeiXinUserInfoFromCache(getActivity(), token, openId);
        }
    }

    private void initWeiXin() {
        api = WXAPIFactory.createWXAPI(getActivity(), Constant.APP_ID);
        api.registerApp(Constant.APP_ID);
    }

    /**
     * Selects category 0, fills the right list with its tracks and loads the first one with
     * initialPlay false, so it is ready but silent. This needs getGjBean to return at least one
     * category.
     */
    private void initData() {
        beans = mPersenter.getGjBean();
        beans.get(0).setSelected(true);
        gjLeftAdapter.setData(beans);
        currentPath = beans.get(0).getMusicName();
        gjRightAdapter.setData(beans.get(0).getName(), beans.get(0).getMusicName(), beans.get(0).getMusic(), mPersenter.getBoolean(beans.get(0).getMusic().length, 0), 0);
        load(currentPath[0], 0, false);

    }

    /**
     * 显示请求进度dialog
     */
    public void showProgressDialog() {
        // Closes any earlier dialog first so only one is ever shown.
        closeProgressDialog();
        mDialog = CustomProgress.show(getActivity(), getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the reference on cancel keeps closeProgressDialog from dismissing a
                // dialog that is already gone.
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
        mPersenter = new GujiFragmentPersenter(getActivity(), this);
        drumPlayer = new OboeDrumPlayer(requireActivity().getAssets());

        gjLeftAdapter = new GjLeftAdapterCopy(getActivity());
        left.setAdapter(gjLeftAdapter);

        gjRightAdapter = new GjRightAdapterCopy(getActivity());
        right.setAdapter(gjRightAdapter);
        //切换左侧分类
        left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the clicked category as selected.
                for (int i = 0; i < beans.size(); i++) {
                    if (i == position) {
                        beans.get(i).setSelected(true);
                    } else {
                        beans.get(i).setSelected(false);
                    }
                }
                // Switching category loads no track; it only swaps the right list and currentPath,
                // so the next track tap uses the new category.
                musicPosition = position;
                gjLeftAdapter.setData(beans);
                gjRightAdapter.setData(beans.get(position).getName(), beans.get(position).getMusicName(), beans.get(position).getMusic(), mPersenter.getBoolean(beans.get(position).getMusic().length, 0), position);
                currentPath = beans.get(position).getMusicName();
            }
        });
        //播放主旋律音乐
        right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Playback stops and the list is redrawn before the gate, so a blocked tap still
                // stops the current track.
                drumPlayer.pause();
                ImgPlayBtn.setSelected(false);
                gjRightAdapter.setData(beans.get(musicPosition).getName(), beans.get(musicPosition).getMusicName(), beans.get(musicPosition).getMusic(), mPersenter.getBoolean(beans.get(musicPosition).getMusic().length, position), musicPosition);
                //弹窗提示
                if ((musicPosition != 0 || position >= 3) && NetWorkUtils.isConnected()) {
                    if (!loginSucess) {
                        initPopwindow(1); //登录提示
                        popupWindow.showAtLocation(left, Gravity.CENTER, 0, 0);
                        return;
                    }
                    if (NetWorkUtils.isConnected() && !Constant.isMember) {
                        initPopwindow(0);//会员提示
                        popupWindow.showAtLocation(left, Gravity.CENTER, 0, 0);
                        return;
                    }
                }
                load(currentPath[position], position, true);
            }
        });


        ImgPlayBtn.setOnClickListener(this);

    }


    /**
     * Builds the asset name as the MD5 of Constant.key_md plus the file name, followed by ".mp3".
     * Only category 0 position 0 is at the asset root; every other track, including category 0
     * positions 1 and 2, is under "music/". path gets the same prefix so SoundUtil.getRate reads
     * the matching file.
     */
    private void load(String path, int position, boolean initialPlay) {

        rate = 1.0f;
        String pathmd5;

        if (musicPosition == 0 && position == 0) {
            pathmd5 = Md5Utils.getMd5Code(Constant.key_md + path) + ".mp3";
        } else {
            pathmd5 = "music/" + Md5Utils.getMd5Code(Constant.key_md + path) + ".mp3";
            path = "music/" + path;
        }
        soundRate = SoundUtil.getRate(path);
        initTemp();
        // The rate is reset before loading so the new track does not inherit the previous tempo
        // adjustment.
        drumPlayer.setRate(rate);
        drumPlayer.load(pathmd5, initialPlay, new OboeDrumPlayer.Listener() {
            @Override
            public void onReady(boolean isPlaying) {
                // The play button follows the player's reported state, so with initialPlay false
                // it stays unselected.
                ImgPlayBtn.setSelected(isPlaying);
            }

            @Override
            public void onError(String message) {
                ImgPlayBtn.setSelected(false);
                // The toast is skipped when the fragment is detached, because requireContext would
                // throw.
                if (isAdded()) {
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Nulling the player makes onClick and pausePlay treat it as absent after the view is
        // gone.
        if (drumPlayer != null) {
            drumPlayer.close();
            drumPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_gj_play:
                // Ignores taps until the track is prepared; the new selected state decides between
                // play and pause.
                if (drumPlayer == null || !drumPlayer.isPrepared()) {
                    Toast.makeText(getActivity(), "鼓声正在加载，请稍后", Toast.LENGTH_LONG).show();
                    return;
                }
                ImgPlayBtn.setSelected(!ImgPlayBtn.isSelected());
                if (ImgPlayBtn.isSelected()) {
                    drumPlayer.play();
                } else {
                    drumPlayer.pause();
                }
                break;
            case R.id.img_home_reset:
                // Restarts from the beginning only when a track is prepared, and marks the button
                // as playing.
                if (drumPlayer != null && drumPlayer.isPrepared()) {
                    drumPlayer.resetAndPlay();
                    ImgPlayBtn.setSelected(true);
                }
                break;
            case R.id.img_home_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.img_home_text_add:
                // Moves the tempo one step, clamped by stepTemp, then recomputes the rate.
                currentTemp = stepTemp(currentTemp, true);
                setCurrentRate();
                break;
            case R.id.img_home_text_sub:
                currentTemp = stepTemp(currentTemp, false);
                setCurrentRate();
                break;
            case R.id.pop_cancle:
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.pop_confirm:
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                // The login popup sends the user to SettingActivity; the membership popup starts
                // payment.
                if (pop_type == 1) {//登录
                    Intent i = new Intent(getActivity(), SettingActivity.class);
                    getActivity().startActivity(i);
                    return;
                }
                payWeiXin();
                break;
            case R.id.tv_home_text:
                initGidePopWindow();
                break;
        }
    }

    /**
     * Derives the rate from the chosen tempo and the track's base tempo through SoundUtil.round.
     * The player may be null after onDestroyView.
     */
    private void setCurrentRate() {
        tvSoundRateText.setText(String.valueOf(currentTemp));
        rate = SoundUtil.round(currentTemp, soundRate);

        if (drumPlayer != null) {
            drumPlayer.setRate(rate);
        }
    }

    /**
     * Clamps the stepped tempo to 40..140. For example, 40 minus one gives 39, which returns 40;
     * 140 plus one gives 141, which returns 140; 100 plus one gives 101.
     */
    private int stepTemp(int temp, boolean isAdd) {
        int newTemp = isAdd ? temp + 1 : temp - 1;
        if (newTemp <= 40) {
            return 40;
        }
        return Math.min(newTemp, 140);
    }

    public void payWeiXin() {
        // NETTOKEN is stored only by updateNetToken, so payment needs a completed login first.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getStringData(getActivity(), Constant.NETTOKEN, ""))) {
            Toast.makeText(getActivity(), "请先微信登录", Toast.LENGTH_LONG).show();
            return;
        }
        mPersenter.getPay("10", "1", "鼓机一年会员");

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
    public void updateWXName(String name) {

    }

    @Override
    public void updateHeaderImg(Bitmap bitmap) {

    }

    @Override
    public void updateWXLoginInfo(WXBean wxBean) {
        // The union id from wxBean is stored under the OPENID key, and loginWX later reads that
        // key. getWeiXinUserInfo below, however, receives wxBean.getOpenid().
        token = wxBean.getAccess_token();
        expires_in = wxBean.getExpires_in();
        openId = wxBean.getUnionid();
        //保存登录信息
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.QQTOKEN, token);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.EXPIRESIN, expires_in);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.OPENID, openId);
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.LOGINTYPE, "2");//"2表示微信登录"
        mPersenter.getWeiXinUserInfo(getActivity(), wxBean.getAccess_token(), wxBean.getOpenid());
    }

    @Override
    public void updateUnion(String unionid) {
        String rundom = RandomUtils.getRundom();
        System.out.println("##########uname:" + rundom);
        // Passes the union id with a fresh random string from RandomUtils to the server-token
        // request.
        mPersenter.getNetToken(unionid, rundom);
    }

    @Override
    public void updateNetToken(String netToken, String groupid, String extcredits2, String groupexpiry, String extcredits3, String uid) {
        // The stored token later enables payWeiXin. Membership ends up false only when groupid
        // equals "15", compared case-insensitively; any other group gives true, so the first
        // assignment is always overwritten.
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, netToken);
        Constant.isMember = true;
        loginSucess = true;
        if (groupid.equalsIgnoreCase("15")) {
            Constant.isMember = false;
        } else {
            Constant.isMember = true;
        }
        gjRightAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatePay(PayBean.Data data) {
        // Kept so eventMessage can query this order's state by out_trade_no once the payment
        // result arrives.
        payData = data;
        PayUtils.getInstance(getActivity());
        PayUtils.pay(1, data);
    }

    @Override
    public void updatePayState(String data) {
        closeProgressDialog();
        // After "SUCCESS" the login chain runs again so that updateNetToken refreshes the
        // membership flag; loginSucess is cleared until then.
        if (data.equalsIgnoreCase("SUCCESS")) {
            ToastUtil.getlongToast(getActivity(), "支付成功").show();
            loginSucess = false;
            loginWX();
        } else {
            ToastUtil.getlongToast(getActivity(), "支付失败").show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the login or membership popup when the fragment stops.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Lets the host stop playback; does nothing once the player has been released.
     */
    public void pausePlay() {
        if (drumPlayer != null) {
            drumPlayer.pause();
            ImgPlayBtn.setSelected(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. State "0" is success: login type 2 exchanges the auth code,
     * and any other type queries payment state through payData, which updatePay must have set
     * first. State "-2" is a cancel; any other state is a rejection or error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent event) {
        if (event != null) {
            String state = event.getState();
            SystemUtil.print("################eventMessage:" + event.getLoginType());
            if (state.equalsIgnoreCase("0")) {
                if (event.getLoginType() == 2) {
                    SystemUtil.print("################eventMessage");
                    mPersenter.getWeiXinInfo(getActivity(), event.getCode());
                } else {//微信支付
                    showProgressDialog();
                    mPersenter.getPayState(payData.getOut_trade_no());
                }
            } else if (state.equalsIgnoreCase("-2")) {
                if (event.getLoginType() == 2) {
                    ToastUtil.getlongToast(getActivity(), "登录取消").show();
                } else {//微信支付
                    ToastUtil.getlongToast(getActivity(), "支付取消").show();
                }
            } else {
                //用户拒绝授权
                if (event.getLoginType() == 2) {
                    ToastUtil.getlongToast(getActivity(), "微信授权被拒绝").show();
                } else if (event.getLoginType() == 1) {//支付
                    ToastUtil.getlongToast(getActivity(), "支付参数有误").show();
                } else {//微信支付
                    ToastUtil.getlongToast(getActivity(), "支付取消").show();
                }
            }
        }
    }

    /**
     * Each tap builds a new popup whose background and outside-touch settings let it close when
     * the user taps outside.
     */
    private void initGidePopWindow() {
        View pop_view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_gide, null);
        popupWindowGide = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置背景不能为null,点击外部才会关闭,否则无效
        popupWindowGide.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置外部可点击
        popupWindowGide.setOutsideTouchable(true);
        //设置可触摸
        popupWindowGide.setTouchable(true);
        //设置是否可以获得焦点
        popupWindowGide.setFocusable(true);
        popupWindowGide.setClippingEnabled(true);
        GridView gridView = pop_view.findViewById(R.id.grid_view);
        final JpAdapterCopy adapter = new JpAdapterCopy(getContext());
        //设置列数
        gridView.setNumColumns(3);

        gridView.setAdapter(adapter);
        //设置item数据

        List<ModelBean> list = new ArrayList<>();
        // Lists every tempo from 40 to 140 inclusive, 101 items, and selects the current one; for
        // example, 90 is at index 50.
        for (int i = 40; i < 141; i++) {
            ModelBean bean = new ModelBean(i == currentTemp, i);
            list.add(bean);
        }
        adapter.setData(list);

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            ModelBean bean = list.get(position);
            for (ModelBean bean1 : list) {
                // Marks only the tapped item selected so the grid matches the new tempo if it is
                // shown again.
                bean1.setSelected(bean1.equals(bean));
            }
            adapter.notifyDataSetChanged();
            // Applies the picked tempo the same way the step buttons do, then closes the popup.
            currentTemp = bean.getCount();
            setCurrentRate();
            popupWindowGide.dismiss();
        });
        if (!popupWindowGide.isShowing()) {
            popupWindowGide.showAtLocation(tvSoundRateText, Gravity.BOTTOM, 0, 0);
        }
    }
}
