/*
 * Third-party login rename screen: it receives a serialized LoginUser in the "user" extra and
 * reads a nickname from the text field. It binds the third-party account through a signed GET to
 * /member/bind, and RenameCallback handles the result.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.base.BaseActivity;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.Sha1Util;
import com.calrodex.stock.wechat.LoginUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录重命名
 */
public class RenameActivity extends BaseActivity {

    TextView nicknameView;
    LoginUser user;
    String nickname;
    TextView okButton;

    private void initViews() {
        nicknameView = (TextView) findViewById(R.id.nickname);
        okButton = (TextView) findViewById(R.id.ok);

        okButton.setOnClickListener(new RenameClickListener(this));
    }

    final void readNickname() {
        nickname = nicknameView.getText().toString();
    }

    /**
     * Every request value comes from mUser, including the name. That name is mUser's nickname, not
     * the nickname field filled by readNickname.
     */
    protected void bindAccount(LoginUser mUser) {

        // 提交操作
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", mUser.getPlatform());
        params.put("guid", mUser.getUid());
        params.put("avatar", mUser.getAvatar());
        params.put("name", mUser.getNickname());
        // The signature covers the sign key, platform and uid, with an empty string as the fourth
        // element. The mobile bind in RegistLastActivity puts the password in that position.
        params.put("signcode",
                Sha1Util.getInstance().sha1JoinedPipe(new String[]{"SIGN_KEY_PLACEHOLDER",
                        mUser.getPlatform(), mUser.getUid(), ""}));
        // For weixin only, access_token and unionid are added, and each only when it is non-empty
        // after trimming.
        if (mUser.getPlatform().equals("weixin")) {
            if (!mUser.getAccessToken().trim().equals(""))
                params
                        .put("access_token", mUser.getAccessToken());
            if (!mUser.getUnionId().trim().equals(""))
                params.put("unionid", mUser.getUnionId());
        }
        requestClient.get("/member/bind", params, new RenameCallback(
                this, context, User.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rename);
        addActivity(this);
        super.onCreate(savedInstanceState);
        user = (LoginUser) getIntent().getSerializableExtra("user");
        initViews();
    }

}
