/*
 * Lists the PDF files in the app's save folder and lets the user open or delete them. onCreate
 * takes the folder from MainActivity.saveFolder, counts its entries and calls refreshFileList.
 * That method fills pdfFiles with the PDF File objects and fileNameList with display names, and
 * the adapter gets that list. A tap, or the context menu's open item, passes the adapter position
 * to openFile. The delete item asks for confirmation and then calls deleteFile. Both use the
 * position as an index into pdfFiles, so the row order and the pdfFiles order must agree.
 */
package com.ellalio.roofcalcfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import consent.ConsentChecker;
import consent.ConsentForm;
import monetization.BannerLoader;

public class RecyclerViewFile extends AppCompatActivity implements
        FileAdapter.OnItemClickListener, FileAdapter.OnItemLongClickListener {

    FileAdapter adapter;
    RecyclerView recyclerView;
    File folder;
    /**
     * Number of folder entries, PDF or not, counted when onCreate ran. refreshFileList uses it as
     * the minimum size of its names array, and it is not updated after a delete.
     */
    int fileCount;
    String[] fileNames;
    /**
     * Display names, one slot per folder entry. refreshFileList assigns a new list to this field
     * for every entry it sees, so after a later refresh the field no longer refers to the list the
     * adapter received in onCreate.
     */
    ArrayList<String> fileNameList = new ArrayList<>();
    /**
     * PDF files found by the latest refreshFileList. openFile and deleteFile index it by adapter
     * position.
     */
    File[] pdfFiles;
    boolean deleted = false;
    Uri fileUri;
    AdView adView;

    private static final int MENU_OPEN = 101;
    private static final int MENU_DELETE = 102;

    private void showConsentForm(){
        new ConsentForm(this).show(this);
    }


    public void refreshFileList(){
        // The suffix check ignores case, so both report.pdf and REPORT.PDF are kept.
        pdfFiles = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(".pdf");
            }
        });

                folder.list(new FilenameFilter() { //собирает имена всех файлов папки в fileNameList
                    // Gives the slot each name is written to. A fresh filter is built on every
                    // refresh, so it starts at 0 each time.
                    int i = 0;
                    @Override
                    public boolean accept(File dir, String name) {
                        String[] temp = splitFileName(name);
                        // toArray returns an array of at least fileCount slots. Example with
                        // fileCount 2 and entries a.pdf and b.pdf on the first refresh: the list
                        // is empty, so tempNames is [null, null] and becomes [a, null]; the next
                        // call copies that and writes b, giving [a, b].
                        String[] tempNames = fileNameList.toArray(new String[fileCount]);
                        System.arraycopy(temp,0,tempNames,i,temp.length);
                        fileNameList = new ArrayList<>(Arrays.asList(tempNames));
                        i++;
                        // The array returned by folder.list is not kept, so this result changes
                        // nothing. Every entry's name has already been recorded above, whatever
                        // its suffix.
                        return name.toLowerCase().endsWith(".pdf");
                    }
                });
    }





    /**
     * Deletes the PDF at the given position, rescans the folder and removes the row from the
     * adapter. Any exception, such as a position outside pdfFiles, is caught and printed, and the
     * steps after it are skipped.
     */
    public void deleteFile(int position) {

        try {
            // File.delete returns false instead of throwing when removal fails. The row is still
            // removed below; only the toast depends on this result.
            deleted = pdfFiles[position].delete();
            refreshFileList();

            adapter.removeItem(position);
            adapter.notifyItemRemoved(position);

            if (deleted)
                Toast.makeText(getApplicationContext(),R.string.file_is_del,Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the PDF at the given position in an external viewer through a chooser. It shows a
     * toast instead when no installed app handles application/pdf.
     */
    public void openFile(int position){


        PackageManager packageManager = getPackageManager(); //показать pdf-readers(-viewers)
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which are the ones an implicit intent like this can reach.
        java.util.List<ResolveInfo> packages = packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        if (packages.size() > 0) { //проверка на наличие установленных pdf-viewers
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                // The authority must match a FileProvider declared by the app, and the file must
                // lie under one of its configured paths; otherwise getUriForFile throws
                // IllegalArgumentException.
                fileUri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        "com.ellalio.roofcalcfree.fileprovider",
                        pdfFiles[position]);

            } else {
                fileUri = Uri.fromFile(pdfFiles[position]);
            }

            intent.setDataAndType(fileUri, "application/pdf");
            // setDataAndType replaces the type-only setting used for the query.
            startActivity(Intent.createChooser(intent, getString(R.string.open_files_prog)));

        }
        else
            Toast.makeText(getApplicationContext(),
                    "Download a PDF Viewer to see the generated PDF", Toast.LENGTH_SHORT).show();
    }


    /**
     * Drops the last four characters (the .pdf suffix) and splits the rest on the text 465/. The
     * name must be at least four characters long, or substring throws. Example: roof_12.pdf
     * becomes roof_12, which contains no 465/, so the result is [roof_12].
     */
    public String[] splitFileName(String name) { //убрать .pdf из имени
        String clearString = name.substring(0,name.length()-4);
        return clearString.split("465/");
    }

    @Override
    public void onItemClick(View view, int position) {

        // Errors from openFile, such as a bad position or a URI failure, are printed instead of
        // ending the activity.
        try {
            openFile(position);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view_file);

        // A NullPointerException anywhere in this block skips the rest of setup and shows the
        // empty-list toast. Examples are a missing action bar or a folder that list cannot read.
        // recyclerView then stays null, which onCreateContextMenu checks.
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            GradientDrawable myDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{Color.parseColor("#D3BDBD"), Color.parseColor("#7d5656")});
            myDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            actionBar.setBackgroundDrawable(myDrawable);


            adView = findViewById(R.id.adView);
            new BannerLoader(this, null, adView);

            // If ads are allowed and not disabled, the consent form is shown. If ads are not
            // allowed and not disabled, the screen closes. With ads disabled, neither happens.
            ConsentChecker consentChecker = new ConsentChecker();
            if (consentChecker.canShowAds(this)) {
                if (!SettingsActivity.isAdsDisabled()) showConsentForm();
            } else {
                if (!SettingsActivity.isAdsDisabled()) finish();
            }


            folder = MainActivity.saveFolder;
            // File.list returns null when the folder is missing or unreadable, and
            // fileNames.length then throws into the catch below.
            fileNames = folder.list(); //список названий файлов из папки
            fileCount = fileNames.length;

            fileNameList = new ArrayList<>(fileCount);
            refreshFileList();

            recyclerView = findViewById(R.id.rvRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter receives the list built by the refresh just above.
            adapter = new FileAdapter(this, fileNameList);
            adapter.setClickListener(this); //слушатель
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            registerForContextMenu(recyclerView);

        } catch (NullPointerException ex) {
            Toast.makeText(getApplicationContext(), R.string.empty_list, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Menu items are added only when onCreate got as far as building the list.
        if (recyclerView != null) {
            MenuItem openItem = menu.add(0, MENU_OPEN, 0, R.string.open);
            MenuItem deleteItem = menu.add(0, MENU_DELETE, 0, R.string.deletefiles);

            openItem.setOnMenuItemClickListener(menuClickListener);
            deleteItem.setOnMenuItemClickListener(menuClickListener);
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }
    private final MenuItem.OnMenuItemClickListener menuClickListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            // The position is read once and kept final, so the dialog callback deletes the row
            // that was selected when the menu item was clicked.
            final int position = adapter.getSelectedPosition();

            switch (menuItem.getItemId()) {

                case MENU_OPEN: {
                    openFile(position);
                    break;
                }
                case MENU_DELETE: {

                    AlertDialog.Builder adb = new AlertDialog.Builder(RecyclerViewFile.this);
                    adb.setTitle(R.string.delete);
                    adb.setMessage(R.string.del_files);
                    adb.setNegativeButton(R.string.cancel, null);
                    adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteFile(position);

                        }
                    });
                    adb.show();

                    break;
                }
            }

            return true;
        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
