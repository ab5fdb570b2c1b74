/*
 * Holds shared preference key names, a process-wide marker of which translation side is selected,
 * and a table of flag drawables indexed by language position.
 */
package com.ellevik.learnarabic.translator.classes;

import com.ellevik.learnarabic.translator.R;

public class ConstantFlags {

    /**
     * The output key value here matches Constants.PREF_OUTPUT_LANG_POSITON, but the input key
     * value differs from the one with the same name in Constants.
     */
    public static String PREF_INPUT_LANG_POSITON = "pref_input";
    public static String PREF_OUTPUT_LANG_POSITON = "pref_output";


    /**
     * This is a non-final static that starts as "left", so any class can change it, and the value
     * is shared across the whole process.
     */
    public static String langTranslateSeleted = "left";


    /**
     * Holds 66 entries, at positions 0 to 65, read by language position, so their order must match
     * the language list they are paired with. Several drawables repeat, such as hindi, urdu,
     * china, thai, indonesia and afrikaans, so one image can serve more than one position.
     */
    public static int[] flags = {R.drawable.afrikaans, R.drawable.amharic,  R.drawable.saudia,
                                R.drawable.armenian, R.drawable.azerbaycan, R.drawable.basque,
                                 R.drawable.bulgarian, R.drawable.catalan,
                                R.drawable.croatian, R.drawable.czech, R.drawable.china, R.drawable.china,
                                R.drawable.danish, R.drawable.dutch, R.drawable.english, R.drawable.filipino,
                                R.drawable.french, R.drawable.finnish, R.drawable.galician, R.drawable.georgian,
                                R.drawable.hindi, R.drawable.german, R.drawable.greek, R.drawable.hebrew,
                                R.drawable.hindi, R.drawable.hungarian, R.drawable.indonesia, R.drawable.icelandic,
                                R.drawable.italy, R.drawable.indonesia, R.drawable.japan, R.drawable.hindi,
                                R.drawable.khmer, R.drawable.korean, R.drawable.latvian, R.drawable.thai,
                                R.drawable.lithuanian, R.drawable.malay, R.drawable.hindi, R.drawable.hindi,
                                R.drawable.nepali, R.drawable.norwegian, R.drawable.persian, R.drawable.polish,
                                R.drawable.portuguese, R.drawable.romanian, R.drawable.russian, R.drawable.sinhala,
                                R.drawable.slovakia, R.drawable.slovenian, R.drawable.spanish, R.drawable.sundanese,
                                R.drawable.swahili, R.drawable.swedish, R.drawable.serbian, R.drawable.hindi, R.drawable.hindi, R.drawable.thai, R.drawable.turkish,
                                R.drawable.ukrainian, R.drawable.urdu, R.drawable.vietnamese, R.drawable.afrikaans,
                                R.drawable.urdu, R.drawable.urdu, R.drawable.hindi, };
}
