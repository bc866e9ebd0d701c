package com.belnevio.inputmethod.pinyin.candidate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevio.inputmethod.pinyin.NdInput;
import com.belnevio.inputmethod.pinyin.R;

import java.util.List;

/**
 * The words of the candidate strip side by side; a tap on one commits it.
 */
public class CandidateView extends LinearLayout {
	private NdInput mService;

	public CandidateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setService(NdInput service) {
		mService = service;
	}

	public void setSuggestions(List<String> suggestions) {
		removeAllViews();
		for (final String word : suggestions) {
			TextView item = new TextView(getContext());
			item.setText(word);
			item.setGravity(Gravity.CENTER);
			item.setPadding(8, 0, 8, 0);
			item.setTextColor(getResources().getColor(R.color.item_text, null));
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(R.dimen.candidate_font_height));
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mService.commitText(word);
				}
			});
			addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}
}
