/*
 * The top-level trade tab. It holds a real-trading and a simulated-trading child page under a
 * two-button radio group and swaps them through TabClickListener. The real side shows either
 * ActualManagerFragment to choose a broker or ActualMainFragment for a bound account, as
 * isRestricted decides. refreshContent is the re-entry point: it runs when the tab is shown or
 * resumed, after logout and after a broker choice. It detects a change of the stored user, sets
 * the rebuild flags and re-clicks the real tab. A bottom menu opened from the sort view offers
 * account management and logout.
 */
package com.calrodex.stock.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;

import java.util.HashMap;
import java.util.Map;

public class TradeTabFragment extends BaseTrackedFragment {
    ActualManagerFragment realTradeFragment;
    TradeFragment simulateFragment;
    ActualMainFragment bindFragment;
    FragmentManager childFragmentManager;
    /**
     * The transaction TabClickListener is building. hideFragments writes into it, so it must be
     * begun before that call.
     */
    FragmentTransaction transaction;
    RadioGroup tabGroup;
    private RadioButton realTab, simulateTab;
    String accountType;
    View rootView;
    private View sortView;
    private int userId;
    /**
     * Set when refreshContent sees a new user. TabClickListener then recreates the simulated page
     * once and clears the flag.
     */
    boolean userChanged = false;
    /**
     * Set on a user change and after logout. TabClickListener replaces the bound-account page once
     * and clears the flag.
     */
    boolean needRebuild = false;
    Dialog menuDialog;
    /**
     * The view id of the selected tab, or 0 when none is selected. TabClickListener ignores clicks
     * on the tab held here.
     */
    int selectedTabId = 0;
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    ActualManagerFragment.BrokerSelectListener brokerSelectListener = new BrokerActionListener(this);
    final void refreshContent() {
        User user = User.read(StockApp.getInstance().getApplicationContext());
        // Example: if userId is 7 and the stored uid is 7, the second branch runs. A new login
        // with uid 9 takes this branch, records 9 and forces both pages to be rebuilt. A null
        // stored user never counts as a change.
        if (user != null && user.getUid() != userId) {
            // 重设用户
            userId = user.getUid();
            userChanged = true;
            needRebuild = true;
            selectedTabId = 0;
            if (realTab != null) {
                realTab.performClick();
            }
        } else if (selectedTabId == R.id.title_tab_btn1){
            selectedTabId = 0;
            if (realTab != null) {
                realTab.performClick();
            }
        }
    }

    final void showMenu() {
        // The dialog is built once and reused; later calls only show it again.
        if (menuDialog == null) {
            menuDialog = new Dialog(getActivity(),
                    R.style.myDialogTheme);
            menuDialog.setContentView(createMenuView());
            Window dialogWindow = menuDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The menu is anchored to the bottom of the screen at full width and sized to its
            // content.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        menuDialog.show();
    }

    private View createMenuView() {
        final MenuItemClickListener menuClickListener = new MenuItemClickListener(this);
        LinearLayout view = (LinearLayout) LayoutInflater
                .from(getActivity()).inflate(
                        R.layout.dialog_topic_menu, null);
        TextView textView;
        int childCount = view.getChildCount();
        // Every child of the menu layout must be a TextView for the cast. Items other than cancel,
        // report and delete are hidden, and those three share one listener.
        for (int i = 0; i < childCount; i++) {
            textView = (TextView) view.getChildAt(i);
            int id = view.getChildAt(i).getId();
            switch (id) {
                case R.id.tv_cancel:
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(menuClickListener);
                    break;
                case R.id.tv_report:
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("证券账户管理");
                    textView.setOnClickListener(menuClickListener);
                    break;
                case R.id.tv_delete:
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("退出实盘登录");
                    textView.setOnClickListener(menuClickListener);
                    break;
                default:
                    textView.setVisibility(View.GONE);
                    break;
            }
        }
        return view;
    }


    final void logout() {
        LogoutCallback callback = new LogoutCallback(this, getActivity());
        Map<String, Object> params = new HashMap<>();
        StockApp app = StockApp.getInstance();
        // The stored real account id is sent; LogoutCallback changes the tab's state once a result
        // arrives.
        params.put("real_account_id", app.getRealAccountId());
        apiClient.request("/firmAccount/accountLogout", params, callback);
    }


    private void initTabs(View rootView) {
        tabGroup = (RadioGroup) rootView.findViewById(R.id.title_tab_layout);
        tabGroup.setVisibility(View.VISIBLE);
        realTab = (RadioButton) rootView.findViewById(R.id.title_tab_btn1);
        simulateTab = (RadioButton) rootView.findViewById(R.id.title_tab_btn2);
        realTab.setText("实盘交易");
        simulateTab.setText("模拟交易");
        realTab.setOnClickListener(tabClickListener);
        simulateTab.setOnClickListener(tabClickListener);
        // Checking and then clicking runs TabClickListener once; selectedTabId is still 0, so the
        // first page is built as soon as the view exists.
        realTab.setChecked(true); //设置为初始选项
        realTab.performClick();//手动点击下
    }

    void initSortView(View rootView, View.OnClickListener listener) {
        // Runs once per fragment: while sortView is set, a later call with another listener is
        // ignored.
        if (sortView == null) {
            sortView = rootView.findViewById(R.id.commentsort);
            sortView.setOnClickListener(listener);
            sortView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null entries are skipped, so pages that were never created can be passed.
     */
    void hideFragments(Fragment... fragments) {
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }


    /**
     * 权限判断
     */
    boolean isRestricted(String type) {
        // Example: a broker name other than "XSD" returns true, as does "XSD" with debugMode on or
        // with an empty real account id. Only "XSD" with debugMode off and a stored account id
        // returns false.
        return TextUtils.isEmpty(type) || !"XSD".equals(type) || StockApp.debugMode || TextUtils.isEmpty(StockApp.getInstance().getRealAccountId());
    }

    void setSortVisible(boolean visible) {
        if (sortView != null) {
            if (visible) {
                sortView.setVisibility(View.VISIBLE);
            } else {
                sortView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trade_new, container, false);
        initTabs(rootView); // 初始化切换按钮
        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    // 恢复默认tab界面
                    if (realTab != null) {
                        realTab.performClick();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) { // 当前tab被选中
            refreshContent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once; TabClickListener begins every transaction from it.
        childFragmentManager = getChildFragmentManager();
        User user = User.read(StockApp.getInstance().getApplicationContext());
        // The value is -1 when nobody is stored, so the first stored user that refreshContent sees
        // counts as a change.
        userId = user != null? user.getUid() : -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshContent runs on resume only when isVisible() holds.
        if (isVisible()) {
            refreshContent();
        }
    }


}
