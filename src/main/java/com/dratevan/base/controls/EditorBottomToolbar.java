/*
 * After inflation the bar wires its controls to itself. refresh then decides which of the spice
 * gallery, filters panel, text panel and button row show, going by the model's mode, the last
 * overlay and whether a spice layer exists. The text panel edits the last overlay's TextStyle in
 * place, and each press or typed change asks the photo view to lay out its layers again. The
 * hosting context must be an EditorActivity.
 */
package com.dratevan.base.controls;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;

import java.util.Arrays;

import app.filter.FiltersToolbar;
import app.listeners.EditorCommands;
import dratevan.model.Overlay;
import dratevan.model.SpiceModel;
import dratevan.model.SpiceStore;
import dratevan.model.TextStyle;
import spice.app.SpiceAdapter;

/**
 * The bottom bar: the editor's buttons, or the panel of the model's mode: 3 the spice gallery,
 * 4 the filters of the spice layer, 5 the text of the last layer (text, colour, alignment, font).
 */
public final class EditorBottomToolbar extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher {
	/**
	 * The colour button cycles through these in order; a colour not in the list moves to black.
	 */
	private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW, Color.BLUE};
	private static final String[] ALIGNMENTS = {"Left", "Center", "Right"};
	/**
	 * The empty family stands for the default font and shows as Default.
	 */
	private static final String[] FONTS = {"", "sans-serif", "serif", "monospace"};

	private SpiceAdapter adapter;
	private View gallery, buttons, filtersPanel, textPanel;
	private ViewGroup filtersHolder;
	private FiltersToolbar filtersToolbar;
	private EditText text;
	private Button color, align, font;
	/** The style the text panel edits, or null when it is closed. */
	private TextStyle shownStyle;

	public EditorBottomToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Gallery spices = findViewById(R.id.EBT_gallery);
		adapter = new SpiceAdapter(getContext());
		spices.setAdapter(adapter);
		spices.setOnItemClickListener(this);
		gallery = spices;
		buttons = findViewById(R.id.EBT_buttons);
		filtersPanel = findViewById(R.id.EBT_filters_panel);
		filtersHolder = findViewById(R.id.EBT_filters_holder);
		textPanel = findViewById(R.id.EBT_text_panel);
		text = findViewById(R.id.EBT_text);
		color = findViewById(R.id.EBT_text_color);
		align = findViewById(R.id.EBT_text_align);
		font = findViewById(R.id.EBT_text_font);
		// The ok and cancel buttons of both panels share onClick and are told apart by id.
		for (int id : new int[]{R.id.EBT_filters_ok, R.id.EBT_filters_cancel, R.id.EBT_text_ok, R.id.EBT_text_cancel}) {
			findViewById(id).setOnClickListener(this);
		}
		color.setOnClickListener(this);
		align.setOnClickListener(this);
		font.setOnClickListener(this);
		text.addTextChangedListener(this);
	}

	/** The spices or their locks changed (any thread): shows them again. */
	public void update(EditorActivity activity) {
		// Posting moves the adapter and view changes to the UI thread, so update may be called
		// from a worker.
		post(() -> {
			adapter.notifyDataSetChanged();
			refresh();
		});
	}

	/** Shows the panel of the model's mode, or the buttons that fit the layers. */
	public void refresh() {
		EditorActivity activity = (EditorActivity) getContext();
		SpiceModel model = activity.getModel();
		Overlay last = SpiceStore.lastOverlay(model);
		boolean spice = activity.photoView != null && activity.photoView.getSpiceImg() != null;
		// Leaving mode 4 stops and removes the filters toolbar. In mode 4 the toolbar is built
		// only once a spice layer exists, so mode 4 without one shows the button row.
		if (model.mode != 4 && filtersToolbar != null) {
			filtersToolbar.stop();
			filtersHolder.removeView(filtersToolbar);
			filtersToolbar = null;
		} else if (model.mode == 4 && filtersToolbar == null && spice) {
			filtersToolbar = new FiltersToolbar(activity);
			filtersHolder.addView(filtersToolbar);
		}
		TextStyle style = model.mode == 5 && last != null ? last.getStyle() : null;
		// Styles are compared by identity, so the text box is refilled only when another style
		// opens, not on each refresh while the user types.
		if (style != shownStyle) {
			// shownStyle is set before setText, so the afterTextChanged that setText triggers
			// finds equal text and changes nothing.
			shownStyle = style;
			if (style != null) {
				text.setText(style.text);
				showStyle(style);
			}
		}
		gallery.setVisibility(model.mode == 3 ? VISIBLE : GONE);
		filtersPanel.setVisibility(filtersToolbar != null ? VISIBLE : GONE);
		textPanel.setVisibility(style != null ? VISIBLE : GONE);
		buttons.setVisibility(filtersToolbar == null && style == null ? VISIBLE : GONE);
		findViewById(R.id.EBT_filters).setVisibility(spice ? VISIBLE : GONE);
		findViewById(R.id.EBT_edit).setVisibility(last != null && last.hasStyle() ? VISIBLE : GONE);
	}

	private void showStyle(TextStyle style) {
		int argb = style.color | 0xFF000000;
		color.setBackgroundColor(argb);
		// The label takes the inverted colour, kept opaque: a black button gets white text.
		color.setTextColor(~argb | 0xFF000000);
		align.setText(ALIGNMENTS[style.alignment == 1 || style.alignment == 2 ? style.alignment : 0]);
		font.setText(style.fontFamily.isEmpty() ? "Default" : style.fontFamily);
	}

	/**
	 * The tapped gallery position is handed on as the spice index.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((EditorCommands) getContext()).onSpiceSelected(position);
	}

	@Override
	public void onClick(View view) {
		EditorActivity activity = (EditorActivity) getContext();
		int id = view.getId();
		if (id == R.id.EBT_filters_ok || id == R.id.EBT_filters_cancel) {
			filtersToolbar.onActiveChanged(id == R.id.EBT_filters_ok);
		} else if (id == R.id.EBT_text_ok || id == R.id.EBT_text_cancel) {
			activity.endTextEdit(id == R.id.EBT_text_ok);
		} else if (shownStyle != null) {
			TextStyle style = shownStyle;
			if (id == R.id.EBT_text_color) {
				int index = -1;
				for (int i = 0; i < COLORS.length; i++) {
					// The stored colour is compared with its alpha forced opaque, since the list
					// holds opaque colours.
					if (COLORS[i] == (style.color | 0xFF000000)) {
						index = i;
					}
				}
				// Example: white, at index 1, becomes red; blue, at index 4, wraps to black.
				style.color = COLORS[(index + 1) % COLORS.length];
			} else if (id == R.id.EBT_text_align) {
				style.alignment = (style.alignment + 1) % ALIGNMENTS.length;
			} else {
				// indexOf gives -1 for an unknown family, which then moves to the default;
				// monospace wraps to the default too.
				style.fontFamily = FONTS[(Arrays.asList(FONTS).indexOf(style.fontFamily) + 1) % FONTS.length];
			}
			showStyle(style);
			// The style changed in place, so the photo view measures its text layers again.
			activity.photoView.refreshLayers();
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		TextStyle style = shownStyle;
		// Equal text is skipped, so refilling the box does not lay out the layers again.
		if (style != null && !style.text.equals(editable.toString())) {
			style.text = editable.toString();
			((EditorActivity) getContext()).photoView.refreshLayers();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
