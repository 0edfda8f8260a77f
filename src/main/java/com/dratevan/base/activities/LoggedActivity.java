/*
 * Base activity that tags logging with the runtime class's simple name and forwards errors to
 * Logger; logMessage discards its text.
 */
package com.dratevan.base.activities;

import android.app.Activity;

import app.util.Logger;

import app.attrs.Taggable;

public abstract class LoggedActivity extends Activity implements Taggable {
    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    public void logError(Throwable th, String str) {
        Logger.logError(this, th, str);
    }

    public void logException(Throwable th) {
        Logger.logExceptionFor(this, th);
    }

    public void logMessage(String str) {
    }
}
