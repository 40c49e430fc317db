/*
 * Base activity that wraps each screen in a swipe-back layout through SwipeBackHelper. On KitKat
 * and later it makes the status bar translucent. It makes the whole screen width a swipe edge.
 * Unless a subclass opts out, it wires the view with id back to close the screen once creation has
 * finished. findViewById falls back to views held by the helper, and the title setters write into
 * R.id.tv_title.
 */
package com.calrodex.stock.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.view.swipeback.SwipeBackHelper;
import com.calrodex.stock.view.swipeback.SwipeBackLayout;

/**
 * 能够滑动使界面返回的Activity
 */
public class BaseSwipeBackActivity extends UmengFragmentActivity {
	private SwipeBackHelper mHelper;
	
	/**
	 * 如果需要自定义点击返回的逻辑，需要将在子类的onCreate中，
	 * 即在调用setContentView以及其他逻辑之前，添加：
	 * <code>   
	   interceptClickBack = true;
	 * </code>
	 */
	protected boolean interceptClickBack = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before any call to getSwipeBackLayout, setSwipeBackEnable or
		// scrollToFinishActivity, since each of these dereferences mHelper.
		mHelper = new SwipeBackHelper(this);
		mHelper.init();
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			 
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Using the full screen width as the edge size lets a swipe that starts anywhere across
		// the screen begin the back gesture.
		getSwipeBackLayout().setEdgeSize(dm.widthPixels);
		
		// The flag is read inside this super.onCreate, so subclasses must set it before calling
		// super. The runnable is posted, so it runs only after the whole onCreate chain returns,
		// which is after the subclass has called setContentView.
		if (!interceptClickBack) {
		    // 页面创建之后，设置点击返回关闭
		    new Handler().post(new BaseSwipeBackRunnable(this));
		}
	}
	
	/**
	 * 点击返回键关闭界面
	 */
	final void clickBack() {
		View backView = findViewById(R.id.back);
		// Layouts without a back view are left without the click-to-close binding.
		if (backView != null) {
			backView.setOnClickListener(new BaseSwipeBackCloseListener(this));
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The helper's post-create step runs only after the content view has been attached.
		mHelper.onPostCreate();
	}
	
	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// The null check covers calls made before onCreate has created the helper.
		if (v == null && mHelper != null) {
			return mHelper.findViewById(id);
		}
		return v;
	}
	
	@Override
    public void setTitle(int title) {
        TextView tv = (TextView)findViewById(R.id.tv_title);  
        // The values 8 and 4 are View.GONE and View.INVISIBLE. The layout must contain tv_title,
        // or tv is null here.
        if(8 == tv.getVisibility()||4 ==tv.getVisibility()){
            tv.setVisibility(View.VISIBLE);
        }
        tv.setText(title);
    }
	

    public void setTitle(String title) {
        TextView tv = (TextView)findViewById(R.id.tv_title);
        // Unlike the int overload, this one always forces the title visible.
        tv.setVisibility(View.VISIBLE);    
        tv.setText(title);        
    }
    
	/**
	 * 此界面可滑动返回，暴露滑动方法给可以强制关闭界面的子类
	 */
	public void scrollToFinishActivity() {
		getSwipeBackLayout().scrollToFinish();
	}
	
	public SwipeBackLayout getSwipeBackLayout() {
		return mHelper.getSwipeBackLayout();
	}
	
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}
}
