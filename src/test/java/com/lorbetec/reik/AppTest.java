/*
 * Robolectric tests that check the app's manifest entries, generated resource ids, themes and the
 * AdsAttrs styleable against the built resources. Each test instance reads one shared Application
 * and its Resources, and JUnit makes a fresh instance for every test method.
 */
package com.lorbetec.reik;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.*;
import android.content.res.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void startsFromManifest() throws Exception {
        PackageManager pm = app.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(app.getString(R.string.app_name), pm.getApplicationLabel(info));
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        assertEquals(res.getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        // R.styleable is skipped because its fields hold attribute arrays and index positions, not
        // resource ids.
        for (Class<?> type : R.class.getClasses())
            for (Field field : type == R.styleable.class ? new Field[0] : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                // Entry names may contain dots that R fields cannot, so the style
                // UnityThemeSelector.Translucent must match the field
                // UnityThemeSelector_Translucent.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
    }

    @Test
    public void onlyTranslucentThemeIsTranslucent() {
        assertTrue(translucent(R.style.UnityThemeSelector_Translucent));
        assertFalse(translucent(R.style.UnityThemeSelector));
    }

    private boolean translucent(int style) {
        Resources.Theme theme = res.newTheme();
        // Passing true lets the style's values overwrite any the new theme already holds.
        theme.applyStyle(style, true);
        // If the attribute is absent, the default of false makes the theme count as opaque.
        return theme.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false);
    }

    @Test
    public void adViewReadsItsAttributes() {
        TypedArray set = app.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.adUnitId, "unit").build(), R.styleable.AdsAttrs);
        assertEquals("unit", set.getString(R.styleable.AdsAttrs_adUnitId));
        // With no attributes supplied, the check is that no value is present, not just that the
        // value is empty.
        TypedArray none = app.obtainStyledAttributes(Robolectric.buildAttributeSet().build(), R.styleable.AdsAttrs);
        assertFalse(none.hasValue(R.styleable.AdsAttrs_adUnitId));
    }
}
