/*
 * Shows one live-room chat message, passed in through the intent as a serialized LiveChatBean
 * under "livebean", along with the quoted message it answers. onCreate reads the bean before
 * inflating the layout. initViews then looks up the views and registers this activity as their
 * click listener, and bindData fills them. When the extra is absent, bindData leaves every view as
 * the layout defines it. Taps on the author's avatar, name or time call
 * ActivityNavigator.startGenius with the author's id, and the bottom button calls
 * ActivityNavigator.startLive with the bean's h_id.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.LiveChatBean;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

public class MessageHomeDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {
	
	private ImageView qesImage;
	private ImageView byTeacher;
	private ImageView avatarAddV;
	private ImageView avatar;
	private TextView nameView;
	private TextView timeView;
	private TextView contentView;
	private TextView qesName;
	private TextView qesTime;
	private TextView qesContent;
	private TextView homeButton;
	private LiveChatBean liveChat;
	private View quesLayout;

	private void initViews() {
		setTitle("消息详情");
		quesLayout=findViewById(R.id.qes_layout);
		avatar=(ImageView)findViewById(R.id.iv_avatar);
		byTeacher=(ImageView)findViewById(R.id.by_teacher);
		avatarAddV=(ImageView)findViewById(R.id.iv_avatar_addV);
		qesImage=(ImageView)findViewById(R.id.qes_img);
		nameView=(TextView)findViewById(R.id.tv_name);
		timeView=(TextView)findViewById(R.id.tv_time);
		contentView=(TextView)findViewById(R.id.content);
		qesName=(TextView)findViewById(R.id.qes_name);
		qesTime=(TextView)findViewById(R.id.qes_time);
		qesContent=(TextView)findViewById(R.id.qes_content);
		homeButton=(TextView)findViewById(R.id.tv_home);
		
		// Only these four views react to taps. The quoted block and the badges are display-only.
		homeButton.setOnClickListener(this);
		avatar.setOnClickListener(this);
		nameView.setOnClickListener(this); 
		timeView.setOnClickListener(this);
	}
	
	private void bindData() {
		if(liveChat!=null){
			ImageLoader.loadAvatar(this, liveChat.user.avatar, avatar);
		    nameView.setText(liveChat.user.name);
		    timeView.setText(StockFormatUtil.formatHourMinute(liveChat.time));
		    contentView.setText(liveChat.content);
		    // The quoted-message fields are read from liveChat.quotes, a nested object whose user
		    // carries its own name.
		    qesName.setText(liveChat.quotes.user.name);
		    qesTime.setText(StockFormatUtil.formatHourMinute(liveChat.quotes.time));
		    qesContent.setText(liveChat.quotes.content);
		    // The button label is built from a fixed prefix, teacher_name and a fixed suffix, and
		    // the button is made visible only once a bean exists.
		    homeButton.setText("进入" + liveChat.teacher_name + "的直播间");
			homeButton.setVisibility(View.VISIBLE);
			if (liveChat.by_teacher) {
				byTeacher.setVisibility(View.VISIBLE);
			} else {
				byTeacher.setVisibility(View.GONE);
			}
			// The constant goes on the left of equals, so a null vip_type falls through to the
			// last branch. "blue" and "yellow" each pick a badge drawable over the avatar, and any
			// other value hides the badge.
			if ("blue".equals(liveChat.user.vip_type)) {
				avatarAddV.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_company_130));
				avatarAddV.setVisibility(View.VISIBLE);
			} else if ("yellow".equals(liveChat.user.vip_type)) {
				avatarAddV.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_niuren_130));
				avatarAddV.setVisibility(View.VISIBLE);
			} else {
				avatarAddV.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Three views share one action, so a tap anywhere on the author header leads to the same
		// place.
		case R.id.iv_avatar:
		case R.id.tv_name:
		case R.id.tv_time:
			if (liveChat != null) {
				ActivityNavigator.startGenius(this, liveChat.user.id);
			}
			break;
		case R.id.tv_home:
			ActivityNavigator.startLive(this,0,liveChat.h_id);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bean is read before initViews and bindData run, because bindData reads only this
		// field.
		liveChat=(LiveChatBean)getIntent().getSerializableExtra("livebean");
		setContentView(R.layout.activity_message_home_detail);
		initViews();
		bindData();
	}

}
