/*
 * Entry screen that lists the kinds of file by title. It hands the chosen kind to ResourceActivity
 * through that class's static resourceType, then starts it.
 */
package flc.ast.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import guanli.ury.pot.R;

/** Launcher: lists the eleven kinds of file; a tap opens ResourceActivity on that kind. */
public class MainActivity extends ListActivity {
    /**
     * Order matters: the list position plus one is the kind number, so pictures are 1 and the
     * extracted list is 11.
     */
    private static final int[] TITLES = {R.string.pic_title, R.string.video_title, R.string.audio_title,
            R.string.word_title, R.string.excel_title, R.string.ppt_title, R.string.gif_title,
            R.string.txt_title, R.string.pdf_title, R.string.compress_title, R.string.decompress_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        for (int title : TITLES) {
            titles.add(getString(title));
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Example: tapping position 8, the PDF title, sets resourceType to 9. It is set before
        // startActivity so the new screen sees it.
        ResourceActivity.resourceType = position + 1;
        startActivity(new Intent(this, ResourceActivity.class));
    }
}
