package com.dortavik.main.Activities.MainMenuActivities;

import android.content.Intent;
import android.webkit.WebView;

import com.dortavik.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A business's web site, shown in the app: its links open in the same view. */
@RunWith(RobolectricTestRunner.class)
public class WebView_BusinessesTest {

    @Test
    public void theSiteAndItsLinksOpenInTheApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebView_Businesses.class)
                .putExtra("URL", "https://firm-one.example").putExtra("title", "Insurance");
        WebView_Businesses screen = Robolectric.buildActivity(WebView_Businesses.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.webView1);

        assertEquals("https://firm-one.example", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://firm-one.example/motor"));
        assertEquals("https://firm-one.example/motor", shadowOf(page).getLastLoadedUrl());
    }
}
