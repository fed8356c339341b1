// Stand-in for androidx.emoji's EmojiTextView (androidx.emoji 1.x is not served): a text view
// that shows emoji with the platform's own emoji font.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiTextView extends AppCompatTextView {
    public EmojiTextView(Context context) { super(context); }

    public EmojiTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
