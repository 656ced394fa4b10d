/*
 * Checks that resources resolve under Robolectric. The Material library's colorPrimary attribute
 * id must equal the app's R.attr id and must resolve in the app theme, and the app name string
 * must load.
 */
package com.ruralrobo.musicxbass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's resources: packed for Robolectric, with each library's R holding the app's ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void libraryIdsResolveInTheAppTheme() {
        // Attributes resolve only against a theme, so the application is wrapped in the app theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        assertEquals(R.attr.colorPrimary, com.google.android.material.R.attr.colorPrimary);
        TypedValue value = new TypedValue();
        assertTrue(context.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true));
        assertEquals("Music X Bass", context.getString(R.string.app_name));
    }
}
