package com.synotor.murmur;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title row whose description shows or hides when the view is tapped; it starts hidden.
 */
public class ExpandableDescriptionView extends LinearLayout implements View.OnClickListener {
	private final TextView titleView;
	private final TextView descriptionView;

	public ExpandableDescriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		titleView = new TextView(context);
		descriptionView = new TextView(context);
		descriptionView.setVisibility(GONE);
		addView(titleView);
		addView(descriptionView);

		setOnClickListener(this);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setDescription(int resId) {
		descriptionView.setText(resId);
	}

	@Override
	public void onClick(View v) {
		descriptionView.setVisibility(descriptionView.getVisibility() == GONE ? VISIBLE : GONE);
	}
}
