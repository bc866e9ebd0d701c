package com.belnevio.inputmethod.pinyin.candidate;

import android.content.Context;
import android.graphics.Paint;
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
 * The pinyin spellings above the candidate strip. The marked one is the spelling whose
 * words the strip shows; a tap on another marks it and selects it.
 */
public class HintView extends LinearLayout {
	private NdInput mService;
	private int mMarked = -1;

	public HintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setService(NdInput service) {
		mService = service;
	}

	/**
	 * @param completions not used by this view
	 * @param typedWordValid whether the first spelling is the one the strip shows, so it is marked
	 */
	public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
		removeAllViews();
		Paint paint = new Paint();
		paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.candidate_font_height));
		for (int i = 0; i < suggestions.size(); i++) {
			final int index = i;
			TextView item = newItem(getContext(), suggestions.get(i));
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index);
				}
			});
			// as wide as NdInput.setHintSuggestions measures it
			float width = paint.measureText(suggestions.get(i));
			addView(item, new LayoutParams(width < 30 ? 46 : (int) width + 16, LayoutParams.MATCH_PARENT));
		}
		mark(typedWordValid && !suggestions.isEmpty() ? 0 : -1);
	}

	/** Marks and selects the next spelling, round to the first after the last. */
	public void scrollNext() {
		if (getChildCount() > 0) {
			select((mMarked + 1) % getChildCount());
		}
	}

	private void select(int index) {
		mark(index);
		mService.inputType.selectItem(((TextView) getChildAt(index)).getText().toString());
	}

	private void mark(int index) {
		mMarked = index;
		markItems(this, index);
	}

	/** A text view for one word, spelling or letter, in the strip's font. */
	static TextView newItem(Context context, CharSequence text) {
		TextView item = new TextView(context);
		item.setText(text);
		item.setGravity(Gravity.CENTER);
		item.setTextColor(context.getResources().getColor(R.color.item_text, null));
		item.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimensionPixelSize(R.dimen.candidate_font_height));
		return item;
	}

	/** Marks the item at index among the text views of the layout, and unmarks the others. */
	static void markItems(LinearLayout items, int index) {
		for (int i = 0; i < items.getChildCount(); i++) {
			TextView item = (TextView) items.getChildAt(i);
			item.setSelected(i == index);
			item.setBackgroundColor(items.getResources().getColor(
					i == index ? R.color.marked_background : R.color.balloon_background, null));
			item.setTextColor(items.getResources().getColor(
					i == index ? R.color.marked_text : R.color.item_text, null));
		}
	}
}
