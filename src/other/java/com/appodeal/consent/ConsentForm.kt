package com.appodeal.consent

import android.content.Context

import com.appodeal.consent.internal.u4081
import com.appodeal.consent.internal.u7657
import com.appodeal.consent.internal.ua270

import u889b.컕 as launch

/**
 * A class for loading and displaying a consent form
 * use [isLoaded] to check if the form is loaded or set [listener]
 * to get notified when the form is loaded
 *
 * To show the form, call [show] manually, for example from [IConsentFormListener.onConsentFormLoaded]
 *
 * @property listener The listener for the form
 */
public class ConsentForm @JvmOverloads constructor(
    context: Context,
    public val listener: IConsentFormListener = ConsentFormListener()
) : u4081.ud4e7 {

    // Form state codes: 3 = loaded, 4 = showing
    public val isLoaded: Boolean get() = form.墥 == 3
    public val isShowing: Boolean get() = form.墥 == 4

    /**
     * The form gets this object as its callback, so its events reach listener through the
     * overrides below.
     */
    private val form = u4081(context, this)

    public fun load() {
        form.컕.launch(block = u7657(form, null))
    }

    public fun show() {
        form.컕.launch(block = ua270(form, null))
    }

    override fun onOpened() {
        listener.onConsentFormOpened()
    }

    override fun onError(error: ConsentManagerError) {
        listener.onConsentFormError(error)
    }

    override fun onClosed() {
        // Consent is read from ConsentManager at close time, so the listener gets the current
        // value.
        listener.onConsentFormClosed(ConsentManager.getConsent())
    }

    override fun onLoaded() {
        // Passing this lets the listener call show once loaded.
        listener.onConsentFormLoaded(this)
    }
}
