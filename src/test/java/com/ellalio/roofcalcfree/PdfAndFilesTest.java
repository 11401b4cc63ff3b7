/*
 * Runs the roof calculator under Robolectric to check PDF export and the saved-files list. Setup
 * runs before each test. It clears the FileProvider cache, loads settings, resumes MainActivity,
 * reports storage as mounted and registers an activity that accepts PDF views, so a chooser has a
 * viewer to resolve. saveScreen fills the slab form, follows the calculation to the result screen
 * and then to ToPdfActivity, and save types a file name and presses create. Results are checked on
 * disk under MainActivity.saveFolder. viewed unwraps the chooser intent the app starts and checks
 * that its URI carries the app's FileProvider authority.
 */
package com.ellalio.roofcalcfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfAndFilesTest {

    /**
     * Used for permission grants, package manager entries and string lookups; whether its shadow
     * holds the write-storage permission decides if saving goes straight to disk.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt and resumed before each test; the file list test opens its menu from it.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // FileProvider keeps its roots in a static cache, which would outlive this test's data folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it is opened by reflection and read with a null
        // instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Loads the app settings before MainActivity is built, as each test class here does first.
        SettingsActivity.loadSettings(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Storage counts as mounted, but setup grants no permission; each test decides that
        // itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A PDF viewer is installed.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.PdfView");
        // An implicit view intent for a PDF only resolves to an activity whose filter has
        // ACTION_VIEW, the PDF MIME type and the default category.
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW, "application/pdf");
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity must be registered before a filter can be attached to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, pdf);
    }

    /** Calculates a roof through the form and opens the save screen with its results. */
    private ToPdfActivity saveScreen() throws Exception {
        RoofSlabActivity form = Robolectric.buildActivity(RoofSlabActivity.class).setup().get();
        // Same building as the centimetre case in RoofSlabTest, so the area is 41.91 m²; spinner
        // position 2 is the slate material, whose name the PDF must then contain.
        String[] sizes = {"150", "300", "1000", "30"};
        int[] fields = {R.id.heighText, R.id.widthText, R.id.lenghtText, R.id.overhandText};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(sizes[i]);
        ((Spinner) form.findViewById(R.id.roofSpinner)).setSelection(2);
        form.findViewById(R.id.calcButton).performClick();
        // nextStarted polls for the intent the form started, and open builds the named activity
        // with it, so the result screen gets the form's extras.
        CalcRoofSlabActivity result = Screens.open(Screens.nextStarted(form));
        result.findViewById(R.id.saveButton).performClick();
        return Screens.open(Screens.nextStarted(result));
    }

    /**
     * Sets the name, presses create, then idles the main looper so posted dialogs and toasts exist
     * before the caller checks.
     */
    private static void save(ToPdfActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.nameFile)).setText(name);
        screen.findViewById(R.id.button_create).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The app starts a chooser that wraps the view intent; this unwraps it and checks that the
     * data URI belongs to the app's FileProvider authority.
     */
    private static Intent viewed(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.ellalio.roofcalcfree.fileprovider", view.getData().getAuthority());
        return view;
    }

    @Test
    public void savesTheResultsAsPdfAndOpensIt() throws Exception {
        // Granted before the screen opens, so create writes at once with no permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ToPdfActivity screen = saveScreen();
        save(screen, "дом");

        // The file takes the typed name plus .pdf; a Cyrillic name checks that it survives into
        // both the file path and the content URI.
        File pdf = new File(MainActivity.saveFolder, "дом.pdf");
        assertTrue(pdf.isFile());
        // Every PDF starts with the four bytes %PDF.
        assertArrayEquals("%PDF".getBytes(), Arrays.copyOf(Files.readAllBytes(pdf.toPath()), 4));
        PdfReader reader = new PdfReader(pdf.getPath());
        // Page 1 must hold the calculated area and the chosen material's name.
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        assertTrue(text, text.contains("41.91"));
        assertTrue(text, text.contains("Шифер волнистый"));

        // After writing, the screen starts the chooser for that file, sets RESULT_OK and finishes.
        Uri shown = viewed(Screens.nextStarted(screen)).getData();
        assertTrue(shown.getPath(), shown.getPath().endsWith("/дом.pdf"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void asksForTheStoragePermissionThenSaves() throws Exception {
        // No permission is granted here, so create first shows an explanation dialog and no folder
        // is made.
        ToPdfActivity screen = saveScreen();
        save(screen, "крыша");
        assertFalse(MainActivity.saveFolder.exists());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Pressing the dialog's positive button requests write-external-storage and nothing else.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);

        // The result is handed to the screen by hand; a denial gives the toast and still writes
        // nothing.
        screen.onRequestPermissionsResult(111, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("WRITE_EXTERNAL Permission Denied", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.saveFolder.exists());

        // Both the app's permission state and the callback's result say granted, and the file then
        // appears under the typed name.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(111, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(MainActivity.saveFolder, "крыша.pdf").isFile());
    }

    @Test
    public void emptyNameShowsTheErrorAndWritesNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ToPdfActivity screen = saveScreen();
        // An empty name sets an error on the field, writes nothing and keeps the screen open.
        save(screen, "");
        assertNotNull(((EditText) screen.findViewById(R.id.nameFile)).getError());
        assertFalse(MainActivity.saveFolder.exists());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void listsSavedFilesOpensOneAndDeletesAnother() throws Exception {
        // mkdirs returns false if the folder already exists, so this also checks that each test
        // starts without it.
        assertTrue(MainActivity.saveFolder.mkdirs());
        for (String name : new String[]{"склад.pdf", "дача.pdf"})
            try (FileOutputStream out = new FileOutputStream(new File(MainActivity.saveFolder, name))) {
                // Only a PDF header is written; listing and opening the files need no real
                // content.
                out.write("%PDF-1.4".getBytes());
            }
        // The files menu item in MainActivity starts RecyclerViewFile.
        shadowOf(main).clickMenuItem(R.id.menu_files);
        RecyclerViewFile files = Screens.open(Screens.nextStarted(main));
        RecyclerView list = files.findViewById(R.id.rvRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Names are read from the rows rather than assumed, since the order is the adapter's; rows
        // show names without .pdf, as the paths built from them below show.
        String first = ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString();
        String second = ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString();

        // A tap starts the chooser for that row's file.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(viewed(Screens.nextStarted(files)).getData().getPath().endsWith("/" + first + ".pdf"));

        // A long click opens a list dialog whose item 1 deletes, and that asks again in a second
        // alert; the looper is idled after each step so the next dialog exists.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // "Удалить"
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Only the long-clicked file is gone, and the adapter drops its row at once.
        assertFalse(new File(MainActivity.saveFolder, second + ".pdf").exists());
        assertTrue(new File(MainActivity.saveFolder, first + ".pdf").exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.file_is_del), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderWithNoSavedFileShowsTheEmptyListMessage() throws Exception {
        // No file is saved in this test, so the screen gives a long toast saying the list is empty
        // and sets no adapter.
        RecyclerViewFile files = Robolectric.buildActivity(RecyclerViewFile.class).setup().get();
        assertEquals(app.getString(R.string.empty_list), ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) files.findViewById(R.id.rvRecyclerView)).getAdapter());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
