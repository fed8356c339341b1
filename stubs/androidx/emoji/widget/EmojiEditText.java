// Stand-in for androidx.emoji's EmojiEditText (androidx.emoji 1.x is not served): an edit text
// that shows emoji with the platform's own emoji font.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiEditText extends AppCompatEditText {
    public EmojiEditText(Context context) { super(context); }

    public EmojiEditText(Context context, AttributeSet attrs) { super(context, attrs); }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
