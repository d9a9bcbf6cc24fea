/*
 * Lets a signed-in user set a new trading password after confirming it with an SMS code. The phone
 * number and user name come from the private "profile" preferences, and the phone is shown masked
 * on screen. One click handler serves both buttons. The code button starts a 60-second MyCount
 * countdown, disables itself and asks the server to send a code. The confirm button checks the
 * three fields, hashes the password with Utils.Md5 and posts it, while MyCount controls the code
 * button's label and enabled state until the countdown ends.
 */
package com.lorsavio.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 修改交易密码-功能
 *
 */
public class MySettingsTradingPassword extends BaseActivity implements View.OnClickListener {
    /**
     * Fields for the new password, its repetition and the SMS code; all three are read and trimmed
     * on every click, whichever button was pressed.
     */
    private EditText mNew_password_name, mConfimpassword, mIdentifying;
    private TextView mBinding;
    private Button mBt_identifying, mConfirm;
    /**
     * A fresh timer is created on each code request; the code button stays disabled while it runs,
     * so this screen starts at most one per 60 seconds.
     */
    private MyCount mc;
    /**
     * Private "profile" preferences, the source of "phone" and "user_name" for both the label and
     * the two requests.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_settings_transaction_password_activity);
        initView();
    }

    private void initView() {
        setCustomTitle(R.string.modify_trading_password);// 自定义标题
        sp = getSharedPreferences("profile", Context.MODE_PRIVATE);
        mBinding = (TextView) findViewById(R.id.tv_binding);

        String phone = sp.getString("phone", "");// 获取当前用户帐号
        phone = Utils.maskNumber(phone);// 自定义隐藏手机号
        mBinding.setText(phone);// 显示绑定帐号

        mNew_password_name = (EditText) findViewById(R.id.et_entry_new_password_name);// 新密码
        mConfimpassword = (EditText) findViewById(R.id.et_password_confirm_name);// 重复密码
        mIdentifying = (EditText) findViewById(R.id.et_identifying);// 获取验证码

        mBt_identifying = (Button) findViewById(R.id.bt_identifying);
        mBt_identifying.setOnClickListener(this);

        mConfirm = (Button) findViewById(R.id.bt_confirm);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Values are trimmed before any check, so leading or trailing spaces never become part of
        // the password or code.
        String password_name = mNew_password_name.getText().toString()
                .trim();
        String confimpassword = mConfimpassword.getText().toString().trim();
        String identifying = mIdentifying.getText().toString().trim();

        if (v == mConfirm) {
            // All three fields must be non-empty after trimming; otherwise the msg_buquan toast is
            // shown and nothing is sent.
            if (!TextUtils.isEmpty(password_name)
                    && !TextUtils.isEmpty(confimpassword)
                    && !TextUtils.isEmpty(identifying)) {
                // Only an exact, case-sensitive match passes, and because both strings are equal
                // here, hashing the confirmation gives the same digest as hashing the new
                // password.
                if (password_name.equals(confimpassword)) {
                    String psdmd5 = Utils.Md5(confimpassword);
                    // The stored user name and phone are sent with the code and the digest; the
                    // plain password is not passed on from here.
                    doRequestData(sp.getString("user_name", ""), identifying, psdmd5, sp.getString("phone", ""));
                } else {
                    Utils.showSingleToast(MySettingsTradingPassword.this, R.string.not_like, Toast.LENGTH_SHORT);
                }
            } else {
                Utils.showSingleToast(MySettingsTradingPassword.this, R.string.msg_buquan, Toast.LENGTH_SHORT);
            }
        } else if (v == mBt_identifying) {
            // 启动倒计时,传递两个参数(一个是总共的时间，一个是中间会去掉的的时间)
            mc = new MyCount(60000, 1000);
            mc.start();
            // Disabled at the same moment the timer starts; only MyCount.onFinish enables it
            // again.
            mBt_identifying.setEnabled(false);
            // The request starts after the countdown, so the button is already locked while the
            // request is in flight.
            doRequestIdentifying(sp.getString("phone", ""));//获取验证码
        }
    }

    /**
     * 修改交易密码-请求接口
     *
     * @param user_name 用户名
     * @param verification_code 验证码
     * @param pawd 加密后的交易密码
     * @param phone 手机号
     */
    private void doRequestData(String user_name, String verification_code, String pawd, String phone) {
        // The keys user_name, reg_code, deal_pwd and phone form the JSON body of the change
        // request.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_name", user_name);
        params.put("reg_code", verification_code);
        params.put("deal_pwd", pawd);
        params.put("phone", phone);
        HttpHelper.doHttPostJSONAsync(MySettingsTradingPassword.this,
                "https://api.autoloan.example/my/dealPwdModify", params,
                new HttpHelper.HttpCallBack() {

                    @Override
                    public void callback(String content) {
                        // Result code 100 is set before finish so the launching activity receives
                        // it; the success toast is requested after finish, using this activity as
                        // context.
                        setResult(100);
                        MySettingsTradingPassword.this.finish();
                        Utils.showSingleToast(MySettingsTradingPassword.this, R.string.modify_success, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    private void doRequestIdentifying(String phone) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The phone number is sent under the key user_name.
        params.put("user_name", phone);
        HttpHelper.doHttPostJSONAsync(MySettingsTradingPassword.this,
                "https://api.autoloan.example/my/getRegCode", params,
                new HttpHelper.HttpCallBack() {

                    @Override
                    public void callback(String content) {
                        Utils.showSingleToast(MySettingsTradingPassword.this, R.string.please_send_phone_code_true, Toast.LENGTH_SHORT);
                    }
                });
    }

    // 内部类实现CountTimer功能
    class MyCount extends CountDownTimer {
        /**
         * 使用CountDownTimer的赋值要用到参数
         *
         * @param millisInFuture
         * @param countDownInterval
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            // From onClick this gets 60000 and 1000, giving ticks about one second apart for a
            // minute.
            super(millisInFuture, countDownInterval);
            // 这需要注意了，第一个参数是总共需要的时间，第二个是要显示的间隔如果是1000毫秒，
            // 用1000毫秒和5000毫秒 那么在tick()格式显示时的结果是不同的。
        }

        // 实现父类要覆盖几个方法
        @Override
        public void onFinish() {
            // Restores the blue colour and the get-code label, then re-enables the button for
            // another request.
            mBt_identifying.setTextColor(getResources().getColor(R.color.bule_color_2f5593));
            mBt_identifying.setText(R.string.get_verification_code);
            mBt_identifying.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished 的单位是毫秒,第二个参数填1000
            // 显示方式 这里也可以用dataFormat 格式化
            Date date = new Date(millisUntilFinished);
            // The formatted time goes only to standard output; the button label is built
            // separately below.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
            String str = sdf.format(date);
            System.out.println(str);
            mBt_identifying.setTextColor(getResources().getColor(R.color.grey_color_c4));
            // Integer division drops the fraction, so 42500 ms remaining shows "42秒" in grey.
            mBt_identifying.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
