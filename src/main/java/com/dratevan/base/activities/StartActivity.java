/*
 * The start screen launches the camera or a gallery picker. On a worker thread it then copies the
 * returned image into the private current photo file, clears the stored spices, builds a preview
 * and opens the editor. onResume shows the preview only while both the preview file and the photo
 * file exist. Settings live in one private preferences file: introShown makes the intro run once,
 * and cacheAll is set for the editor.
 */
package com.dratevan.base.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dratevan.base.controls.PreviewHelper;
import com.dratevan.photocomics.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import app.attrs.ActivityLifecycleListener;
import app.attrs.ActivityRegistry;
import app.callbacks.TaskBody;
import app.callbacks.TaskCallback;
import app.util.BackgroundTasks;
import app.util.StreamUtils;

import dratevan.model.SpiceStore;

import picker.ImageSource;

/**
 * The start screen: a photo from the gallery or the camera becomes the current photo and opens in
 * the editor; the preview of the current photo continues it. The intro shows on the first start.
 */
public class StartActivity extends BaseActivity {
    /**
     * Tags the picker's result so that onActivityResult ignores results for other requests.
     */
    private static final int REQUEST_PHOTO = 1;

    private ImageView preview;

    @Override
    protected ActivityLifecycleListener getPresenter() {
        return ActivityRegistry.primaryLifecycleListener;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.start);
        preview = findViewById(R.id.startPreview);
    }

    @Override
    public void finishSetup() {
        SharedPreferences prefs = getSharedPreferences("dratevan.prefs", MODE_PRIVATE);
        // The intro's buttons come back here as new intents (see handleIntent).
        if (!prefs.getBoolean("introShown", false)) {
            // The flag is saved before the intro starts, so leaving the intro early still counts
            // as shown.
            prefs.edit().putBoolean("introShown", true).apply();
            startActivity(new Intent(this, AppMainIntro.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview shows only while the photo it was made from is there.
        File previewFile = getFileStreamPath(".dratevan.preview.bmp");
        boolean show = getFileStreamPath(".dratevan.current.bmp").exists() && previewFile.exists();
        // decodeFile runs on the UI thread at every resume, so a changed preview shows when the
        // editor returns.
        preview.setImageBitmap(show ? BitmapFactory.decodeFile(previewFile.getPath()) : null);
        preview.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void refreshCache() {
        // The editor caches all spices when it opens next.
        getSharedPreferences("dratevan.prefs", MODE_PRIVATE).edit().putBoolean("cacheAll", true).apply();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Camera and gallery arrive as the source's action; skip and done need nothing more.
        for (ImageSource source : ImageSource.values()) {
            // Every source whose action matches the intent starts a pick; an intent with no action
            // matches none.
            if (source.getAction().equals(intent.getAction())) {
                pick(source);
            }
        }
    }

    public void onClickCamera(View view) {
        pick(ImageSource.CAMERA);
    }

    public void onClickGallery(View view) {
        pick(ImageSource.GALLERY);
    }

    public void onClickContinue(View view) {
        openEditor();
    }

    private void pick(ImageSource source) {
        Intent intent = new Intent(source.getAction());
        if (source == ImageSource.GALLERY) {
            // The gallery request asks for any image type; the camera request carries no type.
            intent.setType("image/*");
        }
        try {
            startActivityForResult(intent, REQUEST_PHOTO);
        } catch (ActivityNotFoundException e) {
            // With no app for the action, the error is only logged and the screen stays as it is.
            logError(e, "pick");
        }
    }

    private void openEditor() {
        startActivity(new Intent(this, ActivityRegistry.editorActivityClass));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a failed one or a result for another request changes nothing.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The photo is written as it came; the editor decodes it and reports a file that is no image.
        BackgroundTasks.execute(this, new TaskBody<Void>() {
            @Override
            public Void call() throws Exception {
                // The input is opened first, so a pick that cannot be read keeps the current photo.
                InputStream in = data.getData() != null ? getContentResolver().openInputStream(data.getData()) : null;
                // A camera without an output uri returns a small bitmap.
                Bitmap bitmap = in != null ? null : Objects.requireNonNull((Bitmap) data.getExtras().get("data"));
                OutputStream out = null;
                try {
                    // Opening with MODE_PRIVATE empties the old photo first, so a failure after
                    // this point no longer keeps it.
                    out = openFileOutput(".dratevan.current.bmp", MODE_PRIVATE);
                    if (in != null) {
                        StreamUtils.copy(in, out);
                    } else {
                        // The camera's bitmap is stored as JPEG at quality 95.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                } finally {
                    // Both streams close even when the copy throws; closeQuietly accepts the null
                    // input of the camera case.
                    StreamUtils.closeQuietly(in);
                    StreamUtils.closeQuietly(out);
                }
                // Both run only after the photo is written and closed; if writing threw, neither
                // runs.
                SpiceStore.deleteAll(StartActivity.this);
                PreviewHelper.createPreview(StartActivity.this);
                return null;
            }
        }, new TaskCallback<Void>() {
            @Override
            public void onSuccess(Context context, Void result) {
                openEditor();
            }

            @Override
            public void onError(Context context, Exception error) {
                logException(error);
                // The error goes to the log, and the user sees the error_io message.
                showToastRes(R.string.error_io);
            }
        });
    }
}
