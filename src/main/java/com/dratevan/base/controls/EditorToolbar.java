/*
 * The activity hosting the bar must implement EditorCommands for the buttons and ModelProvider for
 * refresh. Each button maps its id to one command. Delete disables every button until reset
 * enables them, so no button acts while the dialog is open. update lets worker threads ask for a
 * refresh.
 */
package com.dratevan.base.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dratevan.photocomics.R;

import app.listeners.EditorCommands;
import app.listeners.ModelProvider;
import dratevan.model.Overlay;
import dratevan.model.SpiceModel;
import dratevan.model.SpiceStore;

/**
 * The top bar: delete, mirror and edit-text buttons for the last layer, shown in mode 0 while
 * there is a layer. Its buttons are its children in the layout.
 */
public final class EditorToolbar extends LinearLayout implements View.OnClickListener {
	public EditorToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Every child gets the listener; a child whose id matches no button does nothing.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		EditorCommands commands = (EditorCommands) getContext();
		int id = view.getId();
		if (id == R.id.ETT_delete) {
			// The confirmation dialog unlocks the bar when it closes.
			setLocked(true);
			commands.confirmDeleteLayer();
		} else if (id == R.id.ETT_mirror) {
			commands.flipLayer();
		} else if (id == R.id.ETT_edit) {
			commands.editTextLayer();
		}
	}

	/** Unlocks the buttons and shows those of the last layer. */
	public void reset() {
		setLocked(false);
		refresh();
	}

	/** Shows the bar in mode 0 while there is a layer; edit text only for a text layer. */
	public void refresh() {
		SpiceModel model = ((ModelProvider) getContext()).getModel();
		Overlay last = SpiceStore.lastOverlay(model);
		setVisibility(last != null && model.mode == 0 ? VISIBLE : GONE);
		findViewById(R.id.ETT_edit).setVisibility(last != null && last.hasStyle() ? VISIBLE : GONE);
	}

	/** refresh() from any thread. */
	public void update() {
		post(this::refresh);
	}

	public void setLocked(boolean locked) {
		for (int i = 0; i < getChildCount(); i++) {
			// Disabling the children rather than the bar keeps the bar visible while its buttons
			// ignore taps.
			getChildAt(i).setEnabled(!locked);
		}
	}
}
