/*
 * Builds a PDF report of roof calculation results and opens it in a PDF viewer. onCreate reads the
 * section labels from string resources and the computed values and units from Intent extras into
 * fields, then checks ad consent. onSave takes the file name, checkPermissionAndSave makes sure
 * storage can be written, and choosePdfFile picks the folder, checks free space and sets pdfFile.
 * writePdf then fills the A4 page through writeHeader, setMetadata and addContent, starts the
 * viewer through openPdf and finishes with RESULT_OK. All steps share state through fields: the
 * fonts, fileName, folder, pdfFile and pdfUri must be set before writePdf reads them.
 */
package com.ellalio.roofcalcfree;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import consent.ConsentChecker;
import monetization.BannerLoader;

public class ToPdfActivity extends AppCompatActivity {
    /**
     * Target file of the report; set in choosePdfFile, written and deleted on failure in writePdf,
     * and turned into a URI in openPdf.
     */
    private File pdfFile;
    EditText fileNameInput;
    /**
     * Length unit taken from the "units" extra and appended after every length row.
     */
    String units;
    /**
     * squareUnit comes from the "unitSquare" extra, while angleUnit and pieceUnit come from string
     * resources.
     */
    String squareUnit, angleUnit, pieceUnit;
    /**
     * Set by onSave from the input field; it becomes the base of the file name with ".pdf" added,
     * the centred title line and the document subject.
     */
    String fileName;
    /**
     * Directory chosen in choosePdfFile that pdfFile is created in.
     */
    File folder;
    String appName;
    String roofLabel;
    String roofNumberLabel;
    String insulationLabel;
    String rafterSystemsLabel;
    String rafterCountLabel;
    String rafterLCountLabel;
    String rafterVCountLabel;
    String raftXName;
    String beamName;
    String lathingName;

    String roofRafterLabel;

    String roofNumber;
    String insulationNumber;
    String stepLabel;

    String countVLabel;
    String kpLabel;

    /**
     * A content URI on Android Q and later, a file URI before that; openPdf builds it again before
     * starting the viewer.
     */
    Uri pdfUri;
    String roofAngle;
    String roofSquare;
    String inclineAngleLabel;
    String upAngleLabel;
    String sideAngleLabel;
    String c1AngleLabel;
    String squareLabel;
    String raftCount;
    String raftCountS;
    String raftCountV;
    String raftCountTotal;
    String kpCount;
    String countRaftV;
    String raftLength;

    String stepRafter;
    String raftLengthUp;
    String raftLengthSide;
    String raftLengthC1;
    String raftLengthC1D;
    String upRafterLabel;
    String sideRafterLabel;
    String c1RafterLabel;
    String c1RafterDLabel;
    String sideAngle;
    String upAngle;
    String c1Angle;
    String raftLengthS;
    String rafterSLabel;
    //for lathing
    String beamCount;
    String lathingLabel;
    String lathingCount;
    String latSeries;
    String latStep;
    String lathCountV;
    String materialLabel;
    String roofView;
    String lathSeriesLabel;
    String lathSeriesCLabel;
    String lathStepLabel;
    //for URI
    URL imageUrl;

    //Fonts
    BaseFont font;
    /**
     * Set by initFonts from one embedded base font; they stay null if that font cannot be loaded.
     */
    Font smallFont;
    Font titleFont;
    Font footerFont;

    /**
     * Writes four sections in a fixed order after a roof image: roof, rafter system, lathing and
     * roofing material. Each row is a label, four spaces, the value and usually a unit. A rafter,
     * lathing or material row is skipped when its value is null or empty. For example, raftCount
     * "24" gives the row label + "    24".
     */
    private void addContent(Document document) throws DocumentException, IOException {
        Intent intent = getIntent();
        Paragraph imageParagraph = new Paragraph();
        // The "number" extra selects one of four bundled images for values 1 to 4. Any other value
        // leaves imageUrl as it already was, since the default is 0.
        int roofType = intent.getIntExtra("number",0);
        if(roofType == 1){imageUrl = getClass().getClassLoader().getResource("roofslab.png");}
        if(roofType == 2){imageUrl = getClass().getClassLoader().getResource("roofgabe.png");}
        if(roofType == 3){imageUrl = getClass().getClassLoader().getResource("doubleslope.png");}
        if(roofType == 4){imageUrl = getClass().getClassLoader().getResource("valma350.png");}
        // Image.getInstance loads the picture through the URL that the class loader found.
        Image  image = Image.getInstance(imageUrl);
        image.setAlignment(Image.ALIGN_CENTER);
        imageParagraph.add(image);
        document.add(imageParagraph);
        document.add(new Paragraph(roofLabel, titleFont));
        // The angle rows check only for null, so an empty extra still prints a row with just the
        // label and unit.
        if(roofAngle!=null) document.add(new Paragraph(inclineAngleLabel + "    " + roofAngle + " " + angleUnit, smallFont));
        if(upAngle!=null) document.add(new Paragraph(upAngleLabel + "    " + upAngle + " " + angleUnit, smallFont));
        if(sideAngle!=null) document.add(new Paragraph(sideAngleLabel + "    " + sideAngle + " " + angleUnit, smallFont));
        if(c1Angle!=null) document.add(new Paragraph(c1AngleLabel + "    " + c1Angle + " " + angleUnit, smallFont));
        // The area row has no check and is always added.
        document.add(new Paragraph(squareLabel + "    " + roofSquare + " " + squareUnit, smallFont));
        addEmptyLines(document, 1 );
        document.add(new Paragraph(rafterSystemsLabel, titleFont));
        if(raftCount!=null && !raftCount.equals(""))document.add(new Paragraph(rafterCountLabel + "    " + raftCount, smallFont));
        if(raftCountS!=null && !raftCountS.equals(""))document.add(new Paragraph(rafterLCountLabel + "    " + raftCountS, smallFont));
        if(raftCountV!=null && !raftCountV.equals(""))document.add(new Paragraph(rafterVCountLabel + "    " + raftCountV, smallFont));
        if(raftLength!=null && !raftLength.equals(""))document.add(new Paragraph(roofRafterLabel + "    " + raftLength+ " " + units, smallFont));
        if(raftLengthUp!=null && !raftLengthUp.equals(""))document.add(new Paragraph(upRafterLabel + "    " + raftLengthUp+ " " + units, smallFont));
        if(raftLengthSide!=null && !raftLengthSide.equals(""))document.add(new Paragraph(sideRafterLabel + "    " + raftLengthSide+ " " + units, smallFont));
        if(stepRafter!=null && !stepRafter.equals(""))document.add(new Paragraph(stepLabel+ "    " + stepRafter+ " " + units, smallFont));
        if(raftCountTotal!=null && !raftCountTotal.equals(""))document.add(new Paragraph(raftXName + "    " + raftCountTotal + " " + pieceUnit, smallFont));
        if(kpCount!=null && !kpCount.equals(""))document.add(new Paragraph(kpLabel+ "    " + kpCount+ " " + pieceUnit, smallFont));
        if(countRaftV!=null && !countRaftV.equals(""))document.add(new Paragraph(countVLabel+ "    " + countRaftV+ " " + pieceUnit, smallFont));
        if(raftLengthS!=null && !raftLengthS.equals(""))document.add(new Paragraph(rafterSLabel+ "    " + raftLengthS+ " " + units, smallFont));
        if(raftLengthC1!=null && !raftLengthC1.equals(""))document.add(new Paragraph(c1RafterLabel+ "    " + raftLengthC1+ " " + units, smallFont));
        if(raftLengthC1D!=null && !raftLengthC1D.equals(""))document.add(new Paragraph(c1RafterDLabel+ "    " + raftLengthC1D+ " " + units, smallFont));
        // Each section is separated by one blank paragraph.
        addEmptyLines(document, 1 );
        document.add(new Paragraph(lathingLabel, titleFont));
        if(lathingCount!=null && !lathingCount.equals(""))document.add(new Paragraph(lathingName + "    " + lathingCount + " " + pieceUnit, smallFont));
        if(latSeries!=null && !latSeries.equals(""))document.add(new Paragraph(lathSeriesLabel + "    " + latSeries + " " + pieceUnit, smallFont));
        if(lathCountV!=null && !lathCountV.equals(""))document.add(new Paragraph(lathSeriesCLabel + "    " + lathCountV + " " + pieceUnit, smallFont));
        if(latStep!=null && !latStep.equals(""))document.add(new Paragraph(lathStepLabel + "    " + latStep + " " + units, smallFont));
        if(beamCount!=null && !beamCount.equals(""))document.add(new Paragraph(beamName + "    " + beamCount + " " + pieceUnit, smallFont));
        addEmptyLines(document, 1 );
        document.add(new Paragraph(materialLabel, titleFont));
        // This row uses materialLabel as its label, so the section heading text appears again in
        // front of roofView.
        if(roofView!=null && !roofView.equals(""))document.add(new Paragraph(materialLabel + "    " + roofView, smallFont));
        if(roofNumber!=null && !roofNumber.equals(""))document.add(new Paragraph(roofNumberLabel + "    " + roofNumber + " " + pieceUnit, smallFont));
        // Insulation is given in area units, unlike the other counts, which use pieceUnit.
        if(insulationNumber!=null && !insulationNumber.equals(""))document.add(new Paragraph(insulationLabel + "    " + insulationNumber + " " + squareUnit, smallFont));
    }
    String rafterLengthLabel;

    /**
     * Each blank line is a paragraph with a single space. A count of zero or less adds nothing.
     */
    private void addEmptyLines(Document document, int number) throws DocumentException {
        for (int i = 0; i < number; i++) {
            document.add(new Paragraph(" "));
        }
    }

    /**
     * Runs after open() in writePdf. The app name is used as both title and creator, and fileName
     * as the subject.
     */
    private void setMetadata(Document document) {
        document.addTitle(getString(R.string.app_name));
        document.addSubject(fileName);
        document.addCreator(getString(R.string.app_name));
        document.addAuthor(getString(R.string.copyright));
        document.addKeywords(getString(R.string.emailPredefinedEmail_name));
    }

    /**
     * Writes the centred title with fileName, two blank lines, a gray line with the creation time
     * and app name, then two more blank lines before the content.
     */
    private void writeHeader(Document document) throws DocumentException {
        Paragraph titleParagraph = new Paragraph();
        titleParagraph.setAlignment(Element.ALIGN_CENTER);
        titleParagraph.setFont(titleFont);
        titleParagraph.add(fileName);
        document.add(titleParagraph);
        addEmptyLines(document, 2 );
        // The pattern gives day.month.year and 24-hour hours:minutes in the device's default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date().getTime());
        // The float argument sets the paragraph leading to 2 points; footerFont makes the line
        // gray.
        document.add(new Paragraph(2.0F , "Сформировано: " + currentDateandTime + "  -  " + appName, footerFont));
        addEmptyLines(document, 2 );
    }

    /**
     * Decides the folder and sets pdfFile, then either writes the PDF at once or asks before
     * overwriting. The first branch runs when a File rebuilt from the string of
     * MainActivity.saveFolder equals saveFolder. Otherwise a fixed subfolder path is built and
     * used. Any exception is only printed, so the user sees nothing.
     */
    private void choosePdfFile() throws IOException, DocumentException {
        // Fonts are loaded here, before any path can reach writePdf, because every paragraph uses
        // them.
        initFonts();
        try{
            folder= new File(MainActivity.saveFolder.toString());
            if (folder.equals(MainActivity.saveFolder)) {
                // Free space is checked only when external storage is mounted. If it is not
                // mounted, the code skips folder creation and goes straight to building the file.
                if (isExternalStorageMounted()) {
                    // getFreeSpace reports the partition's unallocated bytes, so 2000000 is about
                    // 2 MB left free.
                    if (getApplicationContext().getFilesDir().getFreeSpace() <= 2000000) {
                        // On OK, the dialog repeats the file setup and write with a second space
                        // check on the app's external files directory. Cancel does nothing, and
                        // the return below keeps the outer method from writing on its own.
                        showConfirmDialog(getString(R.string.space_files_error), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // requireNonNull throws NullPointerException when
                                // getExternalFilesDir returns null. This call sits outside the
                                // inner try.
                                if (Objects.requireNonNull(getExternalFilesDir(null)).getFreeSpace() <= 2000000) {
                                    Toast.makeText(getApplicationContext(), R.string.space_pub_files_error, Toast.LENGTH_LONG).show();
                                } else {
                                    if (!folder.exists()) {
                                        // mkdir creates only the last directory of the path; its
                                        // parents must already exist.
                                        folder.mkdir();
                                    }
                                    try {
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                            pdfFile = new File(folder,
                                                    fileName + ".pdf");
                                            // getUriForFile throws IllegalArgumentException when
                                            // the file lies outside the paths configured for that
                                            // provider authority; the catch below only prints it.
                                            pdfUri = FileProvider.getUriForFile(getApplicationContext(), "com.ellalio.roofcalcfree.fileprovider", pdfFile);
                                        } else
                                            pdfFile = new File(folder.getAbsolutePath(),
                                                    fileName + ".pdf");
                                        // An existing file is written only after the user
                                        // confirms. FileOutputStream then truncates it, so the new
                                        // report replaces the old one.
                                        if (!pdfFile.exists()) {
                                            writePdf();
                                        } else {
                                            showConfirmDialog(getString(R.string.file_availability), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        writePdf();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // Ends the method here so that writing happens only from the dialog's OK
                        // handler.
                        return;
                    } else {
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                    }
                }
            } else {
                // The path is rebuilt from the data directory on Q and later, or from the public
                // Downloads directory before that, with the same subfolder name.
                String dir;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    dir = String.valueOf(Environment.getDataDirectory());
                } else dir = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                folder = new File(dir + "/external_RoofFolderFree");
                // Only when the rebuilt path equals saveFolder is free space checked and the
                // folder created; otherwise the folder is used as it is.
                if (folder.equals(MainActivity.saveFolder)) {
                    // This compares the free space of the data partition against about 2 MB and
                    // stops with a toast when it is too low.
                    if (Environment.getDataDirectory().getFreeSpace() <= 2000000) {
                        Toast.makeText(getApplicationContext(), R.string.space_pub_files_error, Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        // The folder is created only when the rebuilt path equals the saved folder
                        // and the data partition has more than about 2 MB free.
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                    }
                }
            }
            // Common ending of both branches: build the file in the chosen folder, plus a content
            // URI on Q and later.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                pdfFile = new File(folder,
                        fileName + ".pdf");
                pdfUri = FileProvider.getUriForFile(getApplicationContext(),"com.ellalio.roofcalcfree.fileprovider", pdfFile);
            } else  pdfFile = new File(folder.getAbsolutePath(),
                    fileName+".pdf");
            if (!pdfFile.exists()) {
                writePdf();
            } else {
                // Same overwrite confirmation as in the low-space path; writePdf runs only on OK.
                showConfirmDialog(getString(R.string.file_availability), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            writePdf();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * If the write permission is granted, this goes on to choosePdfFile. Otherwise, on Android M
     * and later, it requests the permission. The answer arrives in onRequestPermissionsResult,
     * which calls this method again. Below M, when the permission is not granted, nothing happens.
     */
    private void checkPermissionAndSave() throws FileNotFoundException, DocumentException {
        int writePermissionStatus =

                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermissionStatus == PackageManager.PERMISSION_GRANTED) {

            try {  // Choose file name
                choosePdfFile();
            } catch (IOException | DocumentException e) {
                e.printStackTrace();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When shouldShowRequestPermissionRationale returns false for the permission named
                // here, a dialog is shown and storage access is requested only if the user taps
                // OK. Otherwise storage access is requested directly.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {
                    showConfirmDialog("You need to allow access to Storage",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(
                                                new String[]
                                                        { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                REQUEST_WRITE_STORAGE);
                                    }
                                }
                            });
                    // Returns so that the request is made only from the dialog and not twice.
                    return;
                }
                requestPermissions(
                        new String[]
                                { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        REQUEST_WRITE_STORAGE);
            }
        }
    }

    /**
     * Uses the message as the dialog title. OK runs the given listener, and Cancel only dismisses
     * because its listener is null.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.setTitle(message)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
    }


    /**
     * Request code that lets onRequestPermissionsResult tell this storage request apart from other
     * requests.
     */
    private static final int REQUEST_WRITE_STORAGE = 111;

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // Only the first result is read, which matches the single permission requested. An
                // empty array, which the platform passes when the request is interrupted, would
                // throw ArrayIndexOutOfBoundsException here.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    try {
                        // Calling the method again now finds the permission granted and continues
                        // to choosePdfFile.
                        checkPermissionAndSave();
                    } catch (FileNotFoundException | DocumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "WRITE_EXTERNAL Permission Denied",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    /**
     * Order matters here. The writer must be bound before open(), and the header, metadata and
     * content are only written between open() and close(). close() flushes the file, so the viewer
     * is started only after it. An exception before that closes the stream, deletes the unfinished
     * file and shows a toast; no result is set and the activity stays open.
     */
    public void writePdf(){
        FileOutputStream fileOutputStream = null;
        // Separates a failure while building the PDF from a later failure in openPdf or
        // startActivity. After close() succeeds, the file is kept and no error toast is shown.
        boolean written = false;
        try{
        fileOutputStream = new FileOutputStream(pdfFile);

        // Create page
        Document pdf = new Document(PageSize.A4);

        // Binds a writer to the stream; without it, open() and add() would produce no output.
        PdfWriter.getInstance(pdf, fileOutputStream);
        pdf.open();
        writeHeader(pdf);
        setMetadata(pdf);
        addContent(pdf);
        pdf.close();
        written = true;

        openPdf();

        // Reached only after the viewer was started, so the caller gets RESULT_OK only when a
        // finished file exists.
        setResult(RESULT_OK, new Intent());
        finish();
        }catch (Exception e){
            e.printStackTrace();
            if (!written) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                    // Deleted only if the stream was opened, because before that the file was not
                    // created or truncated by this call.
                    pdfFile.delete();
                }
                Toast.makeText(getApplicationContext(), R.string.file_save_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount reports a different state and gives false.
     */
    public boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Checks whether any app handles the PDF type before building the URI; if none does, it shows
     * a toast and starts nothing. FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read a
     * content URI.
     */
    public void openPdf() {
        PackageManager packageManager = getPackageManager();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setType("application/pdf");
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> list = packageManager.queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size()>0) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                try {
                    // Looks up a StrictMode method that is not part of the public SDK by
                    // reflection, so a file URI can be passed on Android N and later. A failure is
                    // only printed.
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // On Q and later, a content URI from the FileProvider is used; older versions get
                // a plain file URI.
                pdfUri = FileProvider.getUriForFile(getApplicationContext(), "com.ellalio.roofcalcfree.fileprovider", pdfFile);
            }else pdfUri = Uri.fromFile(pdfFile);
            viewIntent.setDataAndType(pdfUri, "application/pdf");
            // The chooser lets the user pick a viewer each time, with the title taken from a
            // string resource.
            startActivity(Intent.createChooser(viewIntent, getString(R.string.open_files_prog)));
        } else {
            Toast.makeText(getApplicationContext(), "Download a PDF Viewer to see the generated PDF", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the font from the classpath path with IDENTITY_H encoding, so any Unicode text,
     * including the Cyrillic in the header, can be drawn, and embeds it in the PDF. Titles use 18
     * pt and rows 14 pt, and the footer is 14 pt gray. On failure the exception is only printed
     * and the fields keep their earlier values.
     */
    public void initFonts() {
        try {
            font = BaseFont.createFont("/assets/fonts/arial.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
            titleFont = new Font(font, 18);
            smallFont = new Font(font, 14, Font.NORMAL);
            footerFont = new Font(font, 14, Font.NORMAL , BaseColor.GRAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_pdf);
        try
        {
            // getSupportActionBar can return null; the NullPointerException that follows is caught
            // below and shown as a toast.
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            // A two-colour linear gradient drawn from bottom to top becomes the action bar
            // background.
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {Color.parseColor("#D3BDBD"), Color.parseColor("#7d5656"),});
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            actionBar.setBackgroundDrawable(gd);}
        catch (NullPointerException e){
            Toast.makeText(getApplicationContext(), R.string.empty_list, Toast.LENGTH_LONG).show();
        }


        fileNameInput = findViewById(R.id.nameFile);
        final Intent intent = getIntent();
        // Labels come from string resources, so the report follows the app's language.
        appName = getString(R.string.app_name);
        roofLabel = getString(R.string.roof);
        inclineAngleLabel = getString(R.string.angle_inclin_roof);
        upAngleLabel = getString(R.string.angle_up_roof);
        sideAngleLabel = getString(R.string.angle_side_roof);
        c1AngleLabel = getString(R.string.angle_roof_c1);
        squareLabel = getString(R.string.square_roof);
        rafterSystemsLabel = getString(R.string.rafter_systems);
        kpLabel= getString(R.string.number_raft_kp);
        countVLabel= getString(R.string.countRaftV);
        rafterCountLabel = getString(R.string.count_numb_rafr);
        rafterLCountLabel = getString(R.string.count_numb_raft_l);
        rafterVCountLabel = getString(R.string.count_numb_raft_v);
        upRafterLabel = getString(R.string.lenght_rafter_up);
        sideRafterLabel = getString(R.string.lenght_rafter_side);
        c1RafterLabel = getString(R.string.length_raftc1);
        c1RafterDLabel = getString(R.string.length_raftc1d);
        rafterSLabel = getString(R.string.lengh_rafter_s);

        // Lenth rafter roof
        rafterLengthLabel = getString(R.string.lengh_rafter);
        roofRafterLabel = getString(R.string.lenth_rafter_roof);
        stepLabel = getString(R.string.step_rafters);
        lathingLabel = getString(R.string.lathing);
        lathSeriesLabel = getString(R.string.numb_series_lathing );
        lathSeriesCLabel = getString(R.string.numb_series_lathC);
        lathStepLabel = getString(R.string.step_lathing);
        materialLabel = getString(R.string.roof_material);
        roofNumberLabel = getString(R.string.numb_roof);
        insulationLabel = getString(R.string.numb_insulation);
        pieceUnit = getString(R.string.st);
        // getStringExtra returns null for a missing key. addContent relies on that null to leave
        // the row out.
        squareUnit = intent.getStringExtra("unitSquare");
        // The angle unit is a fixed resource, while the area and length units come from the
        // caller.
        angleUnit = getString(R.string.angl_rad);
        units = intent.getStringExtra("units");
        raftXName = intent.getStringExtra("numbRaftXName");
        beamName = intent.getStringExtra("numbBrusXName");
        lathingName= intent.getStringExtra("numbLasXName");
        roofAngle = intent.getStringExtra("anglRoof");
        upAngle = intent.getStringExtra("anglRoofUp");
        sideAngle = intent.getStringExtra("anglRoofSide");
        c1Angle = intent.getStringExtra("anglRoofC1");
        roofSquare = intent.getStringExtra("squareRoof");
        stepRafter= intent.getStringExtra("stepRafterRoof");
        raftCount = intent.getStringExtra("numbRaft");
        raftCountS = intent.getStringExtra("numbRaftS");
        raftCountV = intent.getStringExtra("numbRaftV");

        raftLengthUp = intent.getStringExtra("lenghRaftUp");
        raftLengthSide = intent.getStringExtra("lenghRaftSide");
        raftLengthC1 = intent.getStringExtra("lenthRaftRoofC1");
        raftLengthC1D = intent.getStringExtra("lenthRaftRoofC1D");
        raftLengthS = intent.getStringExtra("lenghRafterRoofS");
        raftCountTotal = intent.getStringExtra("countNumbRaft");
        kpCount = intent.getStringExtra("countNumbRaftKp");
        countRaftV = intent.getStringExtra("countNumbRaftV");
        beamCount = intent.getStringExtra("numbBrus");
        // The remaining extras fill the rafter length, lathing and material rows, in the same
        // order the report prints them.
        raftLength = intent.getStringExtra("lenghRafterRoof");

        lathingCount = intent.getStringExtra("numbLathing");
        lathCountV= intent.getStringExtra("numbLathV");
        latSeries = intent.getStringExtra("numbSerLat");
        latStep= intent.getStringExtra("numbStepLat");

        roofNumber = intent.getStringExtra("numbRoof");
        insulationNumber = intent.getStringExtra("numbInsul");
        roofView = intent.getStringExtra("roofView");

//banner ads
// загружаем и отображаем баннер Ads
         adView = findViewById(R.id.adView);
        //проверка баннера в классе BannerLoader
        new BannerLoader(ToPdfActivity.this,null, adView);
        // When consent does not allow ads, the activity finishes right away, so no report can be
        // made.
        ConsentChecker consentChecker = new ConsentChecker();
        boolean canShowAds = consentChecker.canShowAds(this);
        if (canShowAds) {
            SettingsActivity.isAdsDisabled();
        } else finish();
//END banner ads

    }
    AdView adView;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        // Runtime.gc only suggests a garbage collection to the JVM; it does not force one.
        Runtime.getRuntime().gc();
    }
    /**
     * Takes a View so it can act as a click handler. An empty name sets an error on the field and
     * focuses it. The name is not trimmed, so "Roof A" becomes "Roof A.pdf" and a name of only
     * spaces is accepted.
     */
    public void onSave(View view) {
        fileName = fileNameInput.getText().toString();
        if (fileName.isEmpty()) {
            fileNameInput.setError("Введите название файла", null);
            fileNameInput.requestFocus();
            return;
        } else{ try {
            checkPermissionAndSave();
        } catch (FileNotFoundException | DocumentException e) {
            e.printStackTrace();
        }
    }}
}
