/*
 * Shows a list of 17 vocabulary categories, each row with an icon and a label in the user's chosen
 * language, and opens NumbersActivity with a category key when a row is tapped. onCreate reads the
 * dark-mode and language preferences first and swaps three icons for dark variants. It then loads
 * the label arrays from resources and only after that attaches the inner adapter, which reads
 * those activity fields on every getView call. The row count comes from vocabularyEnglish, so the
 * icon array and the Urdu and Hindi label arrays need at least that many entries, in the same
 * order.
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

public class VocabularyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView listview;
    Alphabetslistadapter adapter;
    ImageView backButton;
    Prefrences prefrences;
    /**
     * 0 selects English labels, 1 Urdu and 2 Hindi, as read in getView.
     */
    int selectedlanguage;
    private boolean isDarkMode;
    /**
     * English labels; the length of this array sets the number of rows the adapter reports.
     */
    String[] vocabularyEnglish = {
            "Days",
            "Solar Months",
            "Islamic Months",
            "Time",
            "Place",
            "Manner",
            "Frequency",
            "The Weather",
            "Colors",
            "Food",
            "Animal",
            "Body Parts",
            "House",
            "Health",
            "Countries",
            "Languages",
            "People",
    };

    /**
     * Filled in onCreate from string-array resources. They are indexed by row position, so each
     * needs an entry for every position the English array has.
     */
    String[] vocabularyarbi, vocabularyurdu, vocabularyhindi;
    /**
     * Each icon matches vocabularyEnglish by index. This is an instance field, so the dark-mode
     * swaps in onCreate change only this activity's copy.
     */
    int[] images = new int[]{
            R.drawable.ic_days,
            R.drawable.ic_solar_months,
            R.drawable.ic_islamic_months,
            R.drawable.ic_time,
            R.drawable.ic_places,
            R.drawable.ic_manners,
            R.drawable.ic_frequency,
            R.drawable.ic_weather,
            R.drawable.ic_colors,
            R.drawable.ic_food,
            R.drawable.ic_animals,
            R.drawable.ic_body_parts,
            R.drawable.ic_house,
            R.drawable.ic_health,
            R.drawable.ic_countries,
            R.drawable.ic_vocabulary_languages,
            R.drawable.ic_people
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary);
        sendScreenAnalytics(VocabularyActivity.this, "Vocabulary Activity");
        showIndexAd();
        showBanner();
        // Read before the icon swap and before the adapter exists, because both the swap and
        // getView depend on it.
        isDarkMode = Prefrences.getDayNightprefs(this);

        if (isDarkMode) {
            // Indexes 1 and 2 are the two month categories and the last index is People, matching
            // the order of vocabularyEnglish. Adding a category after People would move the
            // last-index swap onto the new entry.
            images[1] = R.drawable.darkmode_ic_solar_months;
            images[2] = R.drawable.darkmode_ic_islamic_months;
            images[images.length - 1] = R.drawable.darkmode_ic_people;
        }

        backButton = findViewById(R.id.back_arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView txtHeader = findViewById(R.id.header_text);
        // The header text is fixed English, whatever language is selected.
        txtHeader.setText("Vocabulary");

        // Built on the application context. The language setting is read once here, so a change
        // takes effect only when the activity is created again.
        prefrences = new Prefrences(getApplicationContext());


        selectedlanguage = prefrences.getLanguageprefs();


        listview = findViewById(R.id.alphabetslistview);
        // Loaded before the adapter is created so getView never sees null arrays when the list
        // draws its rows.
        vocabularyarbi = getResources().getStringArray(R.array.vocabulary_arbi);
        vocabularyurdu = getResources().getStringArray(R.array.vocabulary_urdu);
        vocabularyhindi = getResources().getStringArray(R.array.vocabulary_hindi);
        adapter = new Alphabetslistadapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        // Runs after the list is set up; in dark mode it hands the shared views to
        // handleCommonThemeViews, and in light mode it changes nothing.
        handleTheme();
    }

    private void handleTheme() {
        if (isDarkMode) {
            handleCommonThemeViews();
        }
    }

    /**
     * Adapter over the category positions that shows a label and an icon for each. It holds no
     * data of its own and reads the enclosing activity's arrays and flags.
     */
    public class Alphabetslistadapter extends BaseAdapter {
        Context context;
        /**
         * One Holder is kept in this field and replaced on every getView call; each row view also
         * stores its own Holder as its tag.
         */
        Holder holder;
        LayoutInflater inflater = null;


        public Alphabetslistadapter(Context context) {
            this.context = context;

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // For example, 17 labels give 17 rows, at positions 0 to 16.
            return vocabularyEnglish.length;
        }

        @Override
        public Object getItem(int position) {
            // Rows carry no item object or stable id, so callers work from the position alone, as
            // onItemClick does.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // A new row view is inflated only when the list has none to recycle. Its child views
            // are looked up once and kept in a Holder set as the view's tag, so a reused row skips
            // the findViewById calls.
            if (convertView == null) {
                holder = new Holder();
                // With a null parent, the layout parameters on the row layout's root are not
                // applied.
                convertView = inflater.inflate(R.layout.vocabularylistadapter, null);

                holder.txtviewOther = convertView.findViewById(R.id.txtview_other);
                holder.convImageView = convertView.findViewById(R.id.vocabularyImages);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }


            // Only values 0, 1 and 2 set a label here. The label for position p comes from index p
            // of the chosen array; for example, position 9 with language 1 shows
            // vocabularyurdu[9].
            if (selectedlanguage == 0) {
                holder.txtviewOther.setText(vocabularyEnglish[position]);
            } else if (selectedlanguage == 1) {
                holder.txtviewOther.setText(vocabularyurdu[position]);
            } else if (selectedlanguage == 2) {
                holder.txtviewOther.setText(vocabularyhindi[position]);
            }

            // The icon index follows the row position, so position 1 in dark mode shows the dark
            // solar-months icon swapped in during onCreate.
            holder.convImageView.setImageResource(images[position]);

            // Dark styling is applied on every bind, recycled views included. Nothing resets it
            // for light mode, which works because isDarkMode stays fixed for the activity's
            // lifetime.
            if (isDarkMode) {
                holder.txtviewOther.setTextColor(Color.WHITE);
                convertView.findViewById(R.id.arabic_keyboard).setBackground(ContextCompat.getDrawable(VocabularyActivity.this, R.drawable.dark_mode_bg_index_btn));
            }

            return convertView;
        }

        /**
         * Caches the child views of one row so a recycled view can be rebound without searching
         * its view tree.
         */
        public class Holder {
            TextView txtviewArabic, txtviewOther;
            TextView tvtoplayout;
            ImageView convImageView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Logs the same event for every row; the tapped position is not part of it.
        sendEventAnalytics("Vocabulary sub catagory", "list item clicked");
        // The position follows the order of vocabularyEnglish, so reordering that array needs the
        // same change here. The extra is a key, not the label: row 7 sends "Weather" and row 10
        // sends "Animals". Positions beyond 16 start nothing.
        switch (position) {
            case 0: {
                // Every case builds the same intent and differs only in the category string.
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Days");
                startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Solar Months");
                startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Islamic Months");
                startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Time");
                startActivity(intent);
                break;
            }
            case 4: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Place");
                startActivity(intent);
                break;
            }
            case 5: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Manner");
                startActivity(intent);
                break;
            }
            case 6: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Frequency");
                startActivity(intent);
                break;
            }
            case 7: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Weather");
                startActivity(intent);
                break;
            }
            case 8: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Colors");
                startActivity(intent);
                break;
            }
            case 9: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Food");
                startActivity(intent);
                break;
            }
            case 10: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Animals");
                startActivity(intent);
                break;
            }
            case 11: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Body Parts");
                startActivity(intent);
                break;
            }
            case 12: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "House");
                startActivity(intent);
                break;
            }
            case 13: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Health");
                startActivity(intent);
                break;
            }
            case 14: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Countries");
                startActivity(intent);
                break;
            }
            case 15: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "Languages");
                startActivity(intent);
                break;
            }
            // The last case, People, matches the icon swapped through images.length - 1 in
            // onCreate.
            case 16: {
                Intent intent = new Intent(this, NumbersActivity.class);
                intent.putExtra("category", "People");
                startActivity(intent);
                break;
            }
        }
    }
}
