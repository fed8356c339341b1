/*
 * Pages through a fixed list of ready-made views, adding a view to the container when the pager
 * asks for its page and removing it when the page is dropped. A view must have no parent when it
 * is added.
 */
package ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {

	public ArrayList<View> views;

	public ViewListPagerAdapter(ArrayList<View> list) {
		views = list;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// Each page's key is the view itself, so checking identity is enough.
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
