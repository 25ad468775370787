/*
 * List adapter for launcher and paper rows. The titles array given to ArrayAdapter sets the row
 * count. getView reuses a recycled row or inflates e_single, then fills it from the same position
 * of titles, counts and images. counts and images must therefore be at least as long as titles.
 */
package com.soltevel.launch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevel.iit.R;

/**
 * List rows of the paper lists and the launcher page: image, title and count.
 */
public class ESingle extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] titles;
	private final String[] counts;
	private final Integer[] images;

	public ESingle(Activity context, String[] titles, String[] fileNames, String[] counts, Integer[] images, int mode) {
		super(context, R.layout.e_single, titles);
		this.context = context;
		this.titles = titles;
		this.counts = counts;
		this.images = images;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Reusing the recycled row saves inflating a new one on every scroll.
		View row = (view != null) ? view : context.getLayoutInflater().inflate(R.layout.e_single, parent, false);
		((TextView) row.findViewById(R.id.txt)).setText(titles[position]);
		((TextView) row.findViewById(R.id.tCount)).setText(counts[position]);
		((ImageView) row.findViewById(R.id.img)).setImageResource(images[position]);
		return row;
	}
}
