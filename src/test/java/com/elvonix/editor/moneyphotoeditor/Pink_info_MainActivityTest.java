/*
 * Tests Pink_info_MainActivity under Robolectric: storage-gated buttons, the exit dialog, the
 * promo grid and stored ad parameters. Tests that need the network start ServicesStandIn, a local
 * HTTP server on a data file written by the test. The app's plain HTTP is routed to it through the
 * proxy system properties. Launching goes through AppStart.launch, which grants the requested
 * permissions, and AppStart.settle waits for background results.
 */
package com.elvonix.editor.moneyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvonix.editor.moneyphotoeditor.callcounterdemo.Pink_info_GetImageBanner;
import com.elvonix.editor.moneyphotoeditor.callcounterdemo.Pink_info_PreferenceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import standin.ServicesStandIn;

@RunWith(RobolectricTestRunner.class)
public class Pink_info_MainActivityTest {

    /**
     * Holds apps.txt for one test and is emptied after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Stays null in tests that never call startServices, hence the check in stopServices.
     */
    private HttpServer services;

    /** Starts the services stand-in on the data and sends the app's HTTP to it. */
    private void startServices(String data) throws Exception {
        // newFile fails on an existing name, so startServices can run only once per test.
        File file = folder.newFile("apps.txt");
        Files.write(file.toPath(), data.getBytes("UTF-8"));
        // Port 0 lets the system choose a free port, which is read back below for the proxy.
        services = ServicesStandIn.start(0, file);
        // With these properties, plain http connections in this JVM go through the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(services.getAddress().getPort()));
    }

    @After
    public void stopServices() {
        if (services != null) {
            services.stop(0);
        }
        // Cleared so that the proxy does not outlast the test in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void buttonsOpenTheScreensOnceStorageIsGranted() throws Exception {
        // Built without granting anything: the first started activity is the permission request,
        // and button1 then starts nothing.
        Activity refused = Robolectric.buildActivity(Pink_info_MainActivity.class).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(refused).getNextStartedActivity().getAction());
        refused.findViewById(R.id.button1).performClick();
        assertNull(shadowOf(refused).getNextStartedActivity());

        Activity activity = AppStart.launch();
        activity.findViewById(R.id.button1).performClick();
        assertEquals(Pink_info_SecondActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A fresh launch, so the next started activity comes from button2 alone.
        activity = AppStart.launch();
        activity.findViewById(R.id.button2).performClick();
        assertEquals(Pink_info_MyCreation.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Activity activity = AppStart.launch();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.Exit), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the dialog's click before the finishing state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridLeavesInstalledAppsOutAndReportsTheClick() throws Exception {
        // Three apps and one installed, so 3 - 1 = 2 cells are expected, notes and puzzle in their
        // order.
        startServices("app com.example.notes Quick Notes\napp com.example.weather Weather Now\napp com.example.puzzle Puzzle Box\nadvdetail 3 2 1\n");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.weather";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Activity activity = AppStart.launch();
        final GridView grid = (GridView) activity.findViewById(R.id.app_list);
        // The grid is filled after a background fetch, so the test waits until its adapter is set.
        AppStart.settle(() -> grid.getAdapter() != null);

        ListAdapter adapter = grid.getAdapter();
        assertEquals(Arrays.asList("com.example.notes", "com.example.puzzle"), Pink_info_Java_Utils.packArr);
        assertEquals(2, adapter.getCount());
        assertEquals("Quick Notes", ((TextView) adapter.getView(0, null, grid).findViewById(R.id.title)).getText().toString());
        assertEquals("Puzzle Box", ((TextView) adapter.getView(1, null, grid).findViewById(R.id.title)).getText().toString());

        PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures standard output to see the click report; finally restores it even if the wait
        // throws.
        System.setOut(new PrintStream(printed, true));
        try {
            adapter.getView(1, null, grid).performClick();
            AppStart.settle(() -> printed.toString().contains("click:"));
        } finally {
            System.setOut(out);
        }
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.puzzle", market.getDataString());
        // The captured output is the failure message, to show what was printed instead.
        assertTrue(printed.toString(), printed.toString().contains(
                "click: packagefrom=com.elvonix.editor.moneyphotoeditor packageto=com.example.puzzle type=icon"));
    }

    @Test
    public void noGridWhenTheServicesAreDown() throws Exception {
        startServices("");
        // Stopping the server leaves the proxy pointing at a closed port, so every request fails
        // and the grid gets no adapter.
        services.stop(0);
        Activity activity = AppStart.launch();
        AppStart.settle(() -> false);
        assertNull(((GridView) activity.findViewById(R.id.app_list)).getAdapter());
    }

    @Test
    public void adParametersAreStoredOnlyWhenTheyChange() throws Exception {
        startServices("advdetail 3 2 1\n");
        AppStart.launch();
        AppStart.settle(() -> Pink_info_PreferenceManager.getFixParam1() == 3);
        // Fixed pair 3 and 2 copied into the variable pair, variant 1, and both running counts at
        // 0.
        assertEquals(Arrays.asList(3, 2, 3, 2, 1, 0, 0), Arrays.asList(Pink_info_PreferenceManager.getFixParam1(),
                Pink_info_PreferenceManager.getFixParam2(), Pink_info_PreferenceManager.getVarParam1(),
                Pink_info_PreferenceManager.getVarParam2(), Pink_info_PreferenceManager.getFixVariant(),
                Pink_info_PreferenceManager.getVarV1(), Pink_info_PreferenceManager.getVarV2()));
        assertTrue(Pink_info_PreferenceManager.getVReset());

        // The same pair again leaves the running counts alone.
        Pink_info_PreferenceManager.setVarV1(2);
        Pink_info_PreferenceManager.setVReset(false);
        Pink_info_GetImageBanner task = new Pink_info_GetImageBanner(RuntimeEnvironment.getApplication());
        task.execute();
        // Waits on the task's status rather than on a stored value, which this time should not
        // change.
        AppStart.settle(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertEquals(2, Pink_info_PreferenceManager.getVarV1());
        assertFalse(Pink_info_PreferenceManager.getVReset());

        // An answer too short or not numbers is ignored, and the stored parameters stay.
        for (String answer : new String[] {"advdetail 4 2\n", "advdetail 4 two 1\n"}) {
            // Overwrites the file the server was started on with the next answer.
            Files.write(new File(folder.getRoot(), "apps.txt").toPath(), answer.getBytes("UTF-8"));
            Pink_info_GetImageBanner ignored = new Pink_info_GetImageBanner(RuntimeEnvironment.getApplication());
            ignored.execute();
            AppStart.settle(() -> ignored.getStatus() == android.os.AsyncTask.Status.FINISHED);
            // Still 3, not 4, so neither answer replaced the stored parameters.
            assertEquals(3, Pink_info_PreferenceManager.getFixParam1());
        }
    }
}
