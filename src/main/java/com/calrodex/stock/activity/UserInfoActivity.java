/*
 * Shows a user's profile page built from intent extras: avatar, name, introduction, and a VIP
 * badge and VIP introduction picked by the vip_type extra. When the intent marks the user as a
 * teacher and carries a nonzero user_id, it also requests /zb/teacherInfo, and showTeacherInfo
 * fills in the live section, certificate number and ability tags. onCreate must call initViews
 * before loadExtras, because loadExtras writes into the view fields that initViews looks up.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.GenusLivingNowData;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.view.TagCloudView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseSwipeBackActivity {

	private ImageView avatarImage;
	private ImageView vipBadge;
	private TextView nameText;
	private TextView introText;
	private LinearLayout liveView;
	private LinearLayout numberLayout;
	private TagCloudView abilityCloud;
	private TextView qualificationText;
	private View vipIntroLayout;
	private TextView vipIntroText;
	
	private boolean isTeacher;

	/**
	 * The teacher request is sent before any view is bound, so its result arrives after the basic
	 * profile fields are already filled.
	 */
	private void loadExtras() {
		isTeacher = getIntent().getBooleanExtra("is_teacher", false);

		if(isTeacher){
			int userId = getIntent().getIntExtra("user_id", 0);
			// user_id defaults to 0, so an intent without an id never sends the teacher request.
			if(userId != 0){
				loadTeacherInfo(userId);
			}
			
		}
		
		String avatarUrl = getIntent().getStringExtra("avatar");
		ImageLoader.loadRoundedAvatar(this, avatarUrl, avatarImage);
		String nickname = getIntent().getStringExtra("name");
		bindText(nameText, nickname);
		// The hint shows whenever the info extra is null or empty.
		introText.setHint("暂无介绍");
		String info = getIntent().getStringExtra("info");
		bindText(introText, info);
		
		// Only "blue" and "yellow" change anything. A null or any other vip_type leaves the badge
		// and VIP introduction views as the layout defines them.
		String vipType = getIntent().getStringExtra("vip_type");
		if(vipType != null){
			if(vipType.equals("blue")){
				vipIntroText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.genius_checked_company_icon, 0, 0, 0);
				vipIntroText.setText(getIntent().getStringExtra("vip_intro"));
				vipIntroLayout.setVisibility(View.VISIBLE);
				vipBadge.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_company));
				vipBadge.setVisibility(View.VISIBLE);
			} 
			
			if(vipType.equals("yellow")){
				vipIntroText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.genius_checked_niuren_icon, 0, 0, 0);
				vipIntroText.setText(getIntent().getStringExtra("vip_intro"));
				vipIntroLayout.setVisibility(View.VISIBLE);
				vipBadge.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_niuren));
				vipBadge.setVisibility(View.VISIBLE);
			}
		}
	}

	private void loadTeacherInfo(int userId) {

		UserInfoLivingCallback callback = new UserInfoLivingCallback(this, this, GenusLivingNowData.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", userId);
		client.get("/zb/teacherInfo", params, callback);

	}

	/**
	 * Each call registers a new TextGravityListener on the view's global layout, in addition to
	 * setting the text.
	 */
	private void bindText(TextView textView, String text) {

		textView.setText(text);
		textView.getViewTreeObserver().addOnGlobalLayoutListener(
				new TextGravityListener(this, textView));

	}

	/**
	 * Does nothing unless the intent flagged a teacher. A null or empty cert_no leaves the "暂无"
	 * hint showing.
	 */
	void showTeacherInfo(GenusLivingNowData data) {
		if(isTeacher){
			liveView.setVisibility(View.VISIBLE);
			numberLayout.setVisibility(View.VISIBLE);
			qualificationText.setHint("暂无");
			
			if(data.cert_no != null && !"".equals(data.cert_no)){
				bindText(qualificationText, data.cert_no);
			}
			
			// Null and empty entries are dropped before tagging, so ["a", "", null, "b"] becomes
			// ["a", "b"]. A null or empty ability list never calls setTags.
			if(data.ability != null && data.ability.size()>0){
				ArrayList<String> tags = new ArrayList<String>();
				for (int i=0; i<data.ability.size(); i++) {
					if(data.ability.get(i) != null && !"".equals(data.ability.get(i))){
						tags.add(data.ability.get(i));
					}
					
				}
				abilityCloud.setTags(tags);
				
			}
		}
	}
	private void initViews() {

		setTitle("资料");

		nameText = (TextView) findViewById(R.id.name);
		abilityCloud = (TagCloudView) findViewById(R.id.genus_ability);
		// These visibility changes adapt the shared activity_myinfo layout to a read-only view of
		// another user.
		findViewById(R.id.text_container).setVisibility(View.VISIBLE);
		qualificationText = (TextView) findViewById(R.id.genus_qualification);
		avatarImage = (ImageView) findViewById(R.id.avatar);
		vipBadge = (ImageView) findViewById(R.id.avatar_addV);
		introText = (TextView) findViewById(R.id.edit_me);
		vipIntroLayout = findViewById(R.id.ll_vip_intro);
		vipIntroText = (TextView) findViewById(R.id.tv_vip_intro);
		liveView = (LinearLayout) findViewById(R.id.live_view);
		numberLayout = (LinearLayout) findViewById(R.id.ll_number);
		
		findViewById(R.id.mobileview).setVisibility(View.GONE);

		findViewById(R.id.info_right).setVisibility(View.GONE);
		findViewById(R.id.icon_right).setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		initViews();
		loadExtras();
	}

}
