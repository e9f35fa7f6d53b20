package com.dortavik.main.Utils;

import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdapterContainsTest {

    @Test
    public void onlyATextPickedFromTheListPasses() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_dropdown_item_1line, Arrays.asList("LEA-1234", "KHI-77"));
        assertTrue(AppUtils.adapterContains(adapter, "KHI-77"));
        assertFalse(AppUtils.adapterContains(adapter, "KHI-7"));
        assertFalse(AppUtils.adapterContains(adapter, "khi-77"));
        assertFalse(AppUtils.adapterContains(null, "KHI-77"));
    }
}
