/*
 * Final registration step: reads the mobile number, password and code passed in from the previous
 * screen and takes a nickname typed on this screen. It then sends one of three GET requests
 * through requestClient: registration by code, registration by mobile, or binding the mobile
 * number with a SHA-1 signcode. Each result goes to a callback built with this activity, and the
 * submit button's listener and the handler also receive this activity.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.base.BaseActivity;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.Sha1Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 最后注册界面
 */
public class RegistLastActivity extends BaseActivity {
    TextView nicknameView;
    String nickname;
    String mobile;
    String password;
    String code;
    Button nextButton;
    String nameKey="name";
    boolean isInviter;
    Handler handler = new RegistLastHandler(this);
    private void initViews() {
        nicknameView = (TextView) findViewById(R.id.nickname);
        nextButton = (Button) findViewById(R.id.nextbt);
        nextButton.setOnClickListener(new RegistLastSubmitClickListener(this));
    }

    /**
     * nickname is set only here, so this must run before any of the request methods; otherwise the
     * name parameter is sent as null.
     */
    final void readNickname() {
        nickname = nicknameView.getText().toString();
    }

    final void registerByCode() {
        // 提交操作
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", code);
        params.put("password", password);
        params.put("name", nickname);
        Log.d("cyd",code+"/"+nickname);
        requestClient.get("/member/mobileregister", params, new RegistResultCallback(this, context));
    }
    final void registerByMobile(){
    	
    	 RegistSendMessageCallback regsendcallback=new RegistSendMessageCallback(this, this);
         Map<String, Object> params = new HashMap<String, Object>();
         params.put("mobile", mobile);
         params.put("password", password);
         params.put("name", nickname);
         requestClient.get("/Member/pppregister", params, regsendcallback);
    
    }
    /**
     * 将手机号绑到第三方账号上
     */
    final void bindMobile() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("password", password);
        params.put("type", "mobile");
        params.put("guid",mobile);
        // signcode is Sha1Util's sha1JoinedPipe over the sign key, the literal type "mobile", the
        // mobile number and the password, in that order. These values must agree with the type,
        // guid and password parameters sent alongside.
        params.put("signcode",
                Sha1Util.getInstance().sha1JoinedPipe(new String[]{"SIGN_KEY_PLACEHOLDER",
                        "mobile",mobile,password}));
        requestClient.get("/member/bind", params, new LoginCallback2(this, context, User.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registlast);
        super.onCreate(savedInstanceState);
        addActivity(this);
        initViews();
        // Extras are read after initViews. Any missing string extra leaves its field null, and
        // isInviter defaults to false.
        mobile=getIntent().getStringExtra("mobile");
        password=getIntent().getStringExtra("psd");
        code=getIntent().getStringExtra("code");
        isInviter=getIntent().getBooleanExtra("isInviter", false);

    }

}
