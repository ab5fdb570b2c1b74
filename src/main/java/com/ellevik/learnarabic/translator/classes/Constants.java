/*
 * Preference key names for the default and the last used input and output language positions, held
 * as mutable public static strings.
 */
package com.ellevik.learnarabic.translator.classes;

public class Constants {

    public static String PREF_DEFAULT_OUTPUT_POSITION = "PREF_DEFAULT_OUTPUT_POSITION";
    public static String PREF_DEFAULT_INPUT_POSITION = "PREF_DEFAULT_INPUT_POSITION";

    public static String PREF_INPUT_LANG_POSITON = "pret_input";
    public static String PREF_OUTPUT_LANG_POSITON = "pref_output";
}
