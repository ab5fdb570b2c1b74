/*
 * Shows a list of five tense categories and opens NumbersActivity for the chosen one. onCreate
 * reads the saved language and dark-mode flag, loads the Urdu and Hindi labels from resources and
 * attaches the inner adapter. The adapter reads those activity fields each time it draws a row, so
 * they are set before any row appears. A row click maps its position to a category string, which
 * is passed as the "category" extra.
 */
package com.ellevik.learnarabic.translator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ellevik.learnarabic.translator.utils.Prefrences;

public class PhrasesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView listview;
    String[] phrasesarbi;
    String[] phrasesurdu;
    String[] phraseshindi;
    /**
     * The length of this array sets the row count, and the Urdu and Hindi arrays are indexed by
     * the same position, so each needs at least five entries.
     */
    String phrasesEnglish[] = {"Past", "Present", "Future", "Negative", "Imperative"};
    Alphabetslistadapter adapter;
    /**
     * getView treats 0 as English, 1 as Urdu and 2 as Hindi; any other value sets no row text.
     */
    int selectedlanguage;
    Prefrences prefrences;
    private boolean isDarkMode;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary);
        sendScreenAnalytics(PhrasesActivity.this, "Phrases Activity");
        showIndexAd();
        showBanner();

        // Read only once here, so a changed setting shows only after the activity is created
        // again.
        isDarkMode = Prefrences.getDayNightprefs(this);

        ImageView backArrow = findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView headerText = findViewById(R.id.header_text);
        headerText.setText("Phrases");
        prefrences = new Prefrences(getApplicationContext());
        selectedlanguage = prefrences.getLanguageprefs();
        listview = findViewById(R.id.alphabetslistview);
        phrasesarbi = getResources().getStringArray(R.array.phrases_arbi);
        phrasesurdu = getResources().getStringArray(R.array.phrases_urdu);
        phraseshindi = getResources().getStringArray(R.array.phrases_hindi);

        adapter = new Alphabetslistadapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        // Shared dark styling is applied only in dark mode; in light mode the layout's own look
        // stays.
        handleTheme();

    }

    private void handleTheme() {
        if (isDarkMode) {
            handleCommonThemeViews();
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        sendEventAnalytics("Phrase sub catagory list", "clicked");
        // Positions follow the order of phrasesEnglish; for example, tapping the third row
        // (position 2) sends "Future". A position outside 0 to 4 starts nothing.
        switch (position) {
            case 0:
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Past");
                startActivity(intent);
                break;
            case 1:
                Intent intent1 = new Intent(this, NumbersActivity.class);
                intent1.putExtra("category", "Present");
                startActivity(intent1);
                break;
            case 2:
                Intent intent2 = new Intent(this, NumbersActivity.class);
                intent2.putExtra("category", "Future");
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(this, NumbersActivity.class);
                intent3.putExtra("category", "Negative");
                startActivity(intent3);
                break;
            case 4:
                Intent intent4 = new Intent(this, NumbersActivity.class);
                intent4.putExtra("category", "Imperative");
                startActivity(intent4);
                break;
        }

    }

    public class Alphabetslistadapter extends BaseAdapter {
        LayoutInflater inflater = null;
        Context context;
        Holder holder;

        /**
         * The inflater is fetched once from the given context and reused for every row.
         */
        public Alphabetslistadapter(final Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return phrasesEnglish.length;
        }

        @Override
        public Object getItem(final int position) {
            // Items are not exposed, and every id is 0; onItemClick uses only the position, so it
            // does not need them.
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return 0L;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A new row is inflated and its views are cached in the tag. A recycled row gets them
            // back from the tag instead of searching again. The holder field is replaced on each
            // call, so it is valid only for the current row.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.vocabularylistadapter, null);
                holder.txtviewOther = convertView.findViewById(R.id.txtview_other);
                holder.imageView = convertView.findViewById(R.id.vocabularyImages);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Every row shows the same icon; only the text changes with the position.
            holder.imageView.setImageResource(R.drawable.ic_tenses);
            if (selectedlanguage == 0) {
                holder.txtviewOther.setText(phrasesEnglish[position]);

            } else if (selectedlanguage == 1) {
                holder.txtviewOther.setText(phrasesurdu[position]);
            } else if (selectedlanguage == 2) {
                holder.txtviewOther.setText(phraseshindi[position]);
            }
            // Dark styling is set again on each bind. Because isDarkMode never changes during the
            // activity, recycled rows never need it undone.
            if (isDarkMode) {
                holder.txtviewOther.setTextColor(Color.WHITE);
                convertView.findViewById(R.id.arabic_keyboard).setBackground(ContextCompat.getDrawable(PhrasesActivity.this, R.drawable.dark_mode_bg_index_btn));

            }
            return convertView;
        }

        /**
         * getView fills only imageView and txtviewOther.
         */
        public class Holder {
            TextView tvtoplayout;
            ImageView imageView;
            TextView txtviewArabic;
            TextView txtviewOther;

        }
    }
}
