/*
 * Binds three child views after inflation. A tap on the arrow scrolls the strip by one visible
 * width. The arrow's visibility is worked out again on every scroll and after every relayout of
 * the word row. setSuggestions passes the words on and returns to the start, and setService hands
 * the service straight through. onFinishInflate must have run before these methods, since they use
 * the views it finds.
 */
package com.belnevio.inputmethod.pinyin.candidate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belnevio.inputmethod.pinyin.NdInput;
import com.belnevio.inputmethod.pinyin.R;

import java.util.List;

/**
 * The candidate strip: the words in a {@link CandidateView} that scrolls sideways, and an
 * arrow that shows while more words lie past its right edge and scrolls to them.
 */
public class CandidatesContainer extends LinearLayout {
	private HorizontalScrollView mScroll;
	private CandidateView mCandidateView;
	private View mArrow;

	public CandidatesContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mScroll = findViewById(R.id.candidate_scroll);
		mCandidateView = findViewById(R.id.candidate_view);
		mArrow = findViewById(R.id.arrow);
		mArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mScroll.scrollBy(mScroll.getWidth(), 0);
			}
		});
		mScroll.setOnScrollChangeListener(new OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
				updateArrow();
			}
		});
		mCandidateView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Posting waits until the layout pass ends, so updateArrow reads final widths.
				post(new Runnable() {
					@Override
					public void run() {
						updateArrow();
					}
				});
			}
		});
	}

	public void setService(NdInput service) {
		mCandidateView.setService(service);
	}

	public void setSuggestions(List<String> suggestions) {
		mCandidateView.setSuggestions(suggestions);
		mScroll.scrollTo(0, 0);
	}

	public void arrowGone() {
		mArrow.setVisibility(View.GONE);
	}

	private void updateArrow() {
		// For example, a 900 px row in a 400 px strip scrolled to 500 gives 900 > 900, false, so
		// the arrow hides at the right end; scrolled to 0, it shows.
		boolean more = mCandidateView.getWidth() > mScroll.getScrollX() + mScroll.getWidth();
		mArrow.setVisibility(more ? View.VISIBLE : View.GONE);
	}
}
