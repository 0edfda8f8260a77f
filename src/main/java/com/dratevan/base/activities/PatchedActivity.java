package com.dratevan.base.activities;

/**
 * The tracked activity that ExtendedActivity builds on.
 */
public abstract class PatchedActivity extends TrackedActivity {
}
