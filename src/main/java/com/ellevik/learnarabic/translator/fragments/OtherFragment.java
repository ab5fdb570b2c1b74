/*
 * Builds a second menu of four tiles, each starting its own activity: translation, dictionary,
 * voice keyboard and word of the day. When the dark-mode preference is on, handleTheme swaps the
 * tile backgrounds, turns a fixed set of text views white and changes one image. The root view is
 * kept in a field because handleTheme looks views up in it after onCreateView has assigned it.
 */
package com.ellevik.learnarabic.translator.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ellevik.learnarabic.translator.ArabicDictionary;
import com.ellevik.learnarabic.translator.ArabicVoiceKeyboard;
import com.ellevik.learnarabic.translator.R;
import com.ellevik.learnarabic.translator.TranslationActivity;
import com.ellevik.learnarabic.translator.WordOfTheDay;
import com.ellevik.learnarabic.translator.utils.Prefrences;

public class OtherFragment extends Fragment {

    ConstraintLayout btnarabictranslation, btnDictionary, btnkeyboard, btnWordoftheday;
    ConstraintLayout[]constraintLayouts;
    View view;
    /**
     * Eight text view ids that handleTheme finds by lookup rather than through fields. Each one
     * must exist in the fragment_other layout, because setTextColor is called on the result
     * without a null check.
     */
    int[] ids = {R.id.textView0, R.id.textView, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView6, R.id.textView8, R.id.textView1};
    private boolean isDarkMode=false;

    public OtherFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_other, container, false);

        // Read once per view creation; the later theme step depends on this value.
        isDarkMode = Prefrences.getDayNightprefs(getActivity());
        btnarabictranslation = view.findViewById(R.id.arabic_translation);
        btnarabictranslation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getActivity(), TranslationActivity.class);
                startActivity(intent);


            }
        });

        btnDictionary = view.findViewById(R.id.arabic_dictionary);
        btnDictionary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getActivity(), ArabicDictionary.class);
                startActivity(intent);


            }
        });

        btnkeyboard = view.findViewById(R.id.arabic_keyboard);
        btnkeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getActivity(), ArabicVoiceKeyboard.class);
                startActivity(intent);


            }
        });

        btnWordoftheday = view.findViewById(R.id.word_of_day);
        btnWordoftheday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getActivity(), WordOfTheDay.class);
                startActivity(intent);


            }
        });

        // The array must be built before handleTheme, because that method iterates over it.
        constraintLayouts = new ConstraintLayout[] {btnarabictranslation,btnDictionary,btnkeyboard,btnWordoftheday};
        handleTheme();
        return view;
    }
    /**
     * Does nothing in light mode. In dark mode it applies the same dark background to all four
     * tiles, then recolors the listed text views and replaces the keyboard image with its
     * dark-mode version.
     */
    private void handleTheme(){
        if (isDarkMode){
           for (ConstraintLayout constraintLayout:constraintLayouts){
               constraintLayout.setBackground(
                       ContextCompat.getDrawable(getActivity(), R.drawable.dark_mode_bg_index_btn));
           }
            for (int i = 0; i<ids.length;i++){
                TextView textView = view.findViewById(ids[i]);
                textView.setTextColor(Color.WHITE);
            }
            ImageView imageView = view.findViewById(R.id.index_arabic_image);
            imageView.setImageResource(R.drawable.ic_arabic_keyboard_dark_mode);
        }
    }
}
