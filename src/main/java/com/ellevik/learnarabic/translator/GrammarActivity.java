/*
 * Shows a list of eight grammar topics, each with an icon and a label in the language chosen on
 * the main screen. Tapping a topic opens NumbersActivity with that topic's name as the "category"
 * extra. onCreate loads the saved language index and the Urdu and Hindi label arrays, then binds
 * the inner adapter. The adapter reads those arrays, the icon array and the dark-mode flag from
 * the activity each time a row is bound. Row position is the shared key: the label arrays, the
 * icons and the click switch all use the same index order.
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

public class GrammarActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * English labels, which also give the list length through getCount; their index order must
     * match images, the resource arrays and the cases in onItemClick.
     */
    String[] grammarEnglish= { "Personal Pronouns" , "Prepositions", "Definite Articles","Interrogative Articles", "Negation Articles","Masculine Feminine", "Singular Plural", "Adjectives"};

    /**
     * One icon per topic, in the same order as grammarEnglish; handleTheme swaps index 5 for a
     * dark variant.
     */
    int[] images = { R.drawable.ic_personal_pronouns,R.drawable.ic_prepositions,
            R.drawable.ic_definite_articles,
            R.drawable.ic_interrogative_articles,
            R.drawable.ic_negation_articles,
            R.drawable.ic_masculine_feminine,
            R.drawable.ic_singular_plural,
            R.drawable.ic_adjectives};

    String [] grammararbi;
    String [] grammarurdu;
    String [] grammarhindi;
     /**
      * 0, 1 or 2 for English, Urdu or Hindi, the same order as the main screen's language spinner
      * that stores it.
      */
     int selectedlanguage;
    Prefrences prefrences;
    ListView listview;
    Alphabetslistadapter adapter;
    private boolean isDarkMode;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vocabulary);

        sendScreenAnalytics( this, "Grammer Activity");
        showIndexAd();
        showBanner();
        // Read before the adapter is created, since getView and handleTheme both branch on it.
        isDarkMode = Prefrences.getDayNightprefs(this);
        final ImageView backArrow = findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        final TextView tvtoplayout = findViewById(R.id.header_text);
        tvtoplayout.setText("Grammer");


        prefrences = new Prefrences(getApplicationContext());
        this.selectedlanguage = prefrences.getLanguageprefs();
        listview = findViewById(R.id.alphabetslistview);
        // These arrays are read by position in getView, so each needs at least as many entries as
        // grammarEnglish, eight here.
        grammararbi = getResources().getStringArray(R.array.grammar_arbi);
        grammarurdu = getResources().getStringArray(R.array.grammar_urdu);

        grammarhindi = getResources().getStringArray(R.array.grammar_hindi);
        adapter = new Alphabetslistadapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        // Runs after the adapter is set, which still takes effect because rows are bound later
        // during layout and getView reads images[position] on every bind.
        handleTheme();

    }

    private void handleTheme() {
        if (isDarkMode) {
            handleCommonThemeViews();
            // Replaces the Masculine Feminine icon in this activity's own array; getView picks it
            // up the next time that row is bound.
            images[5] = R.drawable.ic_masculine_feminine_darkmode;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        sendEventAnalytics("Grammer list item", "clicked");
        // Position follows row order, so row 5 sends "Masculine Feminine". The extra strings
        // repeat grammarEnglish rather than reading it, so renaming a topic means changing both.
        // Positions outside 0 to 7 do nothing.
        switch (position) {
            case 0:
                Intent i1 = new Intent(GrammarActivity.this, NumbersActivity.class);
                i1.putExtra("category","Personal Pronouns");
                startActivity(i1);
                break;


            case 1:
                Intent i2 = new Intent(GrammarActivity.this, NumbersActivity.class);
                i2.putExtra("category","Prepositions");
                startActivity(i2);

                break;
            case 2:
                Intent i4 = new Intent(GrammarActivity.this, NumbersActivity.class);
                i4.putExtra("category","Definite Articles");
                startActivity(i4);

                break;
            case 3:
                Intent i5 = new Intent(GrammarActivity.this, NumbersActivity.class);
                i5.putExtra("category","Interrogative Articles");
                startActivity(i5);

                break;
            case 4:
                Intent i6 = new Intent(GrammarActivity.this, NumbersActivity.class);
                i6.putExtra("category","Negation Articles");
                startActivity(i6);

                break;
            case 5:
                Intent i7 = new Intent(GrammarActivity.this, NumbersActivity.class);
                i7.putExtra("category","Masculine Feminine");
                startActivity(i7);

                break;
            case 6:
                Intent i8 = new Intent(GrammarActivity.this, NumbersActivity.class);
                i8.putExtra("category","Singular Plural");
                startActivity(i8);

                break;
            case 7:
                Intent i9 = new Intent(GrammarActivity.this, NumbersActivity.class);
                i9.putExtra("category","Adjectives");
                startActivity(i9);

                break;

        }

    }



    /**
     * Binds one row per grammarEnglish entry, reading the activity's arrays and flags directly
     * rather than holding its own data.
     */
    public class Alphabetslistadapter extends BaseAdapter {

        LayoutInflater inflater = null;
        Context context;
        Holder holder;

        public Alphabetslistadapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return grammarEnglish.length;
        }

        /**
         * getItem and getItemId return placeholders; clicks in this screen go by position only.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {


            // A row is inflated only when there is none to recycle; its views are looked up once
            // and kept in a tagged Holder, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.vocabularylistadapter, null);

                holder.txtviewOther = convertView.findViewById(R.id.txtview_other);

                holder.convImageView = convertView.findViewById(R.id.vocabularyImages);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.convImageView.setImageResource(images[position]);

            // Any other index leaves the text untouched, so a recycled row would keep its previous
            // label.
            if (selectedlanguage == 0) {
                holder.txtviewOther.setText(grammarEnglish[position]);
            } else if (selectedlanguage == 1) {
                holder.txtviewOther.setText(grammarurdu[position]);
            } else if (selectedlanguage == 2) {
                holder.txtviewOther.setText(grammarhindi[position]);
            }
            // Only dark mode sets colors; the light look comes from the inflated layout itself.
            if (isDarkMode) {
                holder.txtviewOther.setTextColor(Color.WHITE);
                convertView.findViewById(R.id.arabic_keyboard).setBackground(ContextCompat.getDrawable(GrammarActivity.this, R.drawable.dark_mode_bg_index_btn));
            }


            return convertView;
        }

        /**
         * Caches a row's views; getView sets only txtviewOther and convImageView.
         */
        public class Holder {
            TextView tvtoplayout;
            TextView txtviewArabic;
            TextView txtviewOther;
            public ImageView convImageView;

        }
    }


}
