/*
 * Static helpers that create, edit, save and load the SpiceModel kept in the app's private files.
 * Every add or remove replaces model.overlays with a new array, so code that kept the old array
 * still sees the old list. The active overlay is the first one that carries an Action;
 * hasActiveOverlay, isActiveRepeat and activeSpiceId all go through findActiveOverlay. The helpers
 * expect overlays to be non-null with non-null elements, as reset and parsing produce.
 */
package dratevan.model;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.protobuf.nano.MessageNano;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.FileUtils;
import app.util.IoUtils;
import app.util.StreamUtils;

public class SpiceStore {

  /**
   * Scale is set to 1 rather than the default 0, and the centre is the screen midpoint in pixels.
   * A 1080 by 1920 display gives 540, 960, and an odd width such as 1081 keeps the half, giving
   * 540.5.
   */
  private static Overlay newCenteredOverlay(Context context) {
    Overlay overlay = new Overlay();
    overlay.scale = 1.0f;
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    overlay.centerX = displayMetrics.widthPixels / 2.0F;
    overlay.centerY = displayMetrics.heightPixels / 2.0F;
    return overlay;
  }

  public static TextStyle newOpaqueStyle() {
    TextStyle style = new TextStyle();
    style.alpha = 255;
    return style;
  }

  public static boolean hasActiveOverlay(SpiceModel model) {
    return findActiveOverlay(model) != null;
  }

  // Returns the first overlay that carries an action, or null.
  public static Overlay findActiveOverlay(SpiceModel model) {
    Overlay result = null;
    int overlayCount = model.overlays.length;
    for (int i = 0; i < overlayCount; i++) {
      if (model.overlays[i].hasAction()) {
        result = model.overlays[i];
        break;
      }
    }
    return result;
  }

  /**
   * Returns null when no model file exists. Read errors surface as IOException, and malformed
   * bytes as InvalidProtocolBufferNanoException.
   */
  public static SpiceModel loadModel(Context context) throws IOException {
    File modelFile = context.getFileStreamPath(".dratevan.model");
    if (!modelFile.exists()) {
      return null;
    }
    FileInputStream in = new FileInputStream(modelFile);
    BufferedInputStream buf = new BufferedInputStream(in);
    byte[] pull;
    try {
      pull = IoUtils.readBytes(buf);
    } finally {
      StreamUtils.closeQuietly(buf);
      StreamUtils.closeQuietly(in);
    }
    // Parsing happens after the streams are closed, so a parse failure leaves no file handle open.
    return SpiceModel.parseFrom(pull);
  }

  public static void deleteAll(Context context) {
    File file = context.getFileStreamPath(".dratevan.data");
    if (file.exists()) {
      FileUtils.delete(file);
    }
    file = context.getFileStreamPath(".dratevan.model");
    if (file.exists()) {
      FileUtils.delete(file);
    }
    deleteBitmap(context);
  }

  public static boolean isActiveRepeat(SpiceModel model) {
    Overlay activeOverlay = findActiveOverlay(model);
    return activeOverlay != null && activeOverlay.getAction().repeat;
  }

  /**
   * The new overlay's action has repeat false and no params. The overlay is appended last, so it
   * becomes active only if no earlier overlay carries an action.
   */
  public static Overlay addActionOverlay(Context context, SpiceModel model, int spiceId) {
    Overlay added = addOverlay(context, model);
    Action action = new Action();
    action.spiceId = spiceId;
    added.setAction(action);
    return added;
  }

  public static void saveModel(Context context, SpiceModel model) throws IOException {
    model.toString();
    File writeFile = context.getFileStreamPath(".dratevan.model");
    if (writeFile.exists()) {
      FileUtils.delete(writeFile);
      writeFile = context.getFileStreamPath(".dratevan.model");
    }
    FileOutputStream out = new FileOutputStream(writeFile);
    BufferedOutputStream buf = new BufferedOutputStream(out);
    byte[] pull = MessageNano.toByteArray(model);
    try {
      out.write(pull);
    } finally {
      StreamUtils.closeQuietly(buf);
      StreamUtils.closeQuietly(out);
    }
  }

  /**
   * mode stays 0 and overlays starts empty from the constructor's reset.
   */
  public static SpiceModel createModel(Context context) {
    SpiceModel model = new SpiceModel();
    model.version = 30;
    model.primary = newCenteredOverlay(context);
    return model;
  }

  public static Overlay lastOverlay(SpiceModel model) {
    if (model.overlays.length > 0) {
      return model.overlays[model.overlays.length - 1];
    }
    return null;
  }

  /**
   * text and fontFamily share the same String instances, which cannot change; fallback stays null
   * from the constructor.
   */
  public static TextStyle copyStyle(TextStyle style) {
    TextStyle copy = new TextStyle();
    copy.alignment = style.alignment;
    copy.color = style.color;
    copy.blue = style.blue;
    copy.size = style.size;
    copy.fontFamily = style.fontFamily;
    copy.alpha = style.alpha;
    copy.text = style.text;
    return copy;
  }

  public static void deleteBitmap(Context context) {
    File file = context.getFileStreamPath(".dratevan.spice.bmp");
    if (file.exists()) {
      FileUtils.delete(file);
    }
  }

  public static Overlay addOverlay(Context context, SpiceModel model) {
    Overlay overlay = newCenteredOverlay(context);

    Overlay[] replacement = new Overlay[(model.overlays.length + 1)];
    System.arraycopy(model.overlays, 0, replacement, 0, model.overlays.length);
    replacement[replacement.length - 1] = overlay;
    model.overlays = replacement;
    return overlay;
  }

  public static int getSpiceId(Overlay overlay) {
    // -1 means no action, because 0 is a valid spice id.
    if (overlay == null || !overlay.hasAction()) {
      return -1;
    }
    return overlay.getAction().spiceId;
  }

  // Moves the overlay at index to the end, shifting the following ones down.
  public static void moveToLast(SpiceModel model, int index) {
    if (index >= model.overlays.length - 1) {
      return;
    }
    Overlay tmp = model.overlays[index];
    System.arraycopy(model.overlays, index + 1, model.overlays, index, (model.overlays.length - index) - 1);
    model.overlays[model.overlays.length - 1] = tmp;
  }

  public static int activeSpiceId(SpiceModel model) {
    return getSpiceId(findActiveOverlay(model));
  }

  /**
   * Does nothing on an empty list; otherwise copies all but the last element into a new, shorter
   * array.
   */
  public static void removeLastOverlay(SpiceModel model) {
    if (model.overlays.length == 0) {
      return;
    }
    Overlay[] trimmed = new Overlay[(model.overlays.length - 1)];
    System.arraycopy(model.overlays, 0, trimmed, 0, model.overlays.length - 1);
    model.overlays = trimmed;
  }
}
