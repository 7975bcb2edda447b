/*
 * Inflates every layout that the generated data-binding mapper lists in its key map, choosing them
 * by key prefix. failures reads that map by reflection, inflates each matching layout into a fresh
 * FrameLayout in the AppTheme context, and collects one message per layout that throws or returns
 * no binding. Each test then requires that list to be empty: one for portrait keys, and one for
 * landscape keys under the land qualifier.
 */
package ir.talneto.gajino.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.robolectric.RuntimeEnvironment;

import ir.talneto.gajino.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every layout the data-binding mapper names inflates through DataBindingUtil, as the app's screens inflate them. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @SuppressWarnings("unchecked")
    private static List<String> failures(String prefix) throws Exception {
        Class<?> lookup = Class.forName("ir.talneto.gajino.DataBinderMapperImpl$InnerLayoutIdLookup");
        Field keys = lookup.getDeclaredField("sKeys");
        // setAccessible(true) lets get(null) read the static map even if the field is not public.
        keys.setAccessible(true);
        // Inflating in the AppTheme context lets attributes that the layouts take from the theme
        // resolve as they do on the app's screens.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) keys.get(null)).entrySet()) {
            // "layout/" never matches a "layout-land/..." key, because the character after
            // "layout" differs, so each test covers only its own folder.
            if (!entry.getKey().startsWith(prefix)) continue;
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), entry.getValue(), new FrameLayout(context), true);
                if (binding == null) failed.add(entry.getKey() + ": no binding");
                else inflated++;
            } catch (RuntimeException e) {
                failed.add(entry.getKey() + ": " + e);
            }
        }
        // This fails the test when the prefix matches no key at all, instead of passing on an
        // empty list.
        assertTrue("no layouts under " + prefix, inflated + failed.size() > 0);
        return failed;
    }

    @Test
    public void portraitLayoutsInflate() throws Exception {
        // Comparing against an empty list puts every failed key and its exception in the assertion
        // message.
        assertEquals(List.of(), failures("layout/"));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLayoutsInflate() throws Exception {
        assertEquals(List.of(), failures("layout-land/"));
    }
}
