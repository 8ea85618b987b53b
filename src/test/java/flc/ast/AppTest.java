/*
 * Shared Robolectric base for the screen tests. Each test starts with a media-store provider
 * registered under the "media" authority and with RxJava's IO work run inline. Helpers create
 * files under external storage, insert matching media rows, open the file list for a kind, drive
 * taps and read back what is shown. Because IO work runs inline, a background job finishes inside
 * the tap. Messages on the main looper run when idle() drains them, which each acting helper does
 * after its step.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import flc.ast.activity.ResourceActivity;
import guanli.ury.pot.R;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import mediastore.MediaStoreProvider;

/** The app as it starts: media-store stand-in registered, background work run at once. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startApp() {
        // Initialises the utility library with the application, which its file and path helpers
        // use.
        Utils.init(app);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Trampoline runs IO-scheduled work on the calling thread, so a tap's background job has
        // finished when performClick returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        // Clears the scheduler hook so it does not carry over into other tests.
        RxJavaPlugins.reset();
    }

    /** Grants or refuses the all-files access that deleting asks for. */
    protected void allFilesAccess(boolean held) {
        // Sets the app op checked for all-files access; MODE_ERRORED means refused.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), held ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    protected static File file(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** A file under the storage root holding text. */
    protected static File write(String name, String text) {
        File file = file(name);
        FileIOUtils.writeFileFromString(file, text);
        return file;
    }

    protected void addMedia(Uri table, File file, String mimeType) {
        ContentValues values = new ContentValues();
        values.put("_display_name", file.getName());
        values.put("_data", file.getPath());
        // A value in seconds; the list is expected to show it as 1700000000000 ms.
        values.put("date_added", 1700000000L);
        values.put("date_modified", 1700000000L);
        // Read at insert time, so the file must be written first; a file that does not exist gives
        // 0.
        values.put("_size", file.length());
        values.put("mime_type", mimeType);
        app.getContentResolver().insert(table, values);
    }

    protected static ResourceActivity open(int type) {
        // Set before building, because the list screen reads this static when it is created.
        ResourceActivity.resourceType = type;
        // setup() runs the activity through create, start and resume; idle() then runs anything
        // posted to the main looper.
        ResourceActivity activity = Robolectric.buildActivity(ResourceActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Opens kind type in edit mode. */
    protected static ResourceActivity edit(int type) {
        ResourceActivity activity = open(type);
        tap(activity, R.id.ivResourceEdit);
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.rvResource);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the row showing name. */
    protected static void tapRow(Activity activity, String name) {
        RecyclerView rows = rows(activity);
        // Searches only laid-out children, so a row scrolled out of view is not found. Every row
        // with the name is tapped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.tvItemName).equals(name)) {
                rows.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** All text the activity shows. */
    protected static String shown(Activity activity) {
        // Text of every visible view in the window, joined.
        return shadowOf(activity.getWindow().getDecorView()).innerText();
    }

    protected static String toast() {
        // Reads the message view of the most recent toast; fails if no toast was shown.
        return text(ShadowToast.getLatestToast().getView(), android.R.id.message);
    }

    /** Starts the activity the app asked for last, after checking it is cls. */
    protected <T extends Activity> T follow(Class<T> cls) {
        // Takes the oldest started intent not yet checked, so calls must follow the order in which
        // the app started screens.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built with the same intent, so any extras are kept; statics the app set are already in
        // place.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }
}
