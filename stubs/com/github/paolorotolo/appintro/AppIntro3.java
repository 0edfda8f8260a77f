package com.github.paolorotolo.appintro;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppIntro3 of the AppIntro library (com.github.paolorotolo.appintro); the served
 * version of that library has no such class. A plain slide host: onCreate calls init(Bundle),
 * addSlide adds a slide, and the slides show one at a time with Next, Skip and Done buttons.
 * Skip calls onSkipPressed(), Done (on the last slide) calls onDonePressed(). 䅡() is not called
 * here.
 */
public abstract class AppIntro3 extends Activity {
	private final List<Fragment> slides = new ArrayList<>();
	private int current;
	private Button skip;
	private Button next;
	private Button done;

	public abstract void 䅡();

	public abstract void init(Bundle state);

	public abstract void onSkipPressed();

	public abstract void onDonePressed();

	public void addSlide(Fragment slide) {
		slides.add(slide);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout host = new FrameLayout(this);
		// A fixed id, so a slide restored after a restart finds its container.
		host.setId(android.R.id.tabcontent);
		root.addView(host, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		skip = addButton(bar, "Skip", v -> onSkipPressed());
		next = addButton(bar, "Next", v -> show(current + 1));
		done = addButton(bar, "Done", v -> onDonePressed());
		root.addView(bar);
		setContentView(root);
		init(savedInstanceState);
		show(0);
	}

	private Button addButton(LinearLayout bar, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private void show(int index) {
		current = index;
		getFragmentManager().beginTransaction().replace(android.R.id.tabcontent, slides.get(index)).commit();
		boolean last = index == slides.size() - 1;
		skip.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
		next.setVisibility(last ? View.GONE : View.VISIBLE);
		done.setVisibility(last ? View.VISIBLE : View.GONE);
	}
}
