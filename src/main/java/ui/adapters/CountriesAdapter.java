/*
 * Adapts a CountriesCollection for a list with a drop-down, showing each country as its name and
 * phone code next to a flag image. getView and getDropDownView both reuse recycled rows through a
 * CountryViewHolder kept in the row's tag, and both fill the row through the shared format string.
 * The disabled flag affects only getView, which gives the row dark text and a transparent
 * background and stops it taking clicks.
 */
package ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendarel.android.R;
import com.rendarel.android.objects.CountriesCollection;
import com.rendarel.android.objects.Country;

public class CountriesAdapter extends BaseAdapter {

	public boolean disabled = false;

	public boolean nameOnly = false;

	/**
	 * The name and then the phone code are applied to this format. For example, "%s (%s)" gives
	 * "France (+33)" for those values; with "%s" the code is still passed but ignored.
	 */
	public String format = "%s (%s)";

	public CountriesCollection countries;

	public CountriesAdapter(CountriesCollection countriesCollection) {
		countries = countriesCollection;
	}

	/**
	 * Keeps nameOnly and format in step. It does not call notifyDataSetChanged, so rows already
	 * drawn keep their old text until they are redrawn.
	 */
	public void setNameOnly(boolean enable) {
		this.nameOnly = enable;
		this.format = enable ? "%s" : "%s (%s)";
	}

	public void setCountries(CountriesCollection collection) {
		countries = collection;
		notifyDataSetChanged();
	}

	@Override
	public View getDropDownView(int position, View convert_view, ViewGroup parent) {

		CountryViewHolder cvh;

		// A new row stores its holder as its tag, so a recycled row can reuse the holder without
		// searching by id again.
		if (convert_view == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convert_view = inflater.inflate(R.layout.country_item_layout, parent, false);
			cvh = new CountryViewHolder();
			cvh.nameAndCode = (TextView) convert_view.findViewById(R.id.tv_country_name_and_code);
			cvh.flag = (ImageView) convert_view.findViewById(R.id.iv_country_flag);
			convert_view.setTag(cvh);
		} else {
			cvh = (CountryViewHolder) convert_view.getTag();
		}

		Country c = (Country) getItem(position);

		cvh.nameAndCode.setText(String.format(format, c.getName(), c.getPhoneCode()));

		// A resource id of 0 or less means no flag, and the image view is cleared.
		if (c.getDrawableResId() > 0)
			cvh.flag.setImageResource(c.getDrawableResId());
		else
			cvh.flag.setImageDrawable(null);

		return convert_view;
	}

	@Override
	public View getView(int position, View convert_view, ViewGroup parent) {

		CountryViewHolder cvh;

		if (convert_view == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convert_view = inflater.inflate(R.layout.country_item_layout, parent, false);
			cvh = new CountryViewHolder();
			cvh.nameAndCode = (TextView) convert_view.findViewById(R.id.tv_country_name_and_code);
			cvh.flag = (ImageView) convert_view.findViewById(R.id.iv_country_flag);
			convert_view.setTag(cvh);
		} else {
			cvh = (CountryViewHolder) convert_view.getTag();
		}

		Country c = (Country) getItem(position);

		cvh.nameAndCode.setText(String.format(format, c.getName(), c.getPhoneCode()));

		if (c.getDrawableResId() > 0)
			cvh.flag.setImageResource(c.getDrawableResId());
		else
			cvh.flag.setImageDrawable(null);

		if (disabled) {
			cvh.nameAndCode.setTextColor(parent.getContext().getColor(R.color.text_dark));
			convert_view.setBackgroundColor(Color.TRANSPARENT);
			convert_view.setClickable(false);
		}

		return convert_view;
	}

	/**
	 * This does not notify the adapter, so the disabled style reaches only rows drawn after the
	 * change.
	 */
	public void setDisabled(boolean dis) {
		disabled = dis;
	}

	@Override
	public int getCount() {
		return countries.size();
	}

	@Override
	public Object getItem(int pos) {
		return countries.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	public static class CountryViewHolder {
		public TextView nameAndCode;
		public ImageView flag;
	}
}
