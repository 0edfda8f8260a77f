/*
 * Shows three intro slides built from layouts. Camera, gallery, skip and done each open
 * StartActivity with an action string and then close the intro.
 */
package com.dratevan.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.paolorotolo.appintro.AppIntro3;
import com.dratevan.photocomics.R;

import app.util.UrlHelper;

import picker.ImageSource;

import slides.LayoutSlide;

public class AppMainIntro extends AppIntro3 {

    private void launchStartActivity(String action) {
        Intent intent = new Intent(this, StartActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing StartActivity in the task
        // rather than stacking another one. finish then removes the intro itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(action);
        startActivity(intent);
        finish();
    }

    public void goToPrivacyPolicy(View view) {
        UrlHelper.openPrivacyPolicy(this);
    }

    public void onClickCamera(View view) {
        // The action comes from ImageSource, so StartActivity receives the chosen image source as
        // the intent action.
        launchStartActivity(ImageSource.CAMERA.getAction());
    }

    public void onClickGallery(View view) {
        launchStartActivity(ImageSource.GALLERY.getAction());
    }

    @Override
    public void 䅡() {
    }

    @Override
    public void init(Bundle state) {
        addSlide(LayoutSlide.create(R.layout.intro_page1));
        addSlide(LayoutSlide.create(R.layout.intro_page2));
        addSlide(LayoutSlide.create(R.layout.intro_page3));
    }

    @Override
    public void onSkipPressed() {
        // Skip and Done both leave the intro the same way, with the skip action.
        launchStartActivity("com.dratevan.base.intro.skip");
    }

    @Override
    public void onDonePressed() {
        launchStartActivity("com.dratevan.base.intro.skip");
    }

}
