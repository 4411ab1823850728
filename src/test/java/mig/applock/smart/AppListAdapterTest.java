package mig.applock.smart;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

	static String titles(List<App> apps) {
		StringBuilder b = new StringBuilder();
		for (App p : apps) {
			b.append(p.getTitle()).append(',');
		}
		return b.toString();
	}

	@Test
	public void filterTakesPrefixRunFromFirstMatch() {
		AppListAdapter ad = new AppListAdapter(RuntimeEnvironment.getApplication());
		List<App> l = new ArrayList<>();
		for (String t : new String[] {"Browser", "Camera", "chrome", "Zed", "Clock"}) {
			App p = new App();
			p.setTitle(t);
			l.add(p);
		}
		assertEquals("Camera,chrome,", titles(ad.getFilterResult(l, "c")));
		assertEquals(1, ad.firstindex);
		assertEquals("chrome,", titles(ad.getFilterResult(l, "CH")));
		assertEquals(2, ad.firstindex);
		assertEquals(5, ad.getFilterResult(l, "").size());
		assertEquals(0, ad.firstindex);
		assertEquals("", titles(ad.getFilterResult(l, "x")));
	}
}
