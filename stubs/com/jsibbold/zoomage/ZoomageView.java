/*
 * Stand-in for the zoomable image view of the zoomage library, whose published build extends
 * appcompat, which this build cannot load: a plain ImageView that shows the image unzoomed.
 */
package com.jsibbold.zoomage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZoomageView extends ImageView {

	public ZoomageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
