/*
 * Uses reflection over the generated R class to check every resource in one pass. IDs must map
 * back to their own type and name, layouts must inflate, strings must be non-empty, and colours
 * and drawables must resolve. Styles must also set the expected window flags, and custom
 * attributes must read through their styleables.
 */
package com.lanrotec.qy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyConstantOfRIsTheIdOfItsOwnTypeAndName() throws Exception {
        int checked = 0;
        for (Class<?> type : R.class.getClasses()) {
            // Fields of R.styleable are int arrays and attribute indices rather than resource IDs,
            // so getInt and the type lookup would fail on them.
            if (type == R.styleable.class) continue;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String where = type.getSimpleName() + "/" + field.getName();
                assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                // Dots in entry names become underscores in R field names, so the entry
                // QSGame.Dialog is matched against the field QSGame_Dialog.
                assertEquals(where, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                checked++;
            }
        }
        // This is the total across all checked nested classes, so adding or removing any resource
        // changes it and fails the test until it is updated.
        assertEquals(346, checked);
    }

    @Test
    public void layoutsInflateStringsHaveTextColoursAndDrawablesLoad() throws Exception {
        FrameLayout parent = new FrameLayout(context);
        for (Field f : R.layout.class.getFields()) {
            assertNotNull(f.getName(), LayoutInflater.from(context).inflate(f.getInt(null), parent, false));
        }
        for (Field f : R.string.class.getFields()) {
            assertFalse(f.getName(), res.getString(f.getInt(null)).isEmpty());
        }
        for (Field f : R.color.class.getFields()) {
            // There is no assertion here; getColor throws if the colour cannot be resolved, so
            // reaching the end of the loop is the check.
            res.getColor(f.getInt(null), null);
        }
        for (Field f : R.drawable.class.getFields()) {
            assertNotNull(f.getName(), res.getDrawable(f.getInt(null), null));
        }
        // Both spot checks pin exact ARGB values, where 0 is fully transparent, so changing either
        // colour value fails the test.
        assertEquals(0xff666666, res.getColor(R.color.qs_gray_6, null));
        assertEquals(0, res.getColor(R.color.qs_transparent, null));
    }

    @Test
    public void stylesApplyAsThemes() {
        assertTrue(themeFlag(R.style.QSGame_Dialog, android.R.attr.windowIsFloating));
        assertTrue(themeFlag(R.style.QSGame_AgeTips_Dialog, android.R.attr.windowIsFloating));
        for (int style : new int[] {R.style.QSGame_Theme_FullScreen, R.style.QSGame_Theme_Translucent_FullScreen}) {
            assertTrue(themeFlag(style, android.R.attr.windowFullscreen));
            assertTrue(themeFlag(style, android.R.attr.windowNoTitle));
            assertFalse(themeFlag(style, android.R.attr.windowIsFloating));
        }
        assertFalse(themeFlag(R.style.QSGame_Theme_FullScreen, android.R.attr.windowIsTranslucent));
        assertTrue(themeFlag(R.style.QSGame_Theme_Translucent_FullScreen, android.R.attr.windowIsTranslucent));
    }

    /**
     * Returns false when the style leaves the attribute unset, so a false result cannot
     * distinguish "set to false" from "missing". A fresh theme each time keeps styles from leaking
     * into one another.
     */
    private boolean themeFlag(int style, int attr) {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        TypedArray a = theme.obtainStyledAttributes(new int[] {attr});
        // The finally block recycles the TypedArray even when getBoolean throws.
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    @Test
    public void styleablesReadTheirAttributes() {
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.delSrc, "@drawable/qs_delete")
                .addAttribute(R.attr.dotColor, "@color/qs_line")
                .build();
        // The same AttributeSet is read twice, and each styleable picks out only its own attribute
        // by its generated index.
        TypedArray et = context.obtainStyledAttributes(set, R.styleable.ETWithDelete);
        assertEquals(R.drawable.qs_delete, et.getResourceId(R.styleable.ETWithDelete_delSrc, 0));
        et.recycle();
        TypedArray dots = context.obtainStyledAttributes(set, R.styleable.DottedLine);
        // dotColor is compared with the resolved colour value, not the colour ID.
        assertEquals(res.getColor(R.color.qs_line, null), dots.getColor(R.styleable.DottedLine_dotColor, 0));
        dots.recycle();
    }
}
