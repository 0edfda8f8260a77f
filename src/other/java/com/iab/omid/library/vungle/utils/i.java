/*
 * Both overloads of a hand their arguments to ScriptBridge. One injects a script into a WebView,
 * and the other also passes a set of arguments and a callback.
 */
package com.iab.omid.library.vungle.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Set;

import webview.ScriptBridge;

public class i {

    public void a(@NonNull final WebView webView, @NonNull final String script) {
        ScriptBridge.injectScript(webView, script);
    }

    public void a(@NonNull final WebView webView,
                  @NonNull final String script,
                  @NonNull final Set<String> arguments,
                  @NonNull final ScriptBridge.Callback callback) {
        ScriptBridge.injectScriptWithCallback(webView, script, arguments, callback);
    }

}
