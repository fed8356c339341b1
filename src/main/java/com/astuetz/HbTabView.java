/*
 * Tab view that, once inflated, finds a label text view and an arrow image by id and passes text,
 * size, typeface, caps and colour settings on to the label. Both fields are null until
 * onFinishInflate runs, so the setters may only be used after inflation has finished.
 */
package com.astuetz;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendarel.android.R;

public class HbTabView extends FrameLayout
{

	// Tab label
	public TextView a;
	// Arrow shown next to the label
	public ImageView b;

	public HbTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		a = (TextView) findViewById(R.id.text);
		b = (ImageView) findViewById(R.id.arrow);

	}

	// Sets the label's text size in the given unit.
	public void a(int unit, float size)
	{
		this.a.setTextSize(unit, size);
	}

	// Sets the label's typeface and style.
	public void b(Typeface typeface, int style)
	{
		this.a.setTypeface(typeface, style);
	}

	public String getText()
	{
		return this.a.getText().toString();
	}

	public void setAllCaps(boolean allCaps)
	{
		this.a.setAllCaps(allCaps);
	}

	public void setArrowVisibility(boolean visible)
	{
		// INVISIBLE keeps the arrow's space in the layout, so the label does not move when the
		// arrow is hidden.
		b.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setText(String text)
	{
		this.a.setText(text);
	}

	public void setTextColor(ColorStateList colors)
	{
		this.a.setTextColor(colors);
	}

}
