/*
 * Opens EditorActivity on a generated photo and drives it as a user would. Buttons in the bottom
 * row are found by their label, toolbar buttons by id, and touches are built as raw multi-pointer
 * events sent to the photo view. Every helper drains the main looper afterwards, so assertions see
 * the state after posted work. The model read through getModel and SpiceStore is the state the
 * tests check; one test closes the editor, edits the saved model on disk and reopens it to check
 * the restore.
 */
package com.dratevan.base.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dratevan.base.controls.SpiceImageSprite;
import com.dratevan.photocomics.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import dratevan.model.Overlay;
import dratevan.model.SpiceModel;
import dratevan.model.SpiceStore;
import dratevan.model.TextStyle;

/** The editor's canvas, toolbars, text layers and saved state, through EditorActivity. */
@RunWith(RobolectricTestRunner.class)
public class EditorCanvasTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can take the editor through pause, stop and destroy.
     */
    private ActivityController<EditorActivity> controller;
    private EditorActivity activity;

    @Before
    public void setUp() throws Exception {
        TestFiles.registerFreeSpace(context);
        // The current photo must exist before the editor opens, since it is what the background
        // loads.
        TestFiles.writeJpeg(context.getFileStreamPath(".dratevan.current.bmp"), 200, 300, null);
    }

    private EditorActivity open() {
        controller = Robolectric.buildActivity(EditorActivity.class).setup();
        activity = controller.get();
        // The background bitmap and the top toolbar are only ready after loading work completes,
        // so opening waits for both.
        TestFiles.waitFor(() -> activity.photoView.background.getBitmap() != null && activity.topToolbar != null);
        TestFiles.idle();
        return activity;
    }

    private void click(String text) {
        ViewGroup row = activity.findViewById(R.id.EBT_buttons);
        for (int i = 0; i < row.getChildCount(); i++) {
            // Every child of the row must be a Button or the cast throws; the loop does not stop
            // at the first match, so every button with that label is clicked.
            if (((Button) row.getChildAt(i)).getText().toString().equals(text)) {
                row.getChildAt(i).performClick();
            }
        }
        TestFiles.idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        TestFiles.idle();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Overlay last() {
        // The most recently added layer, which the text panel edits.
        return SpiceStore.lastOverlay(activity.getModel());
    }

    /** Adds a text layer with the given text and confirms it. */
    private Overlay addText(String text) {
        click("Text");
        ((EditText) activity.findViewById(R.id.EBT_text)).setText(text);
        click(R.id.EBT_text_ok);
        return last();
    }

    private void touch(int action, float... xy) {
        // Coordinates come in x, y pairs and n counts the pairs, so an odd trailing value is
        // dropped; four floats give two pointers with ids 0 and 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // All pointers travel in a single event, the way the platform delivers multi-touch moves.
        activity.photoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        TestFiles.idle();
    }

    @Test
    public void textLayerIsAddedEditedConfirmedAndCancelled() {
        open();
        click("Text");
        // Choosing Text switches the model to mode 5 and swaps the button row for the text panel.
        assertEquals(5, activity.getModel().mode);
        assertTrue(shown(R.id.EBT_text_panel));
        assertFalse(shown(R.id.EBT_buttons));
        ((EditText) activity.findViewById(R.id.EBT_text)).setText("Hi");
        // The style is checked after one press each of color, alignment and font, so these edits
        // must reach the layer's style while the panel is still open, before OK.
        click(R.id.EBT_text_color);
        click(R.id.EBT_text_align);
        click(R.id.EBT_text_font);
        TextStyle style = last().getStyle();
        assertEquals("Hi", style.text);
        assertEquals(Color.WHITE, style.color);
        assertEquals(1, style.alignment);
        assertEquals("sans-serif", style.fontFamily);
        click(R.id.EBT_text_ok);
        // OK returns to mode 0 and, now that a layer exists, shows the top toolbar.
        assertEquals(0, activity.getModel().mode);
        assertTrue(shown(R.id.editorTopToolbar));

        click(R.id.ETT_edit);
        EditText text = activity.findViewById(R.id.EBT_text);
        assertEquals("Hi", text.getText().toString());
        text.setText("Bye");
        // Cancel on an existing layer restores the text it had when editing began.
        click(R.id.EBT_text_cancel);
        assertEquals("Hi", last().getStyle().text);

        click("Text");
        // Cancel on a layer just added removes it, so only the first layer remains.
        click(R.id.EBT_text_cancel);
        assertEquals(1, activity.getModel().overlays.length);
    }

    @Test
    public void touchDragsALayerAndTwoFingersScaleAndTurnIt() {
        open();
        Overlay layer = addText("Drag me");
        float x = layer.centerX, y = layer.centerY, scale = layer.scale;
        // The drag starts at the layer's center so the touch lands on it, and the center must
        // follow the 20, 10 offset exactly.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 20, y + 10);
        touch(MotionEvent.ACTION_UP, x + 20, y + 10);
        assertEquals(x + 20, layer.centerX, 0.01);
        assertEquals(y + 10, layer.centerY, 0.01);

        x += 20;
        y += 10;
        touch(MotionEvent.ACTION_DOWN, x - 10, y);
        // The second finger goes down as pointer index 1, encoded above the action bits.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, y, x + 10, y);
        // Fingers 20 apart horizontally move to 40 apart vertically around the same midpoint: the
        // distance doubles, so the scale doubles; the line turns from 0 to 90 degrees, so the
        // rotation is pi/2; the midpoint stays at x.
        touch(MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20);
        assertEquals(2 * scale, layer.scale, 0.01);
        assertEquals(Math.PI / 2, layer.rotation, 0.01);
        assertEquals(x, layer.centerX, 0.01);
    }

    @Test
    public void topToolbarMirrorsAndDeletesAfterConfirmation() {
        open();
        // With no layer there is nothing to act on, so the top toolbar starts hidden.
        assertFalse(shown(R.id.editorTopToolbar));
        Overlay layer = addText("Top");
        click(R.id.ETT_mirror);
        assertTrue(layer.mirrored);
        click(R.id.ETT_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button keeps the layer and must leave delete enabled for another try.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestFiles.idle();
        assertEquals(1, activity.getModel().overlays.length);
        assertTrue(activity.findViewById(R.id.ETT_delete).isEnabled());
        click(R.id.ETT_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestFiles.idle();
        assertEquals(0, activity.getModel().overlays.length);
        assertFalse(shown(R.id.editorTopToolbar));
    }

    @Test
    public void bottomToolbarShowsThePanelOfTheMode() {
        open();
        click("Add");
        assertTrue(shown(R.id.EBT_gallery));
        assertTrue(shown(R.id.EBT_buttons));
        assertFalse(shown(R.id.EBT_filters));
        // Modes are set directly here, not through buttons, to check which panels each one shows.
        activity.setMode(4);
        assertFalse(shown(R.id.EBT_filters_panel));
        activity.setMode(0);
        assertFalse(shown(R.id.EBT_gallery));
    }

    @Test
    public void savedLayersAreRestoredWhenTheEditorOpensAgain() throws Exception {
        open();
        Overlay text = addText("Saved");
        touch(MotionEvent.ACTION_DOWN, text.centerX, text.centerY);
        touch(MotionEvent.ACTION_MOVE, text.centerX + 15, text.centerY);
        touch(MotionEvent.ACTION_UP, text.centerX + 15, text.centerY);
        float x = text.centerX;
        // Taking the editor through pause writes the model, but the save finishes in the
        // background, hence the wait for a nonempty file.
        controller.pause().stop().destroy();
        File modelFile = context.getFileStreamPath(".dratevan.model");
        TestFiles.waitFor(() -> modelFile.length() > 0);
        // A spice layer as onPause leaves it: in the model, its bitmap in .dratevan.spice.bmp.
        SpiceModel saved = SpiceStore.loadModel(context);
        // Spice id 0 with repeat set; the layer is appended after the saved text layer, so the
        // text stays at index 0.
        SpiceStore.addActionOverlay(context, saved, 0).getAction().repeat = true;
        SpiceStore.saveModel(context, saved);
        TestFiles.writeJpeg(context.getFileStreamPath(".dratevan.spice.bmp"), 40, 40, null);

        open();
        SpiceModel model = activity.getModel();
        assertEquals(2, model.overlays.length);
        assertEquals("Saved", model.overlays[0].getStyle().text);
        // The dragged position, not the original one, has to come back.
        assertEquals(x, model.overlays[0].centerX, 0.01);
        SpiceImageSprite spice = activity.photoView.getSpiceImg();
        assertNotNull(spice);
        // The sprite's bitmap is the 40 by 40 file written above, not the photo.
        assertEquals(40, spice.getBitmap().getWidth());
        assertNotNull(activity.photoView.getSourceBitmap());

        click("Filters");
        assertTrue(shown(R.id.EBT_filters_panel));
        // Cancelling filters goes back to mode 0 and hides their panel.
        click(R.id.EBT_filters_cancel);
        assertEquals(0, activity.getModel().mode);
        assertFalse(shown(R.id.EBT_filters_panel));
    }

    @Test
    public void gesturesHelpIsShownOnce() {
        open();
        activity.showGesturesHelp();
        activity.showGesturesHelp();
        // Only dialogs holding the help text are counted, so other dialogs cannot change the
        // expected count of one.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.help_text) != null).count());
    }
}
