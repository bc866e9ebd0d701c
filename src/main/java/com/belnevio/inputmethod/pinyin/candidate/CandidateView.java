/*
 * Rebuilds the row of word views from the list on each call, each one a HintView item with side
 * padding whose click commits its word through the service; setService must come before any tap,
 * since the handler calls it.
 */
package com.belnevio.inputmethod.pinyin.candidate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevio.inputmethod.pinyin.NdInput;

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
			TextView item = HintView.newItem(getContext(), word);
			item.setPadding(8, 0, 8, 0);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mService.commitText(word);
				}
			});
			// Wrap-content width lets long or many words make the row wider than the strip.
			addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}
}
