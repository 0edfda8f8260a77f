/*
 * Shows one layout chosen by resource id: create keeps the id in the fragment's arguments, which
 * survive recreation, and onCreateView inflates it from there.
 */
package slides;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An intro slide that shows a layout. It is inflated with the activity's inflater, so android:onClick
 * in the layout reaches the intro activity.
 */
public class LayoutSlide extends Fragment {
	public static LayoutSlide create(int layoutId) {
		LayoutSlide slide = new LayoutSlide();
		Bundle args = new Bundle();
		args.putInt("layoutId", layoutId);
		slide.setArguments(args);
		return slide;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// false leaves adding the view to container to the fragment manager.
		return inflater.inflate(getArguments().getInt("layoutId"), container, false);
	}
}
