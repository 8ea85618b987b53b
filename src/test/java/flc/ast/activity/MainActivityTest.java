/*
 * Checks the launcher's list and that tapping a kind starts the file list with the matching kind
 * number.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import flc.ast.AppTest;
import guanli.ury.pot.R;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherListsElevenKindsAndOpensTheTappedOne() {
        ListView kinds = Robolectric.buildActivity(MainActivity.class).setup().get().getListView();
        assertEquals(11, kinds.getAdapter().getCount());
        // The last of the eleven entries is the extracted-files kind.
        assertEquals("Extracted", kinds.getAdapter().getItem(10));
        shadowOf(kinds).performItemClick(8);
        ResourceActivity resource = follow(ResourceActivity.class);
        // Position 8 plus one gives 9, the PDF kind, whose title the list screen shows.
        assertEquals(9, ResourceActivity.resourceType);
        assertEquals("PDF", text(resource.getWindow().getDecorView(), R.id.tvResourceTitle));
    }
}
