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

    protected void bindAccount(LoginUser mUser) {

        // 提交操作
        Map<String, Object> visitInfoPair = new HashMap<String, Object>();
        visitInfoPair.put("type", mUser.getPlatform());
        visitInfoPair.put("guid", mUser.getUid());
        visitInfoPair.put("avatar", mUser.getAvatar());
        visitInfoPair.put("name", mUser.getNickname());
        visitInfoPair.put("signcode",
                Sha1Util.getInstance().sha1JoinedPipe(new String[]{"SIGN_KEY_PLACEHOLDER",
                        mUser.getPlatform(), mUser.getUid(), ""}));
        if (mUser.getPlatform().equals("weixin")) {
            if (!mUser.getAccessToken().trim().equals(""))
                visitInfoPair
                        .put("access_token", mUser.getAccessToken());
            if (!mUser.getUnionId().trim().equals(""))
                visitInfoPair.put("unionid", mUser.getUnionId());
        }
        requestClient.get("/member/bind", visitInfoPair, new RenameCallback(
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
