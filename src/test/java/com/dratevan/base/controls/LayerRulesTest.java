/*
 * Tests the layer rules below the activities: TextComponent's placement check, SpiceStore's
 * operations on the model's layer list and on style copies, and the model's survival through its
 * protobuf byte form. Each test builds its own model from scratch, so no test depends on another's
 * state.
 */
package com.dratevan.base.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dratevan.model.Overlay;
import dratevan.model.SpiceModel;
import dratevan.model.SpiceStore;
import dratevan.model.TextStyle;

/** Rules the layers rest on: placement inside the view, the model's layer list and its bytes. */
@RunWith(RobolectricTestRunner.class)
public class LayerRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void placementOfABoxWhollyOutsideTheViewIsRefused() throws Exception {
        Overlay overlay = new Overlay().setStyle(SpiceStore.newOpaqueStyle());
        TextComponent text = new TextComponent(context, overlay);
        // Layout sets the component's width, which the placement check below relies on.
        text.layout(context, null);
        float x = overlay.centerX;
        // A center far to the left puts the whole box outside the view, so the call returns false
        // and the old center is kept.
        assertFalse(text.setPlacement(-10000, 50, 1, 0));
        assertEquals(x, overlay.centerX, 0);
        // At scale 1 with center -width/4, half the box width reaches x = width/4; for a width of
        // 200 the box spans -150 to 50, so part of it is still inside and the placement is taken.
        assertTrue(text.setPlacement(-text.width / 4f, 50, 1, 0));
        assertEquals(-text.width / 4f, overlay.centerX, 0);
    }

    @Test
    public void layersAreAddedMovedCopiedAndRemoved() {
        SpiceModel model = SpiceStore.createModel(context);
        Overlay spice = SpiceStore.addActionOverlay(context, model, 7);
        Overlay text = SpiceStore.addOverlay(context, model).setStyle(SpiceStore.newOpaqueStyle());
        assertSame(text, SpiceStore.lastOverlay(model));
        // Spice id 7 is reported while the action layer is in the list.
        assertEquals(7, SpiceStore.activeSpiceId(model));
        // Moving index 0 to the end puts the spice layer last, after the text layer.
        SpiceStore.moveToLast(model, 0);
        assertSame(spice, SpiceStore.lastOverlay(model));

        TextStyle style = text.getStyle();
        style.text = "a";
        style.fallback = new TextStyle();
        TextStyle copy = SpiceStore.copyStyle(style);
        assertEquals("a", copy.text);
        // The copy keeps the text and has alpha 255, but drops the fallback.
        assertEquals(255, copy.alpha);
        assertNull(copy.fallback);

        SpiceStore.removeLastOverlay(model);
        assertSame(text, SpiceStore.lastOverlay(model));
        // With the spice layer removed no layer carries an action, so the active id falls back to
        // -1.
        assertEquals(-1, SpiceStore.activeSpiceId(model));
        // This removal empties the list, and the next one runs on an empty list, which must leave
        // it empty rather than throw.
        SpiceStore.removeLastOverlay(model);
        SpiceStore.removeLastOverlay(model);
        assertEquals(0, model.overlays.length);
    }

    @Test
    public void modelSurvivesItsByteRoundTrip() throws Exception {
        SpiceModel model = SpiceStore.createModel(context);
        model.mode = 5;
        Overlay spice = SpiceStore.addActionOverlay(context, model, 3);
        spice.getAction().repeat = true;
        spice.rotation = 1.5f;
        spice.mirrored = true;
        TextStyle style = SpiceStore.newOpaqueStyle();
        style.text = "Hi";
        style.fontFamily = "serif";
        // The fallback is a copy of the same style, so a nested style is part of the round trip.
        style.fallback = SpiceStore.copyStyle(style);
        SpiceStore.addOverlay(context, model).setStyle(style);

        // Serializes with the nano protobuf runtime and parses the bytes into a fresh model.
        SpiceModel back = SpiceModel.parseFrom(MessageNano.toByteArray(model));
        assertEquals(5, back.mode);
        // The version is set when the model is created, not by the test, and has to survive as
        // well.
        assertEquals(30, back.version);
        assertEquals(model.primary.centerX, back.primary.centerX, 0);
        assertEquals(2, back.overlays.length);
        assertEquals(3, back.overlays[0].getAction().spiceId);
        assertTrue(back.overlays[0].getAction().repeat);
        assertTrue(back.overlays[0].mirrored);
        assertEquals(1.5f, back.overlays[0].rotation, 0);
        assertEquals("Hi", back.overlays[1].getStyle().text);
        assertEquals("serif", back.overlays[1].getStyle().fallback.fontFamily);
        // Beyond the spot checks, every field must match after the round trip.
        assertTrue(MessageNano.messageNanoEquals(model, back));
    }
}
