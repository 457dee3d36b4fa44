/*
 * Checks, under Robolectric, that the package's application entry takes its label from
 * R.string.app_name and its icon from R.mipmap.ic_launcher.
 */
package com.lanrotec.qy;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void applicationTakesItsLabelAndIconThroughR() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo("com.lanrotec.qy", 0);
        assertEquals(R.string.app_name, info.labelRes);
        // Comparing labelRes only matches IDs, while loadLabel resolves the actual text, so a
        // label that fails to load is also caught.
        assertEquals(context.getString(R.string.app_name), info.loadLabel(pm).toString());
        assertEquals(R.mipmap.ic_launcher, info.icon);
    }
}
