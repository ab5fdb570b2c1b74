/*
 * Builds the learning menu screen by inflating five tiles and wiring each tile's text view to
 * start its own learning activity. The dark-mode choice is read from app preferences once in
 * onCreateView. handleTheme runs at the end of onCreateView, after both the tile layout list and
 * the text view array are filled, because it walks them by index. Only the numbers tile passes an
 * extra, a category of "Numbers".
 */
package com.ellevik.learnarabic.translator.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ellevik.learnarabic.translator.ConversationsActivity;
import com.ellevik.learnarabic.translator.GrammarActivity;
import com.ellevik.learnarabic.translator.NumbersActivity;
import com.ellevik.learnarabic.translator.PhrasesActivity;
import com.ellevik.learnarabic.translator.R;
import com.ellevik.learnarabic.translator.VocabularyActivity;
import com.ellevik.learnarabic.translator.utils.Prefrences;

import java.util.ArrayList;
import java.util.List;

public class LearnArabicFragment extends Fragment {

    TextView btnvocabulary, btnnumbers, btnconversation, btngrammar, btnphrases;
    /**
     * Holds tile backgrounds in the order phrases, grammar, conversation, vocabulary, numbers,
     * which differs from the order of textViewslist.
     */
    List<ConstraintLayout> constraintLayoutList;
    ConstraintLayout clvocabulary, clnumbers, clconversation, clgrammar, clphrases;
    /**
     * Holds the same five tiles' text views in the order conversation, grammar, numbers, phrases,
     * vocabulary.
     */
    TextView[] textViewslist;
    private boolean isDarkMode=false;

    public LearnArabicFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View root = inflater.inflate(R.layout.fragment_learn_arabic, container, false);

        // The preference is read each time the view is created, so a theme change takes effect the
        // next time this fragment builds its view.
        isDarkMode = Prefrences.getDayNightprefs(getActivity());
        constraintLayoutList = new ArrayList<>();
        clphrases = root.findViewById(R.id.cl_pharases);
        clgrammar = root.findViewById(R.id.cl_grammer);
        clconversation = root.findViewById(R.id.cl_conversation);
        clvocabulary = root.findViewById(R.id.cl_vocabulary);
        clnumbers = root.findViewById(R.id.cl_numbers);

        constraintLayoutList.add(clphrases);
        constraintLayoutList.add(clgrammar);
        constraintLayoutList.add(clconversation);
        constraintLayoutList.add(clvocabulary);
        constraintLayoutList.add(clnumbers);


        btnconversation = root.findViewById(R.id.conversations);
        btnconversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getActivity(), ConversationsActivity.class);
                startActivity(intent);


            }
        });

        btngrammar = root.findViewById(R.id.grammar);
        btngrammar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getActivity(), GrammarActivity.class);
                startActivity(intent);


            }
        });

        btnphrases = root.findViewById(R.id.phrases);
        btnphrases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getActivity(), PhrasesActivity.class);
                startActivity(intent);


            }
        });

        btnvocabulary = root.findViewById(R.id.vocabulary);
        btnvocabulary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getActivity(), VocabularyActivity.class);
                startActivity(intent);


            }
        });

        btnnumbers = root.findViewById(R.id.numbers);
        btnnumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getActivity(), NumbersActivity.class);
                intent.putExtra("category", "Numbers");
                startActivity(intent);


            }
        });

        // This array must be filled before handleTheme is called, because that method indexes it.
        textViewslist = new TextView[]{btnconversation,btngrammar,btnnumbers,btnphrases,btnvocabulary};

        handleTheme();

        return root;
    }
    /**
     * Pairs list and array entries by the same index. Every tile gets the same background and
     * every text view turns white, so the differing orders give the same result. The array must
     * have at least as many entries as the list, or indexing fails. In light mode nothing is
     * changed, and the layout's own styling stays.
     */
    private void handleTheme(){
        if (isDarkMode){
            for (int i=0;i<constraintLayoutList.size();i++){
                constraintLayoutList.get(i).setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.dark_mode_bg_index_btn));
                textViewslist[i].setTextColor(Color.WHITE);

            }
        }
    }

}
