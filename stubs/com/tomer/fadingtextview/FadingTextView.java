// Stand-in for FadingTextView (com.tomer.fadingtextview, not served here): a TextView that shows
// the texts it is given in turn, switching every few seconds while attached.
package com.tomer.fadingtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FadingTextView extends TextView {
    private static final long TIMEOUT_MS = 3000;
    private final Runnable showNext = this::showNext;
    private String[] texts = new String[0];
    private int position;

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
        position = 0;
        removeCallbacks(showNext);
        if (texts.length > 0) {
            setText(texts[0]);
            if (texts.length > 1) {
                postDelayed(showNext, TIMEOUT_MS);
            }
        }
    }

    private void showNext() {
        position = (position + 1) % texts.length;
        // Swaps the text at once with no fade animation, unlike the library, which fades between
        // texts.
        setText(texts[position]);
        postDelayed(showNext, TIMEOUT_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(showNext);
        if (texts.length > 1) {
            postDelayed(showNext, TIMEOUT_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(showNext);
        super.onDetachedFromWindow();
    }
}
