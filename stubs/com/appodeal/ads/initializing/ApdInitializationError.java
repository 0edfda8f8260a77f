package com.appodeal.ads.initializing;

/** Stand-in for the Appodeal SDK's initialization error (outside ad SDK). */
public class ApdInitializationError extends Throwable {
}
