/*
 * Drives the file list screen through its kinds and its edit-mode actions: listing, opening
 * viewers, selecting, deleting, compressing, extracting, moving, copying, renaming and making
 * PDFs. Document kinds are fed by inserting rows into the generic files table and media kinds into
 * their own tables. The compressed and extracted kinds are fed by writing straight into the app's
 * appCompress and appDecompression folders. Each test checks both the files on storage and what
 * the screen shows afterwards, often including the toast text. The helpers at the end wrap the
 * More dialog, the rename dialog and the folder chooser.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.stark.novelreader.read.ReadActivity;

import org.apache.poi.xwpf.usermodel.XWPFDocument;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

import flc.ast.AppTest;
import flc.ast.dialog.CompressResultDialog;
import guanli.ury.pot.R;

public class ResourceActivityTest extends AppTest {
    /**
     * Generic files table; the Word, TXT and PDF kinds are fed through it here.
     */
    private static final Uri FILES = MediaStore.Files.getContentUri("external");
    private static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

    @Test
    public void listsMediaRowsWhoseFilesExist() {
        File picture = write("a.jpg", "12345");
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture, "image/jpeg");
        // A row whose file is never written; the list must skip it.
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("gone.jpg"), "image/jpeg");
        ResourceActivity activity = open(1);
        assertTrue(shown(activity).contains("Pictures"));
        // Only a.jpg counts, since gone.jpg does not exist on storage.
        assertEquals(1, rows(activity).getAdapter().getItemCount());
        View row = rows(activity).getChildAt(0);
        assertEquals("a.jpg", text(row, R.id.tvItemName));
        // The stored date_added seconds times 1000, formatted with the same pattern in the default
        // time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(1700000000000L), text(row, R.id.tvItemTime));
        // "12345" is five bytes, which the size formatter shows as "5.000B".
        assertEquals("5.000B", text(row, R.id.tvItemSize));
        // Outside edit mode the selection mark is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.ivItemSelect).getVisibility());
    }

    @Test
    public void compressedListReadsAppFolderAndEmptyKindRefusesEdit() {
        // Kind 10 lists the appCompress folder directly, without any media row.
        FileIOUtils.writeFileFromString(PathUtils.getFilesPathExternalFirst() + "/appCompress/x.zip", "z");
        assertEquals("x.zip", text(rows(open(10)).getChildAt(0), R.id.tvItemName));
        // No audio rows were added, so kind 3 is empty.
        ResourceActivity audio = open(3);
        assertEquals(View.VISIBLE, audio.findViewById(R.id.tvResourceEmpty).getVisibility());
        // Edit on an empty list is refused with a toast, and the edit bar stays hidden.
        tap(audio, R.id.ivResourceEdit);
        assertEquals("Nothing to edit", toast());
        assertEquals(View.GONE, audio.findViewById(R.id.llResourceEdit).getVisibility());
    }

    @Test
    public void tapOpensEachKindInItsViewer() {
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, write("p.png", "p"), "image/png");
        tapRow(open(1), "p.png");
        // Picture rows open SeePicActivity titled with the file name.
        assertTrue(shown(follow(SeePicActivity.class)).contains("p.png"));
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, write("v.mp4", "v"), "video/mp4");
        tapRow(open(2), "v.mp4");
        assertTrue(shown(follow(SeeVideoActivity.class)).contains("v.mp4"));
        addMedia(FILES, write("d.docx", "d"), DOCX);
        tapRow(open(4), "d.docx");
        // Word rows in kind 4 do not go through WordDetailsActivity; the list screen starts a view
        // intent itself.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(DOCX, view.getType());
        // A media-store content URI rather than a file path.
        assertEquals("content://media/external/file/3", view.getDataString());
        addMedia(FILES, write("novel.txt", "Once upon a time"), "text/plain");
        tapRow(open(8), "novel.txt");
        // TXT rows open ReadActivity, which shows the file's text.
        assertTrue(shown(follow(ReadActivity.class)).contains("Once upon a time"));
        // Kind 11 lists the appDecompression folder; one audio file and one Word file are put
        // there.
        File song = new File(PathUtils.getFilesPathExternalFirst() + "/appDecompression/s.mp3");
        FileIOUtils.writeFileFromString(song, "s");
        FileIOUtils.writeFileFromString(new File(song.getParent(), "t.docx"), "t");
        ResourceActivity extracted = open(11);
        tapRow(extracted, "s.mp3");
        // In the extracted list, audio also plays in SeeVideoActivity.
        follow(SeeVideoActivity.class);
        tapRow(extracted, "t.docx");
        // Extracted Word files go through WordDetailsActivity, which then starts the viewer
        // itself.
        follow(WordDetailsActivity.class);
        Intent document = shadowOf(app).getNextStartedActivity();
        assertEquals(DOCX, document.getType());
        // Here the URI comes from the FileProvider, since these files have no media row.
        assertEquals("content://guanli.ury.pot.files/files/appDecompression/t.docx", document.getDataString());
    }

    @Test
    public void deletesSelectedRowsOnceAllFilesAccessIsHeld() {
        // Access is granted, so delete acts at once.
        allFilesAccess(true);
        ResourceActivity activity = editTexts("a.txt", "b.txt", "c.txt");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llResourceEdit).getVisibility());
        tap(activity, R.id.ivResourceDelete);
        // Delete with nothing selected only warns.
        assertEquals("Select the files to delete first", toast());
        tapRow(activity, "a.txt");
        tapRow(activity, "c.txt");
        tap(activity, R.id.ivResourceDelete);
        // Only the two selected files are removed; b.txt stays on storage and is the single row
        // left.
        assertFalse(file("a.txt").exists() || file("c.txt").exists());
        assertTrue(file("b.txt").exists());
        assertEquals(1, rows(activity).getAdapter().getItemCount());
        assertEquals("Deleted", toast());
    }

    @Test
    public void selectAllTogglesEveryRowAndDeleteWaitsForPermission() {
        // Access is refused, so delete must not touch any file and opens the settings screen for
        // that access instead.
        allFilesAccess(false);
        ResourceActivity activity = editTexts("a.txt", "b.txt");
        tap(activity, R.id.ivResourceSelectAll);
        // currentCount is the number of selected rows: two after select all.
        assertEquals(2, activity.currentCount);
        assertTrue(activity.findViewById(R.id.ivResourceSelectAll).isSelected());
        // Row 1 shows that select all reached a row other than the first.
        View mark = rows(activity).getChildAt(1).findViewById(R.id.ivItemSelect);
        assertTrue(mark.isSelected() && mark.getVisibility() == View.VISIBLE);
        tap(activity, R.id.ivResourceDelete);
        assertTrue(file("a.txt").exists());
        assertEquals(2, rows(activity).getAdapter().getItemCount());
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // Unselecting one row clears the select-all button's state.
        tapRow(activity, "a.txt");
        assertFalse(activity.findViewById(R.id.ivResourceSelectAll).isSelected());
        // With one of two rows selected, the first tap selects all again and the second clears
        // all, leaving 0.
        tap(activity, R.id.ivResourceSelectAll);
        tap(activity, R.id.ivResourceSelectAll);
        assertEquals(0, activity.currentCount);
        assertFalse(rows(activity).getChildAt(0).findViewById(R.id.ivItemSelect).isSelected());
    }

    @Test
    public void compressesEachSelectedFileIntoItsOwnZip() throws Exception {
        ResourceActivity activity = editTexts("a.txt", "b.txt");
        // Compress with nothing selected only warns.
        tap(activity, R.id.ivResourceCompress);
        assertEquals("Select the files to compress first", toast());
        tap(activity, R.id.ivResourceSelectAll);
        tap(activity, R.id.ivResourceCompress);
        // Success is reported by a dialog, not a toast.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CompressResultDialog);
        ResourceActivity compressed = open(10);
        // Two selected files give two archives, one for each file.
        assertEquals(2, rows(compressed).getAdapter().getItemCount());
        StringBuilder entries = new StringBuilder();
        for (File zip : new File(PathUtils.getFilesPathExternalFirst(), "appCompress").listFiles()) {
            entries.append(ZipUtils.getFilesPath(zip));
        }
        // listFiles has no fixed order, so both orders of the two one-entry archives are accepted.
        assertTrue(entries.toString(), entries.toString().matches("\\[a\\.txt]\\[b\\.txt]|\\[b\\.txt]\\[a\\.txt]"));
    }

    @Test
    public void extractsSelectedZipIntoDecompressionFolder() throws Exception {
        File zip = new File(PathUtils.getFilesPathExternalFirst() + "/appCompress/n.zip");
        zip.getParentFile().mkdirs();
        // A real archive holding n.txt with the text "hello".
        ZipUtils.zipFile(write("n.txt", "hello"), zip);
        ResourceActivity activity = edit(10);
        // In kind 10 the compress button extracts, so its warning names archives.
        tap(activity, R.id.ivResourceCompress);
        assertEquals("Select the archives to extract first", toast());
        tapRow(activity, "n.zip");
        tap(activity, R.id.ivResourceCompress);
        assertEquals("Extracted to the Extracted list", toast());
        // The entry keeps its name inside appDecompression.
        assertEquals("hello", FileIOUtils.readFile2String(PathUtils.getFilesPathExternalFirst() + "/appDecompression/n.txt"));
        // Kind 11 then lists the extracted file.
        assertEquals("n.txt", text(rows(open(11)).getChildAt(0), R.id.tvItemName));
    }

    @Test
    public void movesSelectedFilesIntoChosenFolder() {
        ResourceActivity activity = editTexts("a.txt", "b.txt");
        // Move with nothing selected only warns.
        tap(activity, R.id.ivResourceMove);
        assertEquals("Select the files to move first", toast());
        tap(activity, R.id.ivResourceSelectAll);
        tap(activity, R.id.ivResourceMove);
        MoveActivity move = openChooser(MoveActivity.class);
        // At the storage root the parent button does nothing, so the title still shows the root
        // path.
        tap(move, R.id.btnMoveParent);
        assertTrue(shown(move).contains(file("").getPath()));
        File dest = chooseDest(move);
        assertTrue(new File(dest, "a.txt").exists() && new File(dest, "b.txt").exists());
        // Moved, not copied: the source is gone.
        assertFalse(file("a.txt").exists());
        // Delivers the chooser's RESULT_OK back to the list, which reloads. Both rows now point at
        // files that no longer exist, so the empty view shows.
        shadowOf(activity).receiveResult(move.getIntent(), shadowOf(move).getResultCode(), null);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvResourceEmpty).getVisibility());
    }

    @Test
    public void copiesOneSelectedFile() {
        ResourceActivity activity = editTexts("a.txt", "b.txt");
        tap(activity, R.id.ivResourceSelectAll);
        // Copy accepts exactly one selected file; two selected files give a warning.
        more(activity, R.id.ivCopy);
        assertEquals("Select one file to copy", toast());
        // Select all on a full selection clears it, so that only a.txt can then be picked.
        tap(activity, R.id.ivResourceSelectAll);
        tapRow(activity, "a.txt");
        more(activity, R.id.ivCopy);
        File dest = chooseDest(openChooser(CopyActivity.class));
        // Copy leaves the source in place.
        assertTrue(file("a.txt").exists() && new File(dest, "a.txt").exists());
    }

    @Test
    public void renamesTheSelectedFileKeepingItsExtension() {
        ResourceActivity activity = editTexts("old.txt", "b.txt");
        // b.txt is tapped twice, so only old.txt stays selected.
        tapRow(activity, "old.txt");
        tapRow(activity, "b.txt");
        tapRow(activity, "b.txt");
        // A name made only of whitespace is refused.
        rename(activity, " ");
        assertEquals("Enter a name", toast());
        // Creates "taken.txt" so that renaming to "taken" collides with it.
        write("taken.txt", "");
        rename(activity, "taken");
        assertEquals("The file could not be renamed", toast());
        // A failed rename leaves the row's name unchanged.
        assertFalse(shown(activity).contains("taken"));
        rename(activity, "new");
        assertFalse(file("old.txt").exists());
        // Each file holds its own old name, so "old.txt" inside new.txt shows that the same file
        // was renamed and its extension kept.
        assertEquals("old.txt", FileIOUtils.readFile2String(file("new.txt")));
        assertTrue(shown(activity).contains("new.txt"));
    }

    @Test
    public void createsPdfHoldingTheDocumentsText() throws Exception {
        editTexts("plain words.txt");
        // The TXT file holds its own name, "plain words.txt", so the PDF text contains "plain
        // words".
        assertTrue(pdfText(8, "plain words.txt").contains("plain words"));
        // The PDF just made is the only file in appPdf at this point.
        File pdf = new File(PathUtils.getFilesPathExternalFirst(), "appPdf").listFiles()[0];
        addMedia(FILES, pdf, "application/pdf");
        // That PDF, listed as kind 9, yields a second PDF with the same words.
        assertTrue(pdfText(9, pdf.getName()).contains("plain words"));
        File docx = write("w.docx", "");
        // Builds a real Word document so that POI can extract its text.
        try (XWPFDocument document = new XWPFDocument(); FileOutputStream out = new FileOutputStream(docx)) {
            document.createParagraph().createRun().setText("word words");
            document.write(out);
        }
        addMedia(FILES, docx, DOCX);
        assertTrue(pdfText(4, "w.docx").contains("word words"));
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, write("p.png", "p"), "image/png");
        ResourceActivity pictures = edit(1);
        tapRow(pictures, "p.png");
        // Pictures are refused before any preview opens.
        more(pictures, R.id.ivCreatePdf);
        assertEquals("Only documents can be made into a PDF", toast());
    }

    private String pdfText(int type, String name) throws Exception {
        ResourceActivity activity = edit(type);
        tapRow(activity, name);
        more(activity, R.id.ivCreatePdf);
        // Tapping create reads the text, writes the PDF and shows its path in a toast.
        tap(follow(PdfPreviewActivity.class), R.id.btnCreatePdf);
        // The toast text minus its fixed prefix is the new file's path; page 1 holds the whole
        // short text.
        return new PdfTextExtractor(new PdfReader(toast().replace("PDF saved to ", ""))).getTextFromPage(1);
    }

    /** The TXT list holding the named files (each holding its name), in edit mode. */
    private ResourceActivity editTexts(String... names) {
        for (String name : names) {
            // Each file's content is its own name, which the rename and PDF tests rely on.
            addMedia(FILES, write(name, name), "text/plain");
        }
        // Kind 8 is the TXT list.
        return edit(8);
    }

    private static void more(ResourceActivity activity, int item) {
        tap(activity, R.id.ivResourceMore);
        // Clicks the icon inside the dialog that the More button just opened.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle();
    }

    private static void rename(ResourceActivity activity, String name) {
        more(activity, R.id.ivRename);
        // The EditText set as the dialog's view sits as the first child of its custom frame, which
        // the next line fills.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the chooser the app asked for, with a folder "dest" in the storage root. */
    private MoveActivity openChooser(Class<? extends MoveActivity> cls) {
        // Made before the chooser starts, since the chooser lists the root's folders as it opens.
        file("dest").mkdirs();
        return follow(cls);
    }

    /** Enters the folder "dest" in the chooser and confirms. */
    @SuppressWarnings("unchecked")
    private static File chooseDest(MoveActivity chooser) {
        ListView folders = chooser.findViewById(R.id.lvMoveFolder);
        // The row position is looked up by name, because the folder listing order is not fixed.
        shadowOf(folders).performItemClick(((ArrayAdapter<String>) folders.getAdapter()).getPosition("dest"));
        // Confirm runs the transfer inline under the trampoline scheduler and finishes the
        // chooser.
        tap(chooser, R.id.btnMoveConfirm);
        return file("dest");
    }
}
