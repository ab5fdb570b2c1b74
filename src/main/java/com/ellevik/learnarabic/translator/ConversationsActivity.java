/*
 * Shows ten conversation topics as a list, each row with an icon and a label in the language
 * stored in preferences, and opens Conversationsubcategories for the tapped topic. onCreate reads
 * the dark-mode and language preferences, loads the Arabic, Urdu and Hindi topic arrays from
 * resources and attaches the inner adapter, which reads those same activity fields every time it
 * draws a row. A tap passes the English title, the Arabic title and the row position to the next
 * screen.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ellevik.learnarabic.translator.utils.Prefrences;

public class ConversationsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView listview;
    ImageView imgback;
    String[] conversationArabic;
    String[] conversationUrdu;
    String[] conversationHindi;
    Prefrences prefrences;
    int selectedlanguage;
    Phraseslistadapter listAdapter;
    /**
     * Its length sets the adapter's row count, so the three resource arrays and images need at
     * least as many entries or getView and onItemClick index past their end.
     */
    String[] conversationEnglish = {
            "Greetings & Goodbyes",
            "Introduction & Small Talks",
            "Solving any Misunderstanding",
            "Asking for help and directions",
            "At Hotel",
            "At Airport",
            "At Bank ",
            "At Hospital ",
            "At Shop",
            "At Restaurant"
    };
    /**
     * Matched to conversationEnglish by index; handleTheme replaces entry 2 in dark mode.
     */
    private int[] images = {
            R.drawable.ic_greetings_and_goodbyes,
            R.drawable.ic_introductions_and_small_talks,
            R.drawable.ic_solving_msiunderstanding,
            R.drawable.ic_asking_for_directions,
            R.drawable.ic_at_hotel,
            R.drawable.ic_at_airport,
            R.drawable.ic_at_bank,
            R.drawable.ic_at_hospital,
            R.drawable.ic_at_shop,
            R.drawable.ic_at_restaurant
    };
    private boolean isDarkMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversations);

        sendScreenAnalytics(this, "Conversation Activity");

        showIndexAd();
        showBanner();

        isDarkMode = Prefrences.getDayNightprefs(this);

        prefrences = new Prefrences(getApplicationContext());
        // getView maps 0 to English, 1 to Urdu and 2 to Hindi; any other value sets no label text.
        selectedlanguage = prefrences.getLanguageprefs();

        imgback = findViewById(R.id.back_arrow);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        listview = findViewById(R.id.conversationslistview);
        conversationArabic = getResources().getStringArray(R.array.conversation_arabic);
        conversationUrdu = getResources().getStringArray(R.array.conversation_urdu);
        conversationHindi = getResources().getStringArray(R.array.conversation_hindi);

        listAdapter = new Phraseslistadapter(this.getApplicationContext());
        listview.setOnItemClickListener(this);
        listview.setAdapter(listAdapter);

        // The list lays out its rows after onCreate returns, so the icon swapped here already
        // shows on the first draw even though the adapter was attached earlier.
        handleTheme();
    }

    private void handleTheme() {
        if (isDarkMode) {
            handleCommonThemeViews();
            // Index 2 is the "Solving any Misunderstanding" row; the change is made to the array
            // the adapter reads, so it lasts for this activity instance.
            images[2] = R.drawable.ic_solving_msiunderstanding_darkmode;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String subcategory = conversationEnglish[position];
        // The Arabic title is picked by the same position whatever the selected language, and is
        // sent under the key "frenchsubcategory".
        String arabicSubcategory = conversationArabic[position];

        Intent intent = new Intent(getApplicationContext(), Conversationsubcategories.class);
        intent.putExtra("subcategory", subcategory);
        intent.putExtra("frenchsubcategory", arabicSubcategory);
        intent.putExtra("pos", position);
        startActivity(intent);
        sendEventAnalytics("Conversation list item", "click");

    }

    public class Phraseslistadapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater = null;
        Holder holder;

        public Phraseslistadapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The English array alone decides how many rows exist.
            return conversationEnglish.length;
        }

        @Override
        public Object getItem(int i) {
            // Returns no item because onItemClick works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i,
                            View convertView,
                            ViewGroup parent) {

            // Recycled rows reuse the child views cached in their tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new Holder();

                convertView = inflater.inflate(R.layout.conversation_catagories_adapter,
                        null);

                holder.tvvoctransliteration = convertView.findViewById(R.id.tvvoctransliteration);
                holder.images = convertView.findViewById(R.id.convImages);
                holder.itemLayout = convertView.findViewById(R.id.arabic_keyboard);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // The icon is set on every call because a recycled row still shows the icon of the row
            // it last displayed.
            holder.images.setImageResource(images[i]);

            if (selectedlanguage == 0) {
                holder.tvvoctransliteration.setText(conversationEnglish[i]);
            } else if (selectedlanguage == 1) {
                holder.tvvoctransliteration.setText(conversationUrdu[i]);
            } else if (selectedlanguage == 2) {
                holder.tvvoctransliteration.setText(conversationHindi[i]);
            }

            // Only dark mode changes the text colour and background; in light mode rows keep the
            // layout's own styling.
            if (isDarkMode) {
                holder.tvvoctransliteration.setTextColor(Color.WHITE);
                holder.itemLayout.setBackground(ContextCompat.getDrawable(ConversationsActivity.this,
                        R.drawable.dark_mode_bg_index_btn));
            }

            return convertView;
        }

        /**
         * Caches a row's child views so getView can reach them through the view's tag.
         */
        public class Holder {

            TextView tvvocfrench;
            TextView tvvoceng;
            TextView tvvoctransliteration;
            ImageView images;
            ConstraintLayout itemLayout;
        }
    }
}
