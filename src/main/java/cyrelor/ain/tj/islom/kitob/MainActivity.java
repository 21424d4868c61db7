/*
 * Lists chapter titles from a string array resource and opens the chosen one in Main2Activity. A
 * tap saves the chapter id and the tapped row position to shared preferences. Each time a row is
 * bound, the adapter highlights it if its position matches the saved one. Back sends the user to
 * the home screen.
 */
package cyrelor.ain.tj.islom.kitob;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class MainActivity extends Activity {

    /**
     * Holds whichever row's text view was bound last, since getView reassigns it on every call.
     */
    TextView listText;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    String[] HeaderNames;

    float fs;
    String contentID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //statusbar'ni ochirish
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        final ListView listView = findViewById(R.id.listView);

        HeaderNames = getResources().getStringArray(R.array.header_names);

        ArrayAdapter adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, HeaderNames) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                listText = view.findViewById(android.R.id.text1);
                // The saved position is read on every bind, so the highlight follows the last
                // tapped row whenever rows are redrawn; with nothing saved, row 0 is highlighted.
                if (position == prefs.getInt("active", 0)) {
                    view.setBackgroundColor(Color.parseColor("#2E8B57"));
                    listText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#eeeeee"));
                    listText.setTextColor(Color.parseColor("#333333"));
                }
                return view;
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {

                // Ids start at 1: tapping the first row stores "1", which Main2Activity loads as
                // 1.htm.
                contentID = String.valueOf(position + 1);

                editor = prefs.edit();
                editor.putString("content_id", contentID);
                editor.putInt("active", position);
                editor.commit();

                showInterstitialAd();

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Starts the home screen instead of finishing, so this activity stays in its task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * No ad is shown from the list; this only forwards to openChapter.
     */
    void showInterstitialAd() {

        openChapter();

    }

    void openChapter() {

        Intent intent = new Intent(this, Main2Activity.class);
        startActivity(intent);

    }

}
