/*
 * Checks that a layout from res inflates under Robolectric with its ids resolved: dlg_progress
 * must contain tv_text, and the R.layout.dlg_progress constant must map back to the entry name
 * dlg_progress.
 */
package com.calsania.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void layoutFromResInflatesWithItsViewsUnderTheCommittedIds() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dlg_progress, null);
        TextView text = (TextView) root.findViewById(R.id.tv_text);
        // A null here means the id in R does not match any view in the inflated layout.
        assertNotNull(text);
        assertEquals("dlg_progress", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(R.layout.dlg_progress));
    }
}
