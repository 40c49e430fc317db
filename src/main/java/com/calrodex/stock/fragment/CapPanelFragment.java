/*
 * Base for capital tabs laid out as one summary text above one action button. onCreateView binds
 * both views, labels the button with actionText and sends its clicks to onAction; load fills the
 * tab first in onActivityCreated and again each time the tab is shown. Subclasses supply those
 * three methods.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calrodex.stock.R;

/**
 * A capital tab in fragment_cap_panel: a summary and one button.
 */
abstract class CapPanelFragment extends BaseTrackedFragment implements View.OnClickListener {

	/**
	 * Bound in onCreateView, so load and onAction may touch them only after the view exists.
	 */
	TextView summaryView;
	Button actionButton;

	/**
	 * Read once, in onCreateView, to label the button.
	 */
	abstract String actionText();

	/**
	 * Called from onActivityCreated and on every reshow, so it must be safe to run more than once.
	 */
	abstract void load();

	abstract void onAction();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_cap_panel, container, false);
		summaryView = (TextView) rootView.findViewById(R.id.tv_summary);
		actionButton = (Button) rootView.findViewById(R.id.bt_action);
		actionButton.setText(actionText());
		actionButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		load();
	}

	/**
	 * The tab is hidden, not removed, so it reloads each time it is shown again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			load();
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are acted on only when they come from this tab's own button.
		if (v == actionButton) {
			onAction();
		}
	}
}
