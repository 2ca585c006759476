package program;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obbero.sharedcode.rssreader.fragments.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.drawable.ResourceIds;
import stubs.server.ReplacementServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: brings up the replacement services, starts MainActivity from its
 * launcher intent, lets the loopers run until the first page has loaded, prints the screen and
 * writes it as target/screen-&lt;program&gt;.png. Run it with
 * mvn -q test-compile exec:exec@start -Dprogram=sports|news|trends
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The replacement services must be up before launch, since the app reaches them during
        // start.
        ReplacementServer.start();
        try {
            Activity activity = launch();
            // Waits up to 30 s for the first page's rows; on timeout it still prints and writes
            // whatever is shown.
            waitForRows(activity, 0, 30000);
            print(activity);
            // Without -Dprogram the file is named for "sports".
            writePng(activity, new File("target/screen-" + System.getProperty("program", "sports") + ".png"));
        } finally {
            // Stopped even when launch or drawing throws, so no server is left running.
            ReplacementServer.stop();
        }
    }

    /**
     * Starts the program as the host does: creates the content providers of its manifest (a
     * device creates them before the first activity; Robolectric only when one is asked for),
     * then the launcher activity. View animations run as on a device: Robolectric's own runner
     * needs a looper on the thread that starts one, and the pages' workers end their refresh.
     */
    @SuppressWarnings("unchecked")
    public static MainActivity launch() throws Exception {
        ShadowView.setUseRealViewAnimations(true);
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric builds providers only on request, so each one in the manifest is created
        // here under its own authority before the activity starts.
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider.authority);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, postCreate, resume and makes the activity visible.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Runs the main looper until the list of the given page holds rows, or the time is up. */
    public static ListView waitForRows(Activity activity, int page, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        ListView list = null;
        // Each round idles the main looper so results posted by background workers get delivered,
        // then sleeps 100 ms to give those workers time.
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            list = pageList(activity, page);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0)
                break;
            Thread.sleep(100);
        }
        // Runs once more after a hit or at timeout. On timeout the list may be null or empty.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    /**
     * Null while the page fragment or its view does not exist yet; otherwise the first visible
     * ListView, depth first.
     */
    public static ListView pageList(Activity activity, int page) {
        Fragment fragment = ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + ResourceIds.carousel_container + ":" + page);
        if (fragment == null || fragment.getView() == null)
            return null;
        List<ListView> lists = new ArrayList<>();
        collect(fragment.getView(), ListView.class, lists);
        return lists.isEmpty() ? null : lists.get(0);
    }

    public static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Only the view's own visibility counts, so a visible child inside a hidden parent is
        // still collected.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE)
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    /** The texts of one row, joined. */
    public static String rowText(View row) {
        List<TextView> texts = new ArrayList<>();
        collect(row, TextView.class, texts);
        StringBuilder line = new StringBuilder();
        // Empty texts are left out, so a row's cell count depends on which texts are filled. The "
        // | " separator is what StatsPagesTest splits on.
        for (TextView text : texts)
            if (text.getText().length() > 0)
                line.append(line.length() > 0 ? " | " : "").append(text.getText());
        return line.toString();
    }

    public static void print(Activity activity) {
        // Lays the window out first so the list has child rows to print.
        View decor = layout(activity);
        System.out.println("Program: " + activity.getPackageName());
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        System.out.println("Page: " + MainActivity.carouselPager.getCurrentItem());
        ListView list = pageList(activity, MainActivity.carouselPager.getCurrentItem());
        // Only rows laid out on screen are printed, not every item of the adapter.
        if (list != null)
            for (int i = 0; i < list.getChildCount(); i++)
                System.out.println("  " + rowText(list.getChildAt(i)));
    }

    public static View layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // 480 x 800 pixels, matching the bitmap below, so the drawing fills it exactly.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
    }

    public static void writePng(Activity activity, File file) throws Exception {
        View decor = layout(activity);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // Creates target/ when it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality 100 has no effect for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getPath());
    }
}
